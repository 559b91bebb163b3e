/*
 * Sends three ad analytics events through AnalyticsHelper.trackEvent, each with properties built
 * from the item's BidStatus; the slot event adds the slot id. The single instance is created
 * eagerly and reached through Companion.getInstance.
 */
package com.syvetor.basis.statistics;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.BidStatus;
import unnamed.FeedAdItem;

/**
 * 神策统计中组件广告（{@link FeedAdItem}）的事件：关闭、播放完成、所在广告位；属性为广告赢得的竞价。
 * 与 Kotlin 的伴生对象同名，以 SensorsMustangAD.Companion.getInstance() 取用。
 */
public final class SensorsMustangAD {

    private static final SensorsMustangAD INSTANCE = new SensorsMustangAD();

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public static SensorsMustangAD getInstance() {
            return INSTANCE;
        }
    }

    private SensorsMustangAD() {
    }

    public void trackAdClose(FeedAdItem item) {
        AnalyticsHelper.trackEvent("AdClose", bidProperties(item));
    }

    public void trackAdComplete(FeedAdItem item) {
        AnalyticsHelper.trackEvent("AdComplete", bidProperties(item));
    }

    public void trackAdSlot(FeedAdItem item, String slotId) {
        JSONObject properties = bidProperties(item);
        try {
            // slotId is added even when the bid is missing, so the slot event always names its
            // slot.
            properties.put("slotId", slotId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsHelper.trackEvent("AdSlot", properties);
    }

    /**
     * Returns an empty object when item is null or has no bid yet; AppComponents' AdItem reports
     * no bid until its ad has loaded, so events before loading carry no bid fields.
     */
    private static JSONObject bidProperties(FeedAdItem item) {
        JSONObject properties = new JSONObject();
        BidStatus bid = item != null ? item.getBidStatus() : null;
        if (bid != null) {
            try {
                properties.put("bidId", bid.getBidId());
                properties.put("sourceId", bid.getSourceId());
                properties.put("placement", bid.getPlacement());
                properties.put("price", bid.getPrice());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return properties;
    }
}
