// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): how an ad's video plays (the stand-in's ads have no video).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    protected KsVideoPlayConfig() {
    }

    /**
     * Sound is ignored in this stub, which plays no video.
     */
    public void setVideoSoundEnable(boolean enable) {
    }

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder showLandscape(boolean showLandscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
