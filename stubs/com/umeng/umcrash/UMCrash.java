// Stand-in for com.umeng.umcrash.UMCrash (Umeng crash SDK, not served by Maven Central): on an uncaught exception it
// logs a crash report (app version and the registered callback's text) and hands the exception on to the previous
// handler; nothing is sent anywhere.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {
    private static final String TAG = "UMCrash";

    private static String appVersion;
    private static String appSubVersion;
    private static String appBuildId;
    private static UMCrashCallback callback;
    private static boolean handlerInstalled;

    public static synchronized void setAppVersion(String version, String subVersion, String buildId) {
        appVersion = version;
        appSubVersion = subVersion;
        appBuildId = buildId;
        installHandler();
    }

    public static synchronized void registerUMCrashCallback(UMCrashCallback crashCallback) {
        callback = crashCallback;
        installHandler();
    }

    private static void installHandler() {
        if (handlerInstalled) {
            return;
        }
        handlerInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Log.e(TAG, report(), error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    private static synchronized String report() {
        String extra = null;
        if (callback != null) {
            try {
                extra = callback.onCallback();
            } catch (RuntimeException e) {
                extra = "callback failed: " + e;
            }
        }
        return "crash in " + appVersion + "/" + appSubVersion + "/" + appBuildId + (extra == null ? "" : " " + extra);
    }
}
