package retrofit2;

import com.safedk.android.internal.partials.NetworkBridge;
import com.sun.net.httpserver.HttpServer;
import host.Transform;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import okhttp3.OkHttp3Extension;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.http.GET;

/**
 * The start: a short example app that does the host's part around the bridges, against a loopback
 * server, on whichever okhttp generation the classpath holds (README). In package retrofit2, as the
 * woven retrofit code is.
 */
public class Example {
    interface Service {
        @GET("retrofit")
        Call<ResponseBody> get();
    }

    /** The JDK's HTTP server on 127.0.0.1, a free port, answering "hello " and the path. */
    public static HttpServer server() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("hello " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** What the rest of the app's network code records for a request. */
    public static NetworkBridge.RequestInfo track(okhttp3.Request request) {
        NetworkBridge.RequestInfo info = new NetworkBridge.RequestInfo();
        NetworkBridge.d.put(System.identityHashCode(request), info);
        return info;
    }

    /** Runs an okhttp call through the woven bridge of its RealCall, as the woven okhttp does. */
    public static okhttp3.Response send(okhttp3.Call call) throws Throwable {
        return (okhttp3.Response) Transform.bridge(OkHttp3Extension.class, call.getClass().getName()).invoke(call);
    }

    static boolean mapsTo(Object key, NetworkBridge.RequestInfo info) {
        return NetworkBridge.d.get(System.identityHashCode(key)) == info;
    }

    public static void main(String[] args) throws Throwable {
        HttpServer server = server();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            okhttp3.Call call = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(url + "okhttp").build());
            NetworkBridge.RequestInfo info = track(call.request());
            okhttp3.Response response = send(call);
            System.out.println(call.getClass().getName() + " answered: " + response.body().string());
            System.out.println("response maps to the request's info: " + mapsTo(response, info));
            if (call.getClass().getName().equals("okhttp3.RealCall")) {
                RetrofitPart.run(url);
            }
        } finally {
            server.stop(0);
        }
    }

    /** Apart, so that the okhttp 5 classpath, which has no retrofit, never loads it. */
    static class RetrofitPart {
        @SuppressWarnings("unchecked")
        static void run(String url) throws Throwable {
            Retrofit retrofit = new Retrofit.Builder().baseUrl(url).build();
            ServiceMethod<ResponseBody, ?> method =
                    (ServiceMethod<ResponseBody, ?>) retrofit.loadServiceMethod(Service.class.getMethod("get"));
            OkHttpCall<ResponseBody> call = new OkHttpCall<>(method, null);
            NetworkBridge.RequestInfo info = track(call.request());
            // What the woven OkHttpCall.clone() calls with its own serviceMethod and args.
            OkHttpCall<ResponseBody> clone = RetrofitExtension.retrofitOkHttpCall_clone(call, method, null);
            okhttp3.Response raw = send(retrofit.callFactory().newCall(clone.request()));
            Response<ResponseBody> parsed = RetrofitExtension.retrofitOkHttpCall_parseResponse(clone, raw);
            System.out.println("retrofit clone answered: " + parsed.body().string());
            System.out.println("info left the original request: " + mapsTo(call.request(), null));
            System.out.println("okhttp response and raw body map to the original request's info: "
                    + (mapsTo(raw, info) && mapsTo(raw.body(), info)));
        }
    }
}
