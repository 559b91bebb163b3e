// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): an ad request (position id, ad count, width, extra data;
// the server-side bid's answer is accepted and dropped).
package com.kwad.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class KsScene {
    final long posId;
    final int adNum;
    final int width;
    final Map<String, String> rewardCallbackExtraData;

    private KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
        width = builder.width;
        rewardCallbackExtraData = new HashMap<>(builder.rewardCallbackExtraData);
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;
        private int width;
        private final Map<String, String> rewardCallbackExtraData = new HashMap<>();

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> data) {
            rewardCallbackExtraData.putAll(data);
            return this;
        }

        /**
         * The bid response is dropped in this stub, while the real SDK uses it to load the ad that
         * won the server-side bid.
         */
        public Builder setBidResponse(String bidResponse) {
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
