package com.safedk.android.utils;

/**
 * Debug log of the extensions: joins its parts into one line under a tag, on standard output.
 */
public class Logger {
    /**
     * Parts are joined with no separator; a null part prints as "null".
     */
    public static void d(String tag, Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        System.out.println(tag + ": " + text);
    }
}
