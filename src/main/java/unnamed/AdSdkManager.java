/*
 * Gives one place to read the ad SDK's runtime values. Most of them come from SdkMain's config
 * state or device info, and each getter reads them fresh on every call. A session id is made once
 * per instance. getInstance returns null until the config state exists or when the context is
 * null, so every caller must check the result.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告 SDK 的运行信息：SDK 配置（{@link SdkMain#getConfigState()}）给出的应用、广告位、用户、渠道，
 * 设备参数给出的设备号、地区、品牌与型号，以及本进程的会话 id。SDK 得到配置前没有实例。
 */
public class AdSdkManager {

    private static volatile AdSdkManager instance;

    private final Context context;
    private final String sessionId;

    private AdSdkManager(Context context) {
        this.context = context.getApplicationContext();
        // Generated once when the singleton is made, so it stays the same for the whole process.
        this.sessionId = IdGenerator.generateUniqueId();
    }

    /** SDK 得到配置前为 null */
    public static AdSdkManager getInstance(Context context) {
        // Checked on every call before the instance, so null comes back even after an instance
        // exists whenever the config state is null.
        if (SdkMain.getConfigState() == null || context == null) {
            return null;
        }
        if (instance == null) {
            synchronized (AdSdkManager.class) {
                if (instance == null) {
                    instance = new AdSdkManager(context);
                }
            }
        }
        return instance;
    }

    public static boolean isInitialized() {
        return SdkMain.isInitialized();
    }

    public String getAppId() {
        return SdkMain.getConfigState().getAppId();
    }

    public String getPosId() {
        return SdkMain.getConfigState().getPlacementId();
    }

    public String getUserId() {
        return SdkMain.getConfigState().getUserId();
    }

    public String getDeviceId() {
        return SdkMain.getDeviceOrAdId(context);
    }

    public String getToken() {
        return SdkMain.getConfigState().getToken();
    }

    public String getChannel() {
        return SdkMain.getConfigState().getChannel();
    }

    /** appIdList 中在 SDK 配置的应用列表（{@link AdConfig3#getPackages()}）里的那些 */
    public List<String> getFilteredKeys(List<String> appIdList) {
        // Keeps appIdList's order and duplicates; a null list or null package list gives an empty
        // result. For example, [a, b, a] against packages [a] gives [a, a].
        List<String> result = new ArrayList<>();
        List<String> packages = SdkMain.getConfigState().getPackages();
        if (appIdList != null && packages != null) {
            for (String appId : appIdList) {
                if (packages.contains(appId)) {
                    result.add(appId);
                }
            }
        }
        return result;
    }

    /** appIdList 中是否有在 SDK 配置的应用列表里的 */
    public boolean checkKeys(List<String> appIdList) {
        return !getFilteredKeys(appIdList).isEmpty();
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getRegion() {
        return SdkMain.getDeviceInfo().getRegion();
    }

    public String getBrand() {
        return SdkMain.getDeviceInfo().getBrand();
    }

    public String getModel() {
        return Build.MODEL;
    }
}
