// Stand-in for com.umeng.commonsdk.UMConfigure (Umeng common SDK, not served by Maven Central): keeps the app key,
// channel and device type it is started with; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static boolean preInited;
    private static boolean inited;
    private static String appKey;
    private static String channel;
    private static int deviceType;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static synchronized void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        preInited = true;
        log("preInit " + key + " " + channelName);
    }

    public static synchronized void init(Context context, String key, String channelName, int type, String pushSecret) {
        appKey = key;
        channel = channelName;
        deviceType = type;
        inited = true;
        log("init " + key + " " + channelName + " type " + type);
    }

    /** True once init(...) ran (preInit alone collects nothing). */
    public static synchronized boolean getInitStatus() {
        return inited;
    }

    private static void log(String message) {
        if (logEnabled) {
            Log.i("UMConfigure", message);
        }
    }
}
