// Stand-in for com.umeng.commonsdk.UMConfigure (Umeng common SDK, not served by Maven Central): logs the app key,
// channel and device type it is started with when logging is enabled; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static synchronized void preInit(Context context, String key, String channelName) {
        log("preInit " + key + " " + channelName);
    }

    /**
     * pushSecret is ignored in this stub, while the real init hands it to Umeng push.
     */
    public static synchronized void init(Context context, String key, String channelName, int type, String pushSecret) {
        log("init " + key + " " + channelName + " type " + type);
    }

    private static void log(String message) {
        if (logEnabled) {
            Log.i("UMConfigure", message);
        }
    }
}
