// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): the SDK's start settings.
package com.kwad.sdk.api;

public class SdkConfig {
    final KsInitCallback initCallback;

    private SdkConfig(Builder builder) {
        initCallback = builder.initCallback;
    }

    public static class Builder {
        private KsInitCallback initCallback;

        /**
         * The app id and name are dropped in this stub, unlike the real SDK, which identifies the
         * app by them at start.
         */
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder setInitCallback(KsInitCallback initCallback) {
            this.initCallback = initCallback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
