package retrofit2;

import com.safedk.android.internal.partials.NetworkBridge;
import com.safedk.android.utils.Logger;
import com.safedk.android.utils.annotations.AddThisInstanceAsParameter;
import com.safedk.android.utils.annotations.PartialClassExtension;
import com.safedk.android.utils.annotations.SafeDKBridge;
import com.safedk.android.utils.annotations.SpecialBridgeMethod;

import java.io.IOException;

/**
 * Bridge retrofit2.OkHttpCall construction (clone) and parseResponse() to carry the request info along
 * 
 */
@PartialClassExtension(partialName = "Network")
public class RetrofitExtension {
    private static final String TAG = "SafeDKNetwork";

    @AddThisInstanceAsParameter
    @SafeDKBridge(className = "retrofit2.OkHttpCall", methodName = "<init>", paramTypes={"retrofit2.ServiceMethod", "java.lang.Object[]"})
    public static<T> OkHttpCall<T> retrofitOkHttpCall_clone(Object originalInstance, ServiceMethod<T, ?> serviceMethod, Object[] args) {
        // The new call is built before any lookup, so it is returned even if the tracking below
        // throws.
        OkHttpCall<T> retrofitCall = new OkHttpCall<T>(serviceMethod, args);
        try {
            // get the request id
            int reqId = System.identityHashCode(((OkHttpCall) originalInstance).request());
            // Get previous request info and delete
            NetworkBridge.RequestInfo thisRequestInfo = NetworkBridge.d.remove(Integer.valueOf(reqId));
            Logger.d(TAG, "retrofitOkHttpCall_clone id ", reqId, " reqInfo ", thisRequestInfo);
            // fill it with new request info id (the one that will be inserted into okhttp call)
            if (thisRequestInfo != null) {
                // Calls request() on the new call so that its request instance gives the new key.
                int newReqId = System.identityHashCode(retrofitCall.request());
                // When no info was found, nothing is added and the clone goes untracked.
                NetworkBridge.d.put(newReqId, thisRequestInfo);
                Logger.d(TAG, "retrofitOkHttpCall_clone, replacing reqId:", reqId, ", with cloned reqId:", newReqId,
                        ", RequestInfo:", thisRequestInfo);
            } else {
                Logger.d(TAG, "retrofitOkHttpCall_clone, skipping response Id:", reqId);
            }
        } catch (Throwable e){
            Logger.d(TAG, "retrofitOkHttpCall_clone, error  ", e.getMessage());
        }
        return retrofitCall;
    }

    @SafeDKBridge(className = "retrofit2.OkHttpCall", methodName = "parseResponse")
    @SpecialBridgeMethod
    public static<T> Response<T> retrofitOkHttpCall_parseResponse(OkHttpCall<T> thisInstance, okhttp3.Response rawResponse) throws IOException {
        try {
            // get the request id
            int reqId = System.identityHashCode(thisInstance.request());
            // Get previous request info and delete
            NetworkBridge.RequestInfo thisRequestInfo = NetworkBridge.d.remove(Integer.valueOf(reqId));
            Logger.d(TAG, "retrofitOkHttpCall_parseResponse id ", reqId, ", info ", thisRequestInfo);
            // fill it with new request and response info
            if (thisRequestInfo!=null) {

                // map the raw response body to the same request info
                int responseId = System.identityHashCode(rawResponse.body());
                // The request key was removed above, so the info is now reachable only through the
                // body's key.
                NetworkBridge.d.put(responseId, thisRequestInfo);
                Logger.d(TAG, "retrofitOkHttpCall_parseResponse, removing reqId:", reqId, ", adding  responseBodyId:", responseId,
                        ", RequestInfo:", thisRequestInfo);
            } else {
                Logger.d(TAG, "retrofitOkHttpCall_parseResponse, skipping response Id:", reqId);
            }

        } catch (Throwable e){
            Logger.d(TAG, "retrofitOkHttpCall_parseResponse error ", e.getMessage());
        }
        // Runs outside the try, so IOExceptions from parsing still reach the caller while tracking
        // errors do not.
        return  thisInstance.parseResponse(rawResponse);

    }
}
