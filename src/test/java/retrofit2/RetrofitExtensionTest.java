/*
 * Calls the retrofit bridges directly, without any network, on OkHttpCall objects built from a
 * real ServiceMethod. It checks how the recorded info moves: clone moves it from the original
 * request to the clone's request, and parseResponse moves it from the request to the raw body. It
 * also checks that an I/O error raised while parsing reaches the caller unchanged.
 */
package retrofit2;

import static java.lang.System.identityHashCode;
import static org.junit.jupiter.api.Assertions.*;

import com.safedk.android.internal.partials.NetworkBridge;
import com.safedk.android.internal.partials.NetworkBridge.RequestInfo;
import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RetrofitExtensionTest {
    private ServiceMethod<ResponseBody, ?> method;

    @BeforeEach
    @SuppressWarnings("unchecked")
    void setUp() throws Exception {
        NetworkBridge.d.clear();
        // Nothing is sent, so the base URL only needs to be valid.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1/").build();
        method = (ServiceMethod<ResponseBody, ?>) retrofit.loadServiceMethod(Example.Service.class.getMethod("get"));
    }

    /**
     * Builds a minimal 200 response around the given body; okhttp's builder needs the request,
     * protocol, code and message before build().
     */
    private static okhttp3.Response raw(okhttp3.Request request, ResponseBody body) {
        return new okhttp3.Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                .code(200).message("OK").body(body).build();
    }

    @Test
    void cloneMovesTheInfoToTheClonesRequest() {
        OkHttpCall<ResponseBody> original = new OkHttpCall<>(method, null);
        // This key holds only because request() returns the same object on later calls, which the
        // later lookups by call.request() rely on.
        RequestInfo info = Example.track(original.request());

        // The first argument is the call being cloned, the extra instance parameter; method and
        // null args are what the constructor itself receives.
        OkHttpCall<ResponseBody> clone = RetrofitExtension.retrofitOkHttpCall_clone(original, method, null);

        assertNotSame(original, clone);
        // With two distinct requests, the null-then-same checks below show the entry moved to a
        // new key rather than one key seen twice.
        assertNotSame(original.request(), clone.request());
        assertNull(NetworkBridge.d.get(identityHashCode(original.request())));
        assertSame(info, NetworkBridge.d.get(identityHashCode(clone.request())));
    }

    @Test
    void cloneOfAnUntrackedCallRecordsNothing() {
        assertNotNull(RetrofitExtension.retrofitOkHttpCall_clone(new OkHttpCall<>(method, null), method, null));
        assertTrue(NetworkBridge.d.isEmpty());
    }

    @Test
    void parseResponseMovesTheInfoToTheRawBody() throws IOException {
        OkHttpCall<ResponseBody> call = new OkHttpCall<>(method, null);
        RequestInfo info = Example.track(call.request());
        // The raw response is built on the call's own tracked request, as a real exchange would
        // be.
        okhttp3.Response raw = raw(call.request(), ResponseBody.create(MediaType.parse("text/plain"), "hello"));

        Response<ResponseBody> parsed = RetrofitExtension.retrofitOkHttpCall_parseResponse(call, raw);

        assertEquals("hello", parsed.body().string());
        // The key is the raw body handed to parseResponse, not the body of the parsed result.
        assertSame(info, NetworkBridge.d.get(identityHashCode(raw.body())));
        assertNull(NetworkBridge.d.get(identityHashCode(call.request())));
    }

    @Test
    void parseResponseErrorReachesTheCaller() {
        OkHttpCall<ResponseBody> call = new OkHttpCall<>(method, null);
        // A body whose every read throws, with a declared length of 5 and no media type, so
        // parsing fails as soon as it reads.
        ResponseBody broken = ResponseBody.create(null, 5, Okio.buffer(new ForwardingSource(new Buffer()) {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                throw new IOException("connection reset");
            }
        }));

        // The error must come out as an IOException carrying the original message, not swallowed
        // and not replaced.
        IOException e = assertThrows(IOException.class,
                () -> RetrofitExtension.retrofitOkHttpCall_parseResponse(call, raw(call.request(), broken)));
        assertEquals("connection reset", e.getMessage());
    }
}
