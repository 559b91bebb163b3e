/*
 * Builds one ad SDK configuration object and keeps it for reuse. It draws on the init parameters,
 * fixed constants, device, channel and package checks, and a set of log switches. getInstance
 * hands out one shared AdSdkConfig that the nested holder creates. getConfig builds the
 * configuration on its first call and returns that same object on every later call.
 * buildLogConfigs turns the caller's log switches into the array of log categories passed to the
 * builder.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.syhsdk.R;
import com.talratra.guang.base.log.LogConfigE;

import java.util.ArrayList;
import java.util.List;

public class AdSdkConfig {
    /**
     * Copied from the holder, so both getInstance methods return the same object.
     */
    private static final AdSdkConfig INSTANCE = SingletonHolder.getInstance();
    /** 广告配置缓存 */
    private AdConfig3 cachedConfig;

    /**
     * Private, so the holder's field is the only place an instance is created.
     */
    private AdSdkConfig() {
    }

    /** 静态内部类持有单例 */
    public static class SingletonHolder {
        /**
         * Created when the holder class is initialized, which first happens when this class's own
         * INSTANCE field reads it.
         */
        private static final AdSdkConfig INSTANCE = new AdSdkConfig();

        private SingletonHolder() {
        }

        public static AdSdkConfig getInstance() {
            return INSTANCE;
        }
    }


    public static AdSdkConfig getInstance() {
        return INSTANCE;
    }


    /**
     * With null options it returns the defaults AD_LOAD and AD_SOURCE. Otherwise it adds one
     * category per enabled switch, in the fixed order of the checks below. If every switch is off,
     * the result is an empty array rather than the defaults. Example: only push and ad-load
     * enabled gives [AD_LOAD, PUSH], because the ad-load check runs before the push check.
     */
    private LogConfigE[] buildLogConfigs(LogOptions options){
        if(null == options){
            return new LogConfigE[]{
                    LogConfigE.AD_LOAD,
                    LogConfigE.AD_SOURCE,
            };
        }
        List<LogConfigE> enums = new ArrayList<>();
        if(options.isUserTagEnabled()){
            enums.add(LogConfigE.USER_TAG);
        }
        if(options.isAdStatUploadEnabled()){
            enums.add(LogConfigE.AD_STAT_UPLOAD_TAG);
        }
        if(options.isAdStatistLogEnabled()){
            enums.add(LogConfigE.AD_STATIST_LOG);
        }
        if(options.isRecordAdShowCountEnabled()){
            enums.add(LogConfigE.RECORD_AD_SHOW_COUNT);
        }
        if(options.isAdLoadEnabled()){
            enums.add(LogConfigE.AD_LOAD);
        }
        if(options.isHighEcpmEnabled()){
            enums.add(LogConfigE.HIGH_ECPM);
        }
        if(options.isNetRequestEnabled()){
            enums.add(LogConfigE.NET_REQUEST);
        }
        if(options.isInnerSensorsDataEnabled()){
            enums.add(LogConfigE.INNER_SENSORS_DATA);
        }
        if(options.isWindControlEnabled()){
            enums.add(LogConfigE.WIND_CONTROL);
        }
        if(options.isBehaviorEnabled()){
            enums.add(LogConfigE.BEHAVIOR);
        }
        if(options.isAdSourceEnabled()){
            enums.add(LogConfigE.AD_SOURCE);
        }
        if(options.isPushEnabled()){
            enums.add(LogConfigE.PUSH);
        }
        if(options.isAdLoaderInterceptEnabled()){
            enums.add(LogConfigE.AD_LOADER_INTERCEPT);
        }
        // A zero-length array argument lets toArray allocate an array of exactly the list's size.
        return enums.toArray(new LogConfigE[0]);
    }

    /**
     * Builds the configuration lazily. su is read only on the first call, so later calls return
     * the cached object even if they pass different parameters.
     */
    public AdConfig3 getConfig(@NonNull SdkInitParams su) {
        if (cachedConfig == null) {
            // adLevel is 0 when the first device value matches, otherwise 2 when the second
            // matches, otherwise 1. balanceSupplier and enabledSupplier are lambdas, so they run
            // whenever the configuration invokes them, not at build time. enabledSupplier passes
            // true as its last argument while the privacy agreement is not accepted. allowedSource
            // maps the whitelisted-channel check to 1 or 0.
            cachedConfig = AdConfig3.builder()
                    .defaultAdUnit(su.adUnit)
                    .adLevel(DeviceInfoCollector.matchesFirstValue() ? 0 : (DeviceInfoCollector.matchesSecondValue() ? 2 : 1))
                    .adTypeConfig(ConfigConstants.contentSlotId)
                    .extraParam(ConfigConstants.interstitialTimeoutMs)
                    .sourceName(ConfigConstants.rewardTimeoutMs)
                    .sourceId(ConfigConstants.rewardTimeoutMs)
                    .secret(JumpConfigManager.decode(new byte[]{}, new byte[]{}))
                    .timezone(ConfigConstants.timezoneValue)
                    .channel(ChannelHelper.getChannel(AppContextHolder.getContext()))
                    .name(ConfigConstants.placementSizeValue)
                    .title2(ConfigConstants.placementCountValue)
                    .version(ConfigConstants.versionCode)
                    .appName(AppContextHolder.getContext().getResources().getString(R.string.app_name))
                    .balanceSupplier(() -> ComponentManager.Companion.getInstance().getProvider().getBalance())
                    .adType(ConfigConstants.appIdValue)
                    .enabledSupplier(() -> DeviceInfoCollector.buildDeviceInfo(AppContextHolder.getContext(), false, !PrivacyAgreementManager.getInstance().isAgreed()))
                    .termsUrl(ConfigConstants.termsUrl)
                    .cookieUrl(ConfigConstants.cookiePolicyUrl)
                    .adFormat(ConfigConstants.adFormatValue)
                    .adapterName(ConfigConstants.adapterNameValue)
                    .adapterVersion(ConfigConstants.adapterVersionValue)
                    .placement(ConfigConstants.placementValue)
                    .proxyHost(ConfigConstants.proxyHostValue)
                    .metaData(MetaDataUtils.getMetaDataInApp(JumpConfigManager.decode(new byte[]{}, new byte[]{})))
                    .placementId(ConfigConstants.placementIdValue)
                    .sdkVersion(JumpConfigManager.decode(new byte[]{}, new byte[]{}))
                    .countryCode(su.countryCode)
                    .debugFlag(LogSwitch.isEnabled())
                    .logEnabled(true)
                    .handlerClass(EventWhitelistHandler.class)
                    .channelCode(PackageCheckUtils.isAllowedSource())
                    .allowedSource(PackageCheckUtils.isWhitelistedChannel() ? 1 : 0)
                    .mode(0)
                    .packages(PackageCheckUtils.getPackageList())
                    .listener(new RemoteSwitchLoader())
                    .extra(su.extra)
                    .brandPackage(EnvironmentDetector.getBrandPackage(AppContextHolder.getContext()))
                    .brandCode(EnvironmentDetector.getBrandCode())
                    .logConfigs(buildLogConfigs(su.logOptions))
                    .build();
        }
        // The same instance is returned on every call after the first.
        return cachedConfig;
    }


}
