package unnamed;

public class ConfigConstants {

    public static final String settingKeyA = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String settingKeyB = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String settingKeyC = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String settingKeyD = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String settingKeyE = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String settingKeyF = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String settingKeyG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String settingKeyH = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String settingKeyI = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static class ConfigKeys {
        public static final String keyName = ConfigManager.getInstance().getConfig().getKeyName();
        public static final int keyVersion = ConfigManager.getInstance().getConfig().getKeyVersion();
    }

    public static final int versionCode = ConfigManager.getInstance().getConfig().getVersionCode();

    public static final int BUILD_CODE = versionCode;

    public static final String appIdValue = ConfigManager.getInstance().getConfig().getAppId();

    public static final String appSecretValue = ConfigManager.getInstance().getConfig().getAppSecret();

    public static final String channelValue = ConfigManager.getInstance().getConfig().getChannel();

    public static final String sdkVersionValue = ConfigManager.getInstance().getConfig().getSdkVersion();

    public static final String splashSlotId = ConfigManager.getInstance().getConfig().getSplashSlotId();

    public static final String bannerSlotId = ConfigManager.getInstance().getConfig().getBannerSlotId();

    public static final String interstitialSlotId = ConfigManager.getInstance().getConfig().getInterstitialSlotId();

    public static final String rewardSlotId = ConfigManager.getInstance().getConfig().getRewardSlotId();

    public static final String nativeSlotId = ConfigManager.getInstance().getConfig().getNativeSlotId();

    public static final String feedSlotId = ConfigManager.getInstance().getConfig().getFeedSlotId();

    public static final String drawSlotId = ConfigManager.getInstance().getConfig().getDrawSlotId();

    public static final String contentSlotId = ConfigManager.getInstance().getConfig().getContentSlotId();

    public static final String fullScreenSlotId = ConfigManager.getInstance().getConfig().getFullScreenSlotId();

    public static final String expressSlotId = ConfigManager.getInstance().getConfig().getExpressSlotId();

    public static final String splashTimeoutMs = ConfigManager.getInstance().getConfig().getSplashTimeoutMs();

    public static final String bannerRefreshMs = ConfigManager.getInstance().getConfig().getBannerRefreshMs();

    public static final String interstitialTimeoutMs = ConfigManager.getInstance().getConfig().getInterstitialTimeoutMs();

    public static final String rewardTimeoutMs = ConfigManager.getInstance().getConfig().getRewardTimeoutMs();

    public static final String nativeTimeoutMs = ConfigManager.getInstance().getConfig().getNativeTimeoutMs();

    public static final String feedTimeoutMs = ConfigManager.getInstance().getConfig().getFeedTimeoutMs();

    public static final String drawTimeoutMs = ConfigManager.getInstance().getConfig().getDrawTimeoutMs();

    public static final String fullScreenTimeoutMs = ConfigManager.getInstance().getConfig().getFullScreenTimeoutMs();

    public static final String expressTimeoutMs = ConfigManager.getInstance().getConfig().getExpressTimeoutMs();

    public static final String logEndpointUrl = ConfigManager.getInstance().getConfig().getLogEndpointUrl();

    public static final String reportEndpointUrl = ConfigManager.getInstance().getConfig().getReportEndpointUrl();

    public static final String configEndpointUrl = ConfigManager.getInstance().getConfig().getConfigEndpointUrl();

    public static final long cacheExpiryMs = ConfigManager.getInstance().getConfig().getCacheExpiryMs();

    public static final String userAgentValue = ConfigManager.getInstance().getConfig().getUserAgent();

    public static final String proxyHostValue = ConfigManager.getInstance().getConfig().getProxyHost();

    public static final String proxyPortValue = ConfigManager.getInstance().getConfig().getProxyPort();

    public static final String countryCodeValue = ConfigManager.getInstance().getConfig().getCountryCode();

    public static final String languageCodeValue = ConfigManager.getInstance().getConfig().getLanguageCode();

    public static final String regionValue = ConfigManager.getInstance().getConfig().getRegion();

    public static final String timezoneValue = ConfigManager.getInstance().getConfig().getTimezone();

    public static final String TIMEZONE = timezoneValue;

    public static final int maxRetryCount = ConfigManager.getInstance().getConfig().getMaxRetryCount();

    public static final String retryIntervalMs = ConfigManager.getInstance().getConfig().getRetryIntervalMs();

    public static final String debugFlagValue = ConfigManager.getInstance().getConfig().getDebugFlag();

    public static final String testModeValue = ConfigManager.getInstance().getConfig().getTestMode();

    public static final String privacyPolicyUrl = ConfigManager.getInstance().getConfig().getPrivacyPolicyUrl();

    public static final String termsUrl = ConfigManager.getInstance().getConfig().getTermsUrl();

    public static final String cookiePolicyUrl = ConfigManager.getInstance().getConfig().getCookiePolicyUrl();

    public static final String adFormatValue = ConfigManager.getInstance().getConfig().getAdFormat();

    public static final String bidFloorValue = ConfigManager.getInstance().getConfig().getBidFloor();

    public static final String currencyValue = ConfigManager.getInstance().getConfig().getCurrency();

    public static final String mediationKeyValue = ConfigManager.getInstance().getConfig().getMediationKey();

    public static final String mediationSecretValue = ConfigManager.getInstance().getConfig().getMediationSecret();

    public static final String adapterNameValue = ConfigManager.getInstance().getConfig().getAdapterName();

    public static final String adapterVersionValue = ConfigManager.getInstance().getConfig().getAdapterVersion();

    public static final String networkKeyValue = ConfigManager.getInstance().getConfig().getNetworkKey();

    public static final String networkSecretValue = ConfigManager.getInstance().getConfig().getNetworkSecret();

    public static final String networkNameValue = ConfigManager.getInstance().getConfig().getNetworkName();

    public static final String networkVersionValue = ConfigManager.getInstance().getConfig().getNetworkVersion();

    public static final String placementValue = ConfigManager.getInstance().getConfig().getPlacement();

    public static final String placementIdValue = ConfigManager.getInstance().getConfig().getPlacementId();

    public static final String placementTypeValue = ConfigManager.getInstance().getConfig().getPlacementType();

    public static final String placementNameValue = ConfigManager.getInstance().getConfig().getPlacementName();

    public static final String placementStyleValue = ConfigManager.getInstance().getConfig().getPlacementStyle();

    public static final String placementSizeValue = ConfigManager.getInstance().getConfig().getPlacementSize();

    public static final int placementCountValue = ConfigManager.getInstance().getConfig().getPlacementCount();

    public static final String placementExtraValue = ConfigManager.getInstance().getConfig().getPlacementExtra();

}
