// Stand-in for the GDT ad SDK (com.qq.e): the data a reward's server-side verification carries.
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    String userId;
    String customData;

    private ServerSideVerificationOptions() {
    }

    public static class Builder {
        private final ServerSideVerificationOptions options = new ServerSideVerificationOptions();

        public Builder setUserId(String userId) {
            options.userId = userId;
            return this;
        }

        public Builder setCustomData(String customData) {
            options.customData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return options;
        }
    }
}
