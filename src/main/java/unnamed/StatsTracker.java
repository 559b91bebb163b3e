/*
 * Static reporters that each put a few values into a fresh JSONObject and pass it to
 * SdkMain.reportWithExtra under a fixed event name: "user_info", "activation" or "event". Delivery
 * depends on the host having registered an AppConfig3 component.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号相关的统计：同步到的用户配置、激活结果、被过滤的事件，经宿主上报（{@link SdkMain#reportWithExtra}）。
 */
public final class StatsTracker {

    private StatsTracker() {
    }

    /**
     * info must not be null; its fields are read without a check.
     */
    public static void trackUserInfo(AdInfo3 info, String remoteValue) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", info.token);
            // The "vip" key carries info.cached, not vipEnabled, which goes under its own key.
            params.put("vip", info.cached);
            params.put("cacheType", info.cacheType);
            params.put("vipEnabled", info.vipEnabled);
            // org.json removes a key when its value is null, so a null remoteValue leaves
            // "remoteValue" out instead of sending null.
            params.put("remoteValue", remoteValue);
        } catch (JSONException e) {
            // The event is still reported after a failed put, with whatever keys were already
            // added.
            e.printStackTrace();
        }
        SdkMain.reportWithExtra("user_info", params);
    }

    public static void trackActivation(String code, boolean success) {
        JSONObject params = new JSONObject();
        try {
            params.put("code", code);
            params.put("success", success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkMain.reportWithExtra("activation", params);
    }

    public static void trackEvent(int eventId, String extra, boolean filtered, boolean reported) {
        JSONObject params = new JSONObject();
        try {
            params.put("eventId", eventId);
            // A null extra leaves the "extra" key out of the payload.
            params.put("extra", extra);
            params.put("filtered", filtered);
            params.put("reported", reported);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkMain.reportWithExtra("event", params);
    }
}
