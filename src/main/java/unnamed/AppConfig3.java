/*
 * Contract for the host app's configuration component. It covers identity keys and channel data,
 * device and locale information, user credentials, feature switches, and hooks for opening pages
 * and reporting data. It extends BaseModule, so an implementation is created by ComponentRegistry
 * and receives the Application through attach.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;

/**
 * 应用信息组件：宿主的标识、渠道、设备信息与上报入口。
 */
public interface AppConfig3 extends BaseModule {

    /** 环境：0 为正式环境 */
    int getEnvMode();

    /**
     * From here to getInstallSource, the getters identify the host app and where it was
     * distributed.
     */
    String getAppId();

    String getAppKey();

    String getSecret();

    String getSecretKey();

    String getProductId();

    String getChannel();

    String getChannelId();

    String getSubChannel();

    String getSubChannelId();

    String getActivityChannel();

    String getInstallSource();

    String getSdkVersionName();

    int getSDKVersionCode();

    int getVersionCode();

    /**
     * From here to getOaid, the getters describe the device and its locale.
     */
    String getDeviceId();

    String getCustomDeviceId();

    boolean useFixedDeviceId();

    String getExtraId();

    String getExtra();

    JSONObject getExtraConfig();

    String getMacAddress();

    String getLanguage();

    String getLocale();

    String getCountry();

    String getRegion();

    String getBrand();

    String getImei();

    String getOaid();

    String getUserId();

    String getUserToken();

    int getPlatformType();

    int getDisplayType();

    int getRunFlag();

    String getPreferredId();

    String getPreferredUrl();

    boolean isEnabled();

    boolean isPersonalizedAd();

    boolean isTestMode();

    boolean isDebug();

    boolean isLogEnabled();

    boolean isCacheValid();

    boolean isCdnEnabled();

    boolean isNotInitialized();

    boolean isDeferred();

    boolean isUploadDisabled();

    boolean isReporterDisabled();

    /** 事件上报服务的实现类，null 时不上报 */
    Class<? extends ServiceHolder> getReporterClass();

    List<String> getCachedTagList();

    /** 需要检查下载状态的应用包名（白名单） */
    List<String> getAppWhiteList();

    void launchPage(Context context, String url);

    /** 宿主的主页面 */
    Class<? extends EntryPage> getMainActivityClass();

    /**
     * report takes an already built payload, while reportEvent pairs a payload with an event name.
     */
    void report(JSONObject data);

    void reportEvent(String event, JSONObject data);

    void saveRemoteConfig(JSONObject data);
}
