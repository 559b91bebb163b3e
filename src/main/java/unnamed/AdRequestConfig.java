/*
 * Holds the settings for one ad request: slot id, loader, ad type, user data, and the preload,
 * auto-play and muted flags. A config can only be made through the nested Builder, because the
 * constructor is private. The Builder gathers values through chained setters, and build() copies
 * them into a new config. Once built, the only value that can change is the slot id, through
 * prependSlotId.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdRequestConfig {
    private String slotId;

    private AdLoader adLoader;

    private boolean preload;

    private boolean autoPlay;

    private String adType;

    private boolean muted;

    private String userData;

    /**
     * Concatenates instead of replacing: a slot id of "123" with prefix "A_" becomes "A_123". If
     * no slot id was ever set, the result is the prefix followed by "null".
     */
    public void prependSlotId(String slotId) {
        this.slotId = slotId + this.slotId;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public String getSlotId() {
        return slotId;
    }

    public boolean isMuted() {
        return muted;
    }

    public AdLoader getAdLoader() {
        return adLoader;
    }

    public String getUserData() {
        return userData;
    }

    public String getAdType() {
        return adType;
    }

    public boolean isPreload() {
        return preload;
    }

    /**
     * Each build() copies the builder's current values into a fresh config. One builder can
     * therefore yield several configs, and later setter calls leave earlier configs unchanged.
     * Booleans that were never set come out false, and references come out null.
     */
    public static final class Builder {
        private String slotId;

        private AdLoader loader;

        private boolean preload;

        private boolean autoPlay;

        private String adType;

        private boolean muted;

        private String userData;

        private Builder(String slotId) {
            this.slotId = slotId;
        }

        public static Builder create(String slotId) {
            return new Builder(slotId);
        }

        public AdRequestConfig build() {
            AdRequestConfig config = new AdRequestConfig();
            config.slotId = slotId;
            config.userData = userData;
            config.adType = adType;
            config.adLoader = loader;
            config.muted = muted;
            config.autoPlay = autoPlay;
            config.preload = preload;
            return config;
        }

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setAdLoader(AdLoader loader) {
            this.loader = loader;
            return this;
        }

        public Builder setAdType(String adType) {
            this.adType = adType;
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setUserData(String userData) {
            this.userData = userData;
            return this;
        }

        public Builder setPreload(boolean preload) {
            this.preload = preload;
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }
    }

    private AdRequestConfig() {
    }
}
