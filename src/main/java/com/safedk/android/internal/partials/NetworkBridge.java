package com.safedk.android.internal.partials;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Request info recorded by the app's network code, keyed by the identity hash code of a request,
 * response or response body, so that the extensions can hand it on from one to the next.
 */
public class NetworkBridge {
    /**
     * Concurrent: the bridges run on okhttp's dispatcher threads.
     */
    public static final Map<Integer, RequestInfo> d = new ConcurrentHashMap<>();

    /**
     * Recorded for a request by the rest of the app's network code.
     */
    public static class RequestInfo {
    }
}
