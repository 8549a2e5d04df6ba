/*
 * Both bridge methods link okhttp3 responses to request info that was recorded earlier. Each one
 * takes its Response from MethodWriter and hashes the call's request by identity to look up a
 * RequestInfo in NetworkBridge.d. If an entry exists, the same RequestInfo is also stored under
 * the response's identity hash, so later code holding only the response can find it. The two
 * methods differ only in the RealCall class they target; any failure is logged and the response is
 * still returned.
 */
package okhttp3;

import com.safedk.android.internal.partials.NetworkBridge;
import com.safedk.android.utils.Logger;
import com.safedk.android.utils.annotations.PartialClassExtension;
import com.safedk.android.utils.annotations.SafeDKBridge;
import com.safedk.android.utils.annotations.SafeDKMethodWriter;
import com.safedk.android.utils.annotations.SpecialBridgeMethod;

/**
 * Bridge okhttp3 RealCall.getResponseWithInterceptorChain() to map the response to the request info
 *
 */
@PartialClassExtension(partialName = "Network")
public class OkHttp3Extension {
    /**
     * Log tag shared by every message in this class.
     */
    private static final String TAG = "SafeDKNetwork";

    /**
     * Targets the okhttp3.RealCall class; the method below targets
     * okhttp3.internal.connection.RealCall.
     */
    @SafeDKBridge(className = "okhttp3.RealCall", methodName = "getResponseWithInterceptorChain")
    @SafeDKMethodWriter(className = "okhttp3.RealCall", methodName = "getResponseWithInterceptorChainP",
                        callMethod = "getResponseWithInterceptorChain", returnType="okhttp3.Response")
    @SpecialBridgeMethod
    public static Response okhttp3RealCall_getResponseWithInterceptorChain(RealCall thisInstance){
        Response response = MethodWriter(); // to be overridden
        // The lookup runs after the response is obtained, because the new map key is the
        // response's identity hash.
        try {
            // get the request id
            int reqId = System.identityHashCode(thisInstance.request());
            // The value is null when nothing was stored for this request, which leads to the
            // skipping branch.
            NetworkBridge.RequestInfo thisRequestInfo = NetworkBridge.d.get(reqId);
            Logger.d(TAG, "retrofit|okhttp3 RealCall.getResponseWithInterceptorChain reqId:", reqId, ", RequestInfo:", thisRequestInfo);
            if (thisRequestInfo != null) {
                // Use the same request info to also bring the response information
                int responseId = System.identityHashCode(response);
                // The request's entry is left in place, so two keys now point to one RequestInfo
                // object.
                NetworkBridge.d.put(responseId, thisRequestInfo);
                Logger.d(TAG, "retrofit|okhttp3 RealCall.getResponseWithInterceptorChain replace reqId:", reqId,
                        ", RequestInfo:", thisRequestInfo, " - with response id", responseId);
            } else {
                Logger.d(TAG, "retrofit|okhttp3 RealCall.getResponseWithInterceptorChain, skipping response Id:", reqId);
            }
        } catch (Throwable e){
            // Throwable is caught so that tracking errors never stop the response from reaching
            // the caller.
            Logger.d(TAG, "retrofit|okhttp3 RealCall.getResponseWithInterceptorChain error ", e.getMessage());
        }
        return response;
    }

    /**
     * Both bridges take their Response from here; the body shown returns null.
     */
    static Response MethodWriter() {
        return null;
    }

    /**
     * Same logic as above, for the internal connection RealCall, whose method name carries the
     * $okhttp suffix.
     */
    @SafeDKBridge(className = "okhttp3.internal.connection.RealCall", methodName = "getResponseWithInterceptorChain$okhttp")
    @SafeDKMethodWriter(className = "okhttp3.internal.connection.RealCall", methodName = "getResponseWithInterceptorChain$okhttp",
            callMethod = "getResponseWithInterceptorChain$okhttp", returnType="okhttp3.Response")
    @SpecialBridgeMethod
    public static Response okhttp3RealCall_getResponseWithInterceptorChain$okhttp(okhttp3.internal.connection.RealCall thisInstance){
        Response response = MethodWriter(); // to be overridden
        try {
            // get the request id
            int reqId = System.identityHashCode(thisInstance.request());
            NetworkBridge.RequestInfo thisRequestInfo = NetworkBridge.d.get(reqId);
            Logger.d(TAG, "retrofit|okhttp3 RealCall.getResponseWithInterceptorChain$okhttp reqId:", reqId, ", RequestInfo:", thisRequestInfo);
            if (thisRequestInfo != null) {
                // Use the same request info to also bring the response information
                int responseId = System.identityHashCode(response);
                NetworkBridge.d.put(responseId, thisRequestInfo);
                Logger.d(TAG, "retrofit|okhttp3 RealCall.getResponseWithInterceptorChain$okhttp replace reqId:", reqId,
                        ", RequestInfo:", thisRequestInfo, " - with response id", responseId);
            } else {
                Logger.d(TAG, "retrofit|okhttp3 RealCall.getResponseWithInterceptorChain$okhttp, skipping response Id:", reqId);
            }
        } catch (Throwable e){
            Logger.d(TAG, "retrofit|okhttp3 RealCall.getResponseWithInterceptorChain$okhttp error ", e.getMessage());
        }
        return response;
    }
}
