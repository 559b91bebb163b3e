/*
 * Reads assets/settings.properties once, on the first getInstance call, and serves its values
 * through typed getters on Config. getInstance needs the application from AppContextHolder, load
 * opens the asset, and Config keeps the Properties and looks up its key on every getter call.
 * Settings are never reloaded. A missing file, a missing key or a malformed number throws at the
 * point of use instead of falling back to a default.
 */
package unnamed;

import android.app.Application;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 应用的构建设置（服务端地址、超时、各类 key），读自应用自带的设置文件 assets/settings.properties。
 */
public final class ConfigManager {

    /**
     * A path relative to the assets root, not to the app's files directory.
     */
    private static final String SETTINGS_FILE = "settings.properties";

    private static volatile ConfigManager instance;

    /**
     * Fixed at construction; the Properties it wraps are read but never written by this code.
     */
    private final Config config;

    private ConfigManager(Config config) {
        this.config = config;
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    // The application must already be known; a call made earlier throws instead of
                    // caching an instance without settings.
                    Application application = AppContextHolder.getApplication();
                    if (application == null) {
                        throw new IllegalStateException("settings read before the application started");
                    }
                    // If load throws, instance stays null and the next call tries again.
                    instance = new ConfigManager(load(application));
                }
            }
        }
        return instance;
    }

    private static Config load(Application application) {
        Properties properties = new Properties();
        // try-with-resources closes the asset stream on both success and failure.
        try (InputStream in = application.getAssets().open(SETTINGS_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            // A missing or unreadable file becomes an unchecked IllegalStateException, so every
            // caller gets an error instead of empty settings.
            throw new IllegalStateException("cannot read " + SETTINGS_FILE, e);
        }
        return new Config(properties);
    }

    public Config getConfig() {
        return config;
    }

    /**
     * A read-only view over the loaded Properties; its constructor is private, so only
     * ConfigManager.load creates one.
     */
    public static final class Config {

        private final Properties properties;

        private Config(Properties properties) {
            this.properties = properties;
        }

        /**
         * Every getter goes through here: an absent key throws IllegalStateException naming the
         * key, values are trimmed, and a key that is present but has no value is not treated as
         * missing.
         */
        private String get(String key) {
            String value = properties.getProperty(key);
            if (value == null) {
                throw new IllegalStateException("missing setting " + key + " in " + SETTINGS_FILE);
            }
            return value.trim();
        }

        public String getKeyName() {
            return get("keyName");
        }

        public int getKeyVersion() {
            // Integer.parseInt runs on the trimmed value, so "3 " reads as 3, while "v3" throws
            // NumberFormatException.
            return Integer.parseInt(get("keyVersion"));
        }

        public int getVersionCode() {
            return Integer.parseInt(get("versionCode"));
        }

        public String getAppId() {
            return get("appId");
        }

        public String getAppSecret() {
            return get("appSecret");
        }

        public String getChannel() {
            return get("channel");
        }

        public String getSdkVersion() {
            return get("sdkVersion");
        }

        /**
         * Slot ids, like the other String getters, come back as trimmed text with no format check.
         */
        public String getSplashSlotId() {
            return get("splashSlotId");
        }

        public String getBannerSlotId() {
            return get("bannerSlotId");
        }

        public String getInterstitialSlotId() {
            return get("interstitialSlotId");
        }

        public String getRewardSlotId() {
            return get("rewardSlotId");
        }

        public String getNativeSlotId() {
            return get("nativeSlotId");
        }

        public String getFeedSlotId() {
            return get("feedSlotId");
        }

        public String getDrawSlotId() {
            return get("drawSlotId");
        }

        public String getContentSlotId() {
            return get("contentSlotId");
        }

        public String getFullScreenSlotId() {
            return get("fullScreenSlotId");
        }

        public String getExpressSlotId() {
            return get("expressSlotId");
        }

        /**
         * Timeouts are returned as strings, not numbers; each caller parses them, so a bad value
         * fails in the caller rather than here.
         */
        public String getSplashTimeoutMs() {
            return get("splashTimeoutMs");
        }

        public String getBannerRefreshMs() {
            return get("bannerRefreshMs");
        }

        public String getInterstitialTimeoutMs() {
            return get("interstitialTimeoutMs");
        }

        public String getRewardTimeoutMs() {
            return get("rewardTimeoutMs");
        }

        public String getNativeTimeoutMs() {
            return get("nativeTimeoutMs");
        }

        public String getFeedTimeoutMs() {
            return get("feedTimeoutMs");
        }

        public String getDrawTimeoutMs() {
            return get("drawTimeoutMs");
        }

        public String getFullScreenTimeoutMs() {
            return get("fullScreenTimeoutMs");
        }

        public String getExpressTimeoutMs() {
            return get("expressTimeoutMs");
        }

        public String getLogEndpointUrl() {
            return get("logEndpointUrl");
        }

        public String getReportEndpointUrl() {
            return get("reportEndpointUrl");
        }

        public String getConfigEndpointUrl() {
            return get("configEndpointUrl");
        }

        public String getPageServerUrl() {
            return get("pageServerUrl");
        }

        /**
         * Parsed as a long, so "600000" gives 600000, while a unit suffix such as "10m" throws
         * NumberFormatException.
         */
        public long getCacheExpiryMs() {
            return Long.parseLong(get("cacheExpiryMs"));
        }

        public String getUserAgent() {
            return get("userAgent");
        }

        public String getProxyHost() {
            return get("proxyHost");
        }

        /**
         * The port stays as text; turning it into a number is left to the caller.
         */
        public String getProxyPort() {
            return get("proxyPort");
        }

        public String getCountryCode() {
            return get("countryCode");
        }

        public String getLanguageCode() {
            return get("languageCode");
        }

        public String getRegion() {
            return get("region");
        }

        public String getTimezone() {
            return get("timezone");
        }

        /**
         * Parsed on every call, so a bad value throws each time it is read, not when the file is
         * loaded.
         */
        public int getMaxRetryCount() {
            return Integer.parseInt(get("maxRetryCount"));
        }

        public String getRetryIntervalMs() {
            return get("retryIntervalMs");
        }

        public long getBackgroundIntervalMs() {
            return Long.parseLong(get("backgroundIntervalMs"));
        }

        /**
         * Returned as raw text, not as a boolean; how to interpret it is up to the caller.
         */
        public String getDebugFlag() {
            return get("debugFlag");
        }

        public String getTestMode() {
            return get("testMode");
        }

        public String getPrivacyPolicyUrl() {
            return get("privacyPolicyUrl");
        }

        public String getTermsUrl() {
            return get("termsUrl");
        }

        public String getCookiePolicyUrl() {
            return get("cookiePolicyUrl");
        }

        public String getAdFormat() {
            return get("adFormat");
        }

        /**
         * Although it names a price, this value also stays a string.
         */
        public String getBidFloor() {
            return get("bidFloor");
        }

        public String getCurrency() {
            return get("currency");
        }

        public String getMediationKey() {
            return get("mediationKey");
        }

        public String getMediationSecret() {
            return get("mediationSecret");
        }

        public String getUmengPushSecret() {
            return get("umengPushSecret");
        }

        public String getAdapterName() {
            return get("adapterName");
        }

        public String getAdapterVersion() {
            return get("adapterVersion");
        }

        public String getNetworkKey() {
            return get("networkKey");
        }

        public String getNetworkSecret() {
            return get("networkSecret");
        }

        public String getNetworkName() {
            return get("networkName");
        }

        public String getNetworkVersion() {
            return get("networkVersion");
        }

        public String getPlacement() {
            return get("placement");
        }

        public String getPlacementId() {
            return get("placementId");
        }

        public String getPlacementType() {
            return get("placementType");
        }

        public String getPlacementName() {
            return get("placementName");
        }

        public String getPlacementStyle() {
            return get("placementStyle");
        }

        public String getPlacementSize() {
            return get("placementSize");
        }

        /**
         * Parsed the same way as getKeyVersion, with the same NumberFormatException on a
         * non-numeric value.
         */
        public int getPlacementCount() {
            return Integer.parseInt(get("placementCount"));
        }

        public String getPlacementExtra() {
            return get("placementExtra");
        }
    }
}
