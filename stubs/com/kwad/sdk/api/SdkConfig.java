// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): the SDK's start settings.
package com.kwad.sdk.api;

public class SdkConfig {
    final String appId;
    final String appName;
    final KsInitCallback initCallback;

    private SdkConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        initCallback = builder.initCallback;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private KsInitCallback initCallback;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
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
