// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): the SDK's start settings; init always succeeds.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    private BDAdConfig() {
    }

    public void init() {
    }

    public static class Builder {
        public Builder setAppName(String appName) {
            return this;
        }

        /**
         * The app id is dropped here, whereas the Baidu Mobads SDK uses it to identify the app to
         * Baidu's ad servers.
         */
        public Builder setAppsid(String appsid) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
