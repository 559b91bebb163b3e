/*
 * Component contract that loads and shows ads by id, reports each outcome through
 * AdResultCallback, and exposes readiness, cache duration and version.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 广告位请求组件：按序列号请求广告位并缓存，及其冷却时间。
 */
public interface AdApi extends BaseModule {

    boolean isAdReady();

    void loadAd(String adId, String adSize, AdResultCallback callback);

    void showAd(String adId, AdResultCallback callback);

    long getCacheDuration();

    String getAdVersion();

    interface AdResultCallback {
        void onResult(boolean success, String code, String message, JSONObject data);
    }
}
