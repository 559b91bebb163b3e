// Stand-in for cn.shuzilm.core.Main (Shuzilm device-id SDK, not served by Maven Central): this device has no OAID
// provider (neither the vendor's nor Huawei's HMS), so each id request answers "" at once.
package cn.shuzilm.core;

import android.content.Context;

public class Main {
    public static synchronized void init(Context context, String id) {
    }

    public static synchronized void setConfig(String key, String value) {
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        answer(listener);
    }

    public static void getHMSOpenAnmsID(Context context, Listener listener) {
        answer(listener);
    }

    private static void answer(Listener listener) {
        listener.handler("");
    }
}
