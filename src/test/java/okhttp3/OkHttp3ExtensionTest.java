/*
 * Sends one real request to a loopback server through the woven okhttp bridge. It checks that the
 * info recorded for the request is then also mapped, by identity hash code, to the response. It
 * also checks that nothing is stored when no info was recorded.
 */
package okhttp3;

import static java.lang.System.identityHashCode;
import static org.junit.jupiter.api.Assertions.*;

import com.safedk.android.internal.partials.NetworkBridge;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import retrofit2.Example;

/** The okhttp 3.x bridge; OkHttp5ExtensionTest runs the same on okhttp 5. */
class OkHttp3ExtensionTest {
    /**
     * Not final and not private, so a subclass can set the expected call class for another okhttp
     * generation in its constructor, before setUp runs.
     */
    String realCall = "okhttp3.RealCall";
    private HttpServer server;
    private Call call;

    @BeforeEach
    void setUp() throws Exception {
        // The map is static and shared by every test, so leftovers from an earlier test would
        // break untrackedCallStoresNothing.
        NetworkBridge.d.clear();
        server = Example.server();
        call = new OkHttpClient().newCall(new Request.Builder()
                .url("http://127.0.0.1:" + server.getAddress().getPort() + "/okhttp").build());
        // Example.send picks the woven bridge by this class name, so the test stops here if the
        // classpath holds a different okhttp generation.
        assertEquals(realCall, call.getClass().getName());
    }

    @AfterEach
    void tearDown() {
        server.stop(0);
    }

    @Test
    void trackedResponseMapsToTheRequestInfo() throws Throwable {
        NetworkBridge.RequestInfo info = Example.track(call.request());

        Response response = Example.send(call);

        assertEquals("hello /okhttp", response.body().string());
        assertSame(info, NetworkBridge.d.get(identityHashCode(response)));
        // The request keeps its entry after the call, so the response gains a second key rather
        // than taking the request's over.
        assertSame(info, NetworkBridge.d.get(identityHashCode(call.request())));
    }

    @Test
    void untrackedCallStoresNothing() throws Throwable {
        assertEquals("hello /okhttp", Example.send(call).body().string());
        assertTrue(NetworkBridge.d.isEmpty());
    }
}
