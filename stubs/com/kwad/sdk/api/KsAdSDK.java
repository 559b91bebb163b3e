// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): init always succeeds (its callback answers on the main looper);
// as with the SDK, there is no load manager before init.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static KsLoadManager loadManager;

    /**
     * This stub always returns true and posts onSuccess, while the real init can fail and report
     * it through the callback's failure method.
     */
    public static boolean init(Context context, SdkConfig sdkConfig) {
        loadManager = new KsLoadManager();
        if (sdkConfig.initCallback != null) {
            StandIn.post(sdkConfig.initCallback::onSuccess);
        }
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
