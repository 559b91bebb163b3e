/*
 * Exposes static, null-tolerant accessors over the AdSdkManager instance obtained for a Context.
 * Each method fetches the manager through AdSdkManager.getInstance. When that yields null, it
 * returns a fallback: null for values and false for checks. Otherwise it forwards to the matching
 * manager call, so callers never hold the manager or null-check it before reading identifiers,
 * device details or key checks.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class AdSdkProxy {
    /**
     * sdk是否已初始化
     */
    public static boolean isSdkReady(Context context) {
        // The instance is only tested for null here. The ready state itself comes from the static
        // AdSdkManager.isInitialized, so a manager that exists but has not finished initializing
        // still yields false.
        AdSdkManager sdkManager = AdSdkManager.getInstance(context);
        if(sdkManager == null) {
            return false;
        }
        return AdSdkManager.isInitialized();
    }

    /**
     * 广告id
     */
    public static String getAppId(Context context) {
        AdSdkManager sdkManager = AdSdkManager.getInstance(context);
        if(sdkManager == null) {
            return null;
        }
        return sdkManager.getAppId();
    }

    /**
     * 广告位id
     */
    public static String getPosId(Context context) {
        AdSdkManager sdkManager = AdSdkManager.getInstance(context);
        if(sdkManager == null) {
            return null;
        }
        return sdkManager.getPosId();
    }

    /**
     * 用户id
     */
    public static String getUserId(Context context) {
        AdSdkManager sdkManager = AdSdkManager.getInstance(context);
        if(sdkManager == null) {
            return null;
        }
        return sdkManager.getUserId();
    }

    /**
     * 广告设备id
     */
    public static String getDeviceId(Context context) {
        AdSdkManager sdkManager = AdSdkManager.getInstance(context);
        if(sdkManager == null) {
            return null;
        }
        return sdkManager.getDeviceId();
    }

    /**
     * 广告token
     */
    public static String getToken(Context context) {
        AdSdkManager sdkManager = AdSdkManager.getInstance(context);
        if(sdkManager == null) {
            return null;
        }
        return sdkManager.getToken();
    }

    /**
     * 广告渠道
     */
    public static String getChannel(Context context) {
        AdSdkManager sdkManager = AdSdkManager.getInstance(context);
        if(sdkManager == null) {
            return null;
        }
        return sdkManager.getChannel();
    }

    /**
     * Returns a raw List, whatever the manager gives for the id list, or null when no manager is
     * available. Callers must therefore tell a null apart from an empty result.
     */
    public static List getFilteredKeys(Context context, List<String> appIdList) {
        AdSdkManager sdkManager = AdSdkManager.getInstance(context);
        if(sdkManager == null) {
            return null;
        }
        return sdkManager.getFilteredKeys(appIdList);
    }

    /**
     * Falls back to false rather than null when no manager exists, so a missing manager reads the
     * same as keys that fail the check.
     */
    public static boolean checkKeys(Context context, List<String> appIdList) {
        AdSdkManager sdkManager = AdSdkManager.getInstance(context);
        if(sdkManager == null) {
            return false;
        }
        return sdkManager.checkKeys(appIdList);
    }

    /**
     * 获取session id
     *
     * @return sessionId
     */
    public static String getSessionId(Context context) {
        AdSdkManager sdkManager = AdSdkManager.getInstance(context);
        if(sdkManager == null) {
            return null;
        }
        return sdkManager.getSessionId();
    }

    /**
     * 获取区域
     */
    public static String getRegion(Context context) {
        AdSdkManager sdkManager = AdSdkManager.getInstance(context);
        if(sdkManager == null) {
            return null;
        }
        return sdkManager.getRegion();
    }

    /**
     * Brand and model are read from the manager, with null when no manager is available.
     */
    public static String getBrand(Context context) {
        AdSdkManager sdkManager = AdSdkManager.getInstance(context);
        if(sdkManager == null) {
            return null;
        }
        return sdkManager.getBrand();
    }

    public static String getModel(Context context) {
        AdSdkManager sdkManager = AdSdkManager.getInstance(context);
        if(sdkManager == null) {
            return null;
        }
        return sdkManager.getModel();
    }
}
