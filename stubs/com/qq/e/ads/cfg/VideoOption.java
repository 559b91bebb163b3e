// Stand-in for the GDT ad SDK (com.qq.e): video playing options of an ad.
package com.qq.e.ads.cfg;

public class VideoOption {
    private VideoOption() {
    }

    public static class Builder {
        private final VideoOption option = new VideoOption();

        /**
         * Every option set on this builder is ignored in this stub, unlike the GDT SDK, which
         * applies it to the ad's video.
         */
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
