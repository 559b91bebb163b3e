/*
 * Turns ad lifecycle events into JSON parameter objects and hands each one, under a fixed event
 * name, to AnalyticsSingleton. Position id, object id, source and track origin form the common
 * fields. Extra maps are merged on top, so an extra key with a common field's name overwrites it.
 * One process-wide instance holds the application context.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告行为上报：请求、回调、展示、点击、关闭及场景事件，交给统计（{@link AnalyticsSingleton}）。
 */
public class AdReporter {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile AdReporter instance;

    private final Context context;

    private AdReporter(Context context) {
        // Keeping the application context avoids holding on to whichever activity first asked for
        // the instance.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is kept; the contexts of later calls are ignored.
     */
    public static AdReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (AdReporter.class) {
                if (instance == null) {
                    instance = new AdReporter(context);
                }
            }
        }
        return instance;
    }

    public void reportAdRequest(AdConfig2 adConfig, String adObjId, String adSource, int trackOrigin,
                                Map<String, Object> vivo, Map<String, Object> trackExtras) {
        // A null config leaves the position id out, since JSONObject drops a key put with null.
        // The vivo map is merged after trackExtras, so its keys win on a clash.
        JSONObject params = adParams(adConfig != null ? adConfig.getPositionId() : null, adObjId, adSource, trackOrigin, trackExtras);
        put(params, vivo);
        track("ad_request", params);
    }

    public void reportAdCallback(AdConfig2 adConfig, String adObjId, String adSource, int trackOrigin,
                                 Map<String, Object> vivo, Map<String, Object> trackExtras) {
        JSONObject params = adParams(adConfig != null ? adConfig.getPositionId() : null, adObjId, adSource, trackOrigin, trackExtras);
        put(params, vivo);
        track("ad_callback", params);
    }

    public void reportAdImpression(AdConfig2 adConfig, String adObjId, String adSource, int trackOrigin,
                                   Map<String, Object> extraParams) {
        track("ad_impression", adParams(adConfig != null ? adConfig.getPositionId() : null, adObjId, adSource, trackOrigin, extraParams));
    }

    public void reportAdClick(AdConfig2 adConfig, String adObjId, String adSource, int trackOrigin,
                              Map<String, Object> extraParams) {
        track("ad_click", adParams(adConfig != null ? adConfig.getPositionId() : null, adObjId, adSource, trackOrigin, extraParams));
    }

    public void reportAdClose(String adPosId, String adObjId, String adSource, int trackOrigin,
                              Map<String, Object> extraParams) {
        track("ad_close", adParams(adPosId, adObjId, adSource, trackOrigin, extraParams));
    }

    /**
     * Unlike the other reports, this event carries none of the common ad fields.
     */
    public void reportEvent(int scene, String status, String adType, String adId, String errorCode) {
        JSONObject params = new JSONObject();
        try {
            params.put("scene", scene);
            params.put("status", status);
            params.put("ad_type", adType);
            params.put("ad_id", adId);
            params.put("error_code", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track("ad_event", params);
    }

    private static JSONObject adParams(String adPosId, String adObjId, String adSource, int trackOrigin,
                                       Map<String, Object> extras) {
        JSONObject params = new JSONObject();
        try {
            params.put("ad_pos_id", adPosId);
            params.put("ad_obj_id", adObjId);
            params.put("ad_source", adSource);
            params.put("track_origin", trackOrigin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        put(params, extras);
        return params;
    }

    private static void put(JSONObject params, Map<String, Object> values) {
        if (values == null) {
            return;
        }
        // Each entry is put on its own, so a rejected value skips only that key.
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            try {
                params.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The analytics instance is looked up on every event and not cached here.
     */
    private void track(String event, JSONObject params) {
        AnalyticsSingleton.getInstance(context).track(event, params);
    }
}
