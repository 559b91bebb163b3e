// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): a content feed request's settings (sub-channel id).
package com.baidu.mobads.sdk.api;

public class CPUAdRequest {
    final String subChannelId;

    private CPUAdRequest(Builder builder) {
        subChannelId = builder.subChannelId;
    }

    public static class Builder {
        private String subChannelId;

        public Builder setSubChannelId(String subChannelId) {
            this.subChannelId = subChannelId;
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest(this);
        }
    }
}
