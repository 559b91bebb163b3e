/*
 * Reports one tracking record through SdkMain.reportWithExtra under the event name "tracking",
 * carrying the id, value, type and time.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告策略配置下发的跟踪事件，经宿主上报（{@link SdkMain#reportWithExtra}）。
 */
public final class Tracker {

    private Tracker() {
    }

    public static void track(String trackingId, String trackingValue, int trackingType, long trackingTime) {
        // A null or empty id drops the record entirely; nothing is reported.
        if (trackingId == null || trackingId.isEmpty()) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("trackingId", trackingId);
            // A null trackingValue leaves that key out of the payload, because org.json removes
            // keys set to null.
            params.put("trackingValue", trackingValue);
            params.put("trackingType", trackingType);
            params.put("trackingTime", trackingTime);
        } catch (JSONException e) {
            // Reporting still goes ahead with whatever keys were added before the failure.
            e.printStackTrace();
        }
        SdkMain.reportWithExtra("tracking", params);
    }
}
