/*
 * Supplies host-app, channel, device and ad-strategy values to a consumer through the AppConfig3
 * interface. Most answers are read fresh on each call from SdkMain's config state or device info,
 * so they reflect whatever SdkMain holds at that moment. Many methods call getConfigState()
 * without a null check and need SdkMain to be set up first; getSecretKey, getSubChannel and
 * isNotInitialized cope with a null state instead. Ad-strategy answers come from AdCacheManager's
 * cached source config, and several getters just delegate to sibling methods, for example
 * getSecret to getSecretKey and getProductId to getAppKey.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.talratra.guang.base.beans.UserInfo;

import java.util.List;

import org.json.JSONObject;

public class AppInfoProvider extends BaseApplicationDelegate implements AppConfig3 {

    @Override
    public boolean isEnabled() {
        return SdkMain.getConfigState().isEnabled();
    }

    /**
     * Only stores the Application through the base class, so getContext and getApplication return
     * null until this has run.
     */
    @Override
    public void attach(Application application) {
        super.attach(application);
    }

    @Override
    public String getAppKey() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * The cast is unchecked, so a configured class that is not an EntryPage subtype is not caught
     * here and fails later, where it is used as one.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Class<? extends EntryPage> getMainActivityClass() {
        return (Class<? extends EntryPage>) SdkMain.getConfigState().getMainActivityClass();
    }

    @Override
    public void launchPage(Context context, String url) {
        PushIntentHelper.dispatch(context, url);
    }

    @Override
    public String getChannel() {
        return SdkMain.getConfigState().getChannel();
    }

    @Override
    public boolean isPersonalizedAd() {
        return SdkMain.getConfigState().isEnabled();
    }

    @Override
    public String getOaid() {
        return SdkMain.getDeviceInfo().getOaid();
    }

    @Override
    public String getDeviceId() {
        return SdkMain.getDeviceOrAdId(SdkMain.getAppContext());
    }

    @Override
    public String getUserId() {
        return SdkMain.getConfigState().getUserId();
    }

    /**
     * Returns null instead of throwing a NullPointerException when SdkMain has no config state
     * yet.
     */
    @Override
    public String getSecretKey() {
        return SdkMain.getConfigState() != null
                ? SdkMain.getConfigState().getSecretKey()
                : null;
    }

    @Override
    public String getImei() {
        return SdkMain.getAppId();
    }

    @Override
    public void reportEvent(String event, JSONObject data) {
        AdReporter2.sendRaw(event, data);
    }

    @Override
    public int getPlatformType() {
        return SdkMain.getConfigState().getType();
    }

    @Override
    public String getLocale() {
        return SdkMain.getConfigState().getChannel();
    }

    @Override
    public boolean isTestMode() {
        return SdkMain.isPreInit();
    }

    @Override
    public String getCountry() {
        return SdkMain.getChannelName();
    }

    /**
     * Builds a new device-info JSON object from the application context on every call; nothing is
     * cached here.
     */
    @Override
    public JSONObject getExtraConfig() {
        return DeviceInfoHelper.collectDeviceInfo(SdkMain.getAppContext());
    }

    @Override
    public String getRegion() {
        return SdkMain.getDeviceInfo().getRegion();
    }

    @Override
    public String getBrand() {
        return SdkMain.getDeviceInfo().getBrand();
    }

    @Override
    public String getSubChannel() {
        return SdkMain.getConfigState() != null
                ? SdkMain.getConfigState().getSubChannel()
                : null;
    }

    /**
     * True only while PrivacyAgreementManager reports that the agreement has not been accepted;
     * isUploadDisabled returns the negation of this value.
     */
    @Override
    public boolean isLogEnabled() {
        return !PrivacyAgreementManager.getInstance().isAgreed();
    }

    @Override
    public boolean isDebug() {
        return SdkMain.isDebugMode();
    }

    /**
     * Returns the A/B test group list of the cached ad source config, or null when no config is
     * cached. Both branches write a debug log, and the second one appends the list as rendered by
     * formatList.
     */
    @Override
    public List<String> getCachedTagList() {
        AdStrategyConfig config = AdCacheManager.getAdSourceConfig();
        List<String> abTestGroup;
        if (config == null) {
            AppLogger.debug(null, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return null;
        } else {
            abTestGroup = config.abTestGroup;
            String status = formatList(abTestGroup);
            AppLogger.debug(
                    null, StringDecoder.decode(new byte[]{},
                            new byte[]{}) + status
            );
            return abTestGroup;
        }
    }

    /**
     * 将 List 拼接为字符串。
     */
    private String formatList(List<?> list) {
        // Appends the decoded prefix, then each item followed by the separator, then the suffix. A
        // list [a, b] gives prefix, a, sep, b, sep, suffix, so the last item also gets a trailing
        // separator. A null or empty list gives only the prefix and the suffix.
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (list != null && list.size() > 0) {
            for (Object item : list) {
                sb.append(item).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return sb.toString();
    }

    /**
     * True only when a cached config exists and its enablePersonalizedAd equals 1; values such as
     * 0 or 2 give false. The local flag only picks which status text is logged, and the return
     * line tests the same condition again.
     */
    @Override
    public boolean isCacheValid() {
        boolean isEnablePersonalizedAd = false;
        AdStrategyConfig config = AdCacheManager.getAdSourceConfig();
        if (config == null) {
            AppLogger.debug(
                    null, StringDecoder.decode(new byte[]{},
                            new byte[]{})
            );
        } else {
            if (config.enablePersonalizedAd == 1) {
                isEnablePersonalizedAd = true;
            }
            String status = isEnablePersonalizedAd ? StringDecoder.decode(new byte[]{},
                    new byte[]{}) : StringDecoder.decode(new byte[]{},
                    new byte[]{});
            AppLogger.debug(
                    null, StringDecoder.decode(new byte[]{}, new byte[]{}) + status
            );
        }
        return config != null && config.enablePersonalizedAd == 1;
    }

    @Override
    public boolean isNotInitialized() {
        return SdkMain.getConfigState() == null;
    }

    /**
     * In debug mode, a positive number from AdSdkReflector.queryString overrides the installed
     * version. For example, "42" returns 42, while null or "0" falls back to the package's own
     * version code. A non-numeric string makes Integer.parseInt throw a NumberFormatException.
     */
    @Override
    public int getVersionCode() {
        Context context = SdkMain.getAppContext();
        if (isDebug()) {
            String versionCodeText = AdSdkReflector.queryString();
            if (versionCodeText != null && Integer.parseInt(versionCodeText) > 0) {
                return Integer.parseInt(versionCodeText);
            }
        }
        return PackageUtils.getVersionCode(context, context.getPackageName());
    }

    /**
     * Looks up LifecycleService in ComponentRegistry; if the service or its user info is missing,
     * null is returned instead of an access token.
     */
    @Override
    public String getUserToken() {
        LifecycleService service = ComponentRegistry.getInstance(LifecycleService.class);
        UserInfo userInfo = service != null ? service.getUserInfo() : null;
        return userInfo != null ? userInfo.getAccessToken() : null;
    }

    @Override
    public int getDisplayType() {
        return SdkMain.getConfigState().getDisplayType();
    }

    /**
     * Stores nothing locally. It copies two fields, read with optString, which gives an empty
     * string for a missing key, into a new ReportModel with a fixed event name, then sends the
     * model through AdReporter2.
     */
    @Override
    public void saveRemoteConfig(JSONObject data) {
        ReportModel model = new ReportModel();
        model.eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
        String channelCode = data.optString(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        String channelName = data.optString(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        model.channelCode = channelCode;
        model.channelName = channelName;
        AdReporter2.reportObject(model);
    }

    @Override
    public boolean isCdnEnabled() {
        return SdkMain.getConfigState().isCacheEnabled();
    }

    /**
     * A fixed SDK version code, separate from the host app's version code that getVersionCode
     * returns.
     */
    @Override
    public int getSDKVersionCode() {
        return 30013;
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public int getEnvMode() {
        return SdkMain.getConfigState().getType();
    }

    @Override
    public String getAppId() {
        return SdkMain.getAppId();
    }

    @Override
    public String getSecret() {
        return getSecretKey();
    }

    @Override
    public String getProductId() {
        return getAppKey();
    }

    @Override
    public String getChannelId() {
        return getChannel();
    }

    @Override
    public String getSubChannelId() {
        return getSubChannel();
    }

    @Override
    public String getActivityChannel() {
        return SdkMain.getConfigState().getAltChannel();
    }

    @Override
    public String getInstallSource() {
        return DeviceInfo.getInstallerPackage(SdkMain.getAppContext());
    }

    @Override
    public String getSdkVersionName() {
        return SdkMain.getConfigState().getSdkVersion();
    }

    @Override
    public String getCustomDeviceId() {
        return getDeviceId();
    }

    @Override
    public boolean useFixedDeviceId() {
        return false;
    }

    @Override
    public String getExtraId() {
        return getExtra();
    }

    @Override
    public String getMacAddress() {
        return DeviceInfo.getMacAddress();
    }

    @Override
    public String getLanguage() {
        return DeviceInfo.getLocale(SdkMain.getAppContext());
    }

    @Override
    public int getRunFlag() {
        return 0;
    }

    @Override
    public String getPreferredId() {
        return null;
    }

    @Override
    public String getPreferredUrl() {
        return null;
    }

    /**
     * Deferred exactly when SdkMain has no config state yet.
     */
    @Override
    public boolean isDeferred() {
        return isNotInitialized();
    }

    @Override
    public boolean isUploadDisabled() {
        return !isLogEnabled();
    }

    /**
     * Reporting counts as disabled when the configured handler class is null; getReporterClass
     * returns that same class through an unchecked cast to ServiceHolder.
     */
    @Override
    public boolean isReporterDisabled() {
        return SdkMain.getConfigState().getHandlerClass() == null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Class<? extends ServiceHolder> getReporterClass() {
        return (Class<? extends ServiceHolder>) SdkMain.getConfigState().getHandlerClass();
    }

    @Override
    public List<String> getAppWhiteList() {
        return SdkMain.getConfigState().getPackages();
    }

    @Override
    public void report(JSONObject data) {
        DeviceReportUtils.reportJson(data);
    }

}
