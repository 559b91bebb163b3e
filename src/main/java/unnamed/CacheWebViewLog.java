/*
 * Writes debug messages to the Android log under one fixed tag, optionally only when a condition
 * holds.
 */
package unnamed;

import android.util.Log;

public class CacheWebViewLog {
    private static final String TAG = "CacheWebView";

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logDebugIf(String message, boolean condition) {
        if (condition) {
            logDebug(message);
        }
    }
}
