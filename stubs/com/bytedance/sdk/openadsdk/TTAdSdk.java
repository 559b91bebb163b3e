// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): init and start. No network: start succeeds once
// init was given an app id, and answers on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * This stub only keeps the config and ignores context, while the real init sets the SDK up.
     */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        StandIn.post(() -> {
            if (config == null || TextUtils.isEmpty(config.appId)) {
                callback.fail(4000, "init was not called with an app id");
            } else {
                callback.success();
            }
        });
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        if (config != null && adConfig != null && adConfig.data != null) {
            config.data = adConfig.data;
        }
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
