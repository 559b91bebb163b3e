// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): an ad request's size (extra values are accepted and
// dropped).
package com.baidu.mobads.sdk.api;

/**
 * Width and height stay 0 when their builder setters are never called.
 */
public class RequestParameters {
    final int width;
    final int height;

    private RequestParameters(Builder builder) {
        width = builder.width;
        height = builder.height;
    }

    public static class Builder {
        private int width;
        private int height;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder addExtra(String key, String value) {
            return this;
        }

        public Builder addCustExt(String key, String value) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
