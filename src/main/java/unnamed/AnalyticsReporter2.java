/*
 * Funnels app analytics through one process-wide reporter. Many public methods build a JSONObject
 * whose keys come from StringDecoder and hand it to dispatchEvent. While AppConfig3 reports
 * deferral, dispatchEvent appends the event to an in-memory queue; otherwise it forwards it to an
 * EventReporter3. flushPending later replays that queue through dispatchEvent and then flushes
 * AnalyticsSingleton. Ad calls are forwarded to AdReporter, a few events also go to
 * ServiceProvider, and reportAppLaunch and reportUrlWithTimestamp skip the queue. A static
 * one-shot extra value can be set ahead of time, and the next reportWithPendingExtra call attaches
 * it and then clears it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.talratra.guang.base.beans.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsReporter2 {

    /**
     * Created lazily by getInstance, so whichever Context arrives first is the one kept for the
     * life of the process.
     */
    private static AnalyticsReporter2 instance;
    /**
     * Receives events directly when nothing is deferred, and also sends the request built by
     * reportUrlWithTimestamp.
     */
    private EventReporter3 eventStore;
    private Context context;
    
    // Pending events queue (queued when isDeferred is true)
    private List<PendingEvent> pendingEvents;
    /**
     * Static, so all callers share it. reportWithPendingExtra attaches it once when it is
     * non-empty and then sets it back to null, so setting it twice before that call keeps only the
     * latest value.
     */
    private static volatile String pendingExtra;
    public static void setPendingExtra(String extra) { pendingExtra = extra; }
    /**
     * Compares only the day-of-year field of ts with that of the current time, both in the default
     * time zone; the year field takes no part in the comparison.
     */
    private boolean isSameDay(long ts) {
        java.util.Calendar a = java.util.Calendar.getInstance();
        a.setTimeInMillis(ts);
        java.util.Calendar b = java.util.Calendar.getInstance();
        return a.get(java.util.Calendar.DAY_OF_YEAR) == b.get(java.util.Calendar.DAY_OF_YEAR);
    }

    /**
     * Data class for pending events
     */
    public class PendingEvent {
        public String eventName;
        /**
         * Held by reference, so changes the caller makes to this object after it is queued show up
         * when it is replayed.
         */
        public JSONObject eventData;
        public PendingEvent(String eventName, JSONObject eventData) {
            this.eventName = eventName;
            this.eventData = eventData;
        }
    }


    private AnalyticsReporter2(Context context) {
        // Keeps the application context so the singleton does not hold on to a passed Activity.
        this.context = context.getApplicationContext();
        this.eventStore = new EventReporter3(this.context);
    }

    public static AnalyticsReporter2 getInstance(Context context) {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from each building a reporter.
        if (instance == null) {
            synchronized (AnalyticsReporter2.class) {
                if (instance == null) {
                    instance = new AnalyticsReporter2(context);
                }
            }
        }
        return instance;
    }

    public void init() {
    }

    public void refreshCommonParams() {
        // Builds a fresh parameter set on every call and hands it to AnalyticsSingleton; events
        // already queued here are not touched.
        AnalyticsSingleton.getInstance(context).setCommonParams(new CommonParamsBuilder().build());
    }

    public void reportAction(String adid, String event, String target) {
        // A null or empty event name reports nothing, while target and adid are optional and their
        // keys are left out when empty.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(new byte[]{},new byte[]{}), event);
            if (!TextUtils.isEmpty(target)) {
                params.put(StringDecoder.decode(new byte[]{},new byte[]{}), target);
            }
            if (!TextUtils.isEmpty(adid)) {
                params.put(StringDecoder.decode(new byte[]{},new byte[]{}), adid);
            }
            dispatchEvent(StringDecoder.decode(new byte[]{},new byte[]{}), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportStatus(int type, String b, String imei, String name) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(new byte[]{},new byte[]{}), type);
            // Android's JSONObject removes the key when put is given a null value, so a null b or
            // imei leaves that field out instead of failing; name, by contrast, is skipped
            // whenever it is empty.
            params.put(StringDecoder.decode(new byte[]{},new byte[]{}), b);
            params.put(StringDecoder.decode(new byte[]{},new byte[]{}), imei);
            if (!TextUtils.isEmpty(name)) {
                params.put(StringDecoder.decode(new byte[]{},new byte[]{}), name);
            }
            dispatchEvent(StringDecoder.decode(new byte[]{},new byte[]{}), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportPair(String first, String second) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[]{},new byte[]{}), first);
            params.put(StringDecoder.decode(new byte[]{},new byte[]{}), second);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchEvent(StringDecoder.decode(new byte[]{},new byte[]{}), params);
    }

    public void reportAppLaunch() {
        JSONObject params = new JSONObject();
        try {
            // Base fields
            params.put(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
            params.put(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // Report event
        ComponentRegistry.getInstance(AppConfig3.class).reportEvent(StringDecoder.decode(new byte[]{},new byte[]{}), params);
    }

    /**
     * Generic event dispatcher used by wrappers.
     * If defer flag is set, queue the event; otherwise forward to eventStore.
     */
    public void dispatchEvent(String eventType, JSONObject params) {
        // The defer flag is read on every call, so events are queued exactly while AppConfig3
        // reports deferral. params may be null, because reportDefault and reportMap pass null
        // through unchanged.
        AppConfig3 config = ComponentRegistry.getInstance(AppConfig3.class);
        if (config.isDeferred()) {
            queueEvent(eventType, params);
            return;
        }
        eventStore.reportEvent(eventType, params);
    }

    /**
     * Sends queued events and flushes AnalyticsSingleton when not deferred.
     */
    public void flushPending(boolean deferred) {
        // With deferred true nothing happens. Otherwise each queued event goes back through
        // dispatchEvent, so it reaches eventStore only if AppConfig3 no longer reports deferral at
        // that moment. The list is then cleared, and AnalyticsSingleton is flushed even when
        // nothing was queued.
        if (!deferred) {
            if (pendingEvents != null) {
                for (PendingEvent pendingEvent : pendingEvents) {
                    dispatchEvent(pendingEvent.eventName, pendingEvent.eventData);
                }
                pendingEvents.clear();
            }
            AnalyticsSingleton.getInstance(context).flush();
        }
    }

    /**
     * Put two values into a nested object and return the new json string.
     */
    public static String putNestedParams(String originalJson, String host, String uid) {
        try {
            // If the nested key is absent or holds a non-object value such as a string,
            // optJSONObject returns null and a new empty object replaces it, so that key ends up
            // holding only host and uid. Other fields already in an existing nested object are
            // kept.
            JSONObject json = new JSONObject(originalJson);
            JSONObject params = json.optJSONObject(StringDecoder.decode(new byte[]{},new byte[]{}));
            if (params == null) {
                params = new JSONObject();
                json.put(StringDecoder.decode(new byte[]{},new byte[]{}), params);
            }
            params.put(StringDecoder.decode(new byte[]{},new byte[]{}), host);
            params.put(StringDecoder.decode(new byte[]{},new byte[]{}), uid);
            return json.toString();
        } catch (Exception e) {
            // Any failure, including unparseable input, returns originalJson as it was passed in.
            e.printStackTrace();
            return originalJson;
        }
    }

    /**
     * Event wrapper methods. Convenient shortcuts for expected events.
     */
    public void reportDefault() {
        // Sends an event with no parameters at all; the null params travel through dispatchEvent
        // and, while deferred, into the queue.
        dispatchEvent(StringDecoder.decode(new byte[]{},new byte[]{}), null);
    }

    public void reportSimpleEvent(String activityId) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{},new byte[]{}), activityId);
            dispatchEvent(StringDecoder.decode(new byte[]{},new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportLongEvent(String status, long reelzxId) { 
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{},new byte[]{}), status);
            json.put(StringDecoder.decode(new byte[]{},new byte[]{}), reelzxId);
            dispatchEvent(StringDecoder.decode(new byte[]{},new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报广告事件
     * @param adSceneType 广告场景类型
     * @param adConfig 广告配置
     * @param duration 仅在大于0时上报
     * @param extraParams 额外参数
     */
    public void reportAdEvent(int adSceneType, AdConfig2 adConfig, String status, 
                              String adType, long duration, Map<String, Object> extraParams) {
        try {
            JSONObject params = new JSONObject();
            String resolvedEventType = StringDecoder.decode(new byte[]{},new byte[]{});
            params.put(StringDecoder.decode(new byte[]{},new byte[]{}), adSceneType);
            // adConfig must be non-null, because only JSONException is caught and a null config
            // throws out of this method.
            params.put(StringDecoder.decode(new byte[]{},new byte[]{}), adConfig.getPositionId());
            params.put(StringDecoder.decode(new byte[]{},new byte[]{}), status);
            params.put(StringDecoder.decode(new byte[]{},new byte[]{}), adType);
            LifecycleService lifecycle = ComponentRegistry.getInstance(LifecycleService.class);
            UserInfo userInfo = lifecycle.getUserInfo();
            // With no user info the location is null, and put then drops that key instead of
            // storing a null.
            String location = userInfo != null ? userInfo.getCurrentCity() : null;
            params.put(StringDecoder.decode(new byte[]{},new byte[]{}), location);
            
            // A duration of zero or less is left out of the event.
            if (duration > 0) {
                params.put(StringDecoder.decode(new byte[]{},new byte[]{}), duration);
            }
            
            if (extraParams != null) {
                // Extra entries are put last, so an extra that uses the same key as a field above
                // overwrites that field.
                for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            
            dispatchEvent(resolvedEventType, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 转发给AdReporter
     * @param adConfig 广告配置
     */
    public void reportAdRequest(AdConfig2 adConfig, String adObjId, String adSource, int trackOrigin,
                              @Nullable Map<String, Object> vivo, Map<String, Object> trackExtras) {
        // Passes straight through to AdReporter, looked up on each call with the application
        // context. None of these ad calls go through dispatchEvent, so they never enter this
        // reporter's queue.
        AdReporter.getInstance(this.context).reportAdRequest(adConfig, adObjId, adSource, trackOrigin, vivo, trackExtras);
    }

    /**
     * 转发给AdReporter
     * @param adConfig 广告配置
     */
    public void reportAdCallback(AdConfig2 adConfig, String adObjId, String adSource, int trackOrigin,
                                @Nullable Map<String, Object> vivo, Map<String, Object> trackExtras) {
        AdReporter.getInstance(this.context).reportAdCallback(adConfig, adObjId, adSource, trackOrigin, vivo, trackExtras);
    }

    /**
     * 转发给AdReporter
     * @param adConfig 广告配置
     */
    public void reportAdImpression(AdConfig2 adConfig, String adObjId, String adSource, int trackOrigin,
                                  @Nullable Map<String, Object> extraParams) {
        AdReporter.getInstance(this.context).reportAdImpression(adConfig, adObjId, adSource, trackOrigin, extraParams);
    }

    /**
     * 转发给AdReporter
     * @param adConfig 广告配置
     */
    public void reportAdClick(AdConfig2 adConfig, String adObjId, String adSource, int trackOrigin,
                            @Nullable Map<String, Object> extraParams) {
        AdReporter.getInstance(this.context).reportAdClick(adConfig, adObjId, adSource, trackOrigin, extraParams);
    }

    /**
     * 转发给AdReporter
     */
    public void reportAdClose(String adPosId, String adObjId, String adSource, int trackOrigin,
                            @Nullable Map<String, Object> extraParams) {
        // Takes a position id string instead of an AdConfig2, unlike the request, callback,
        // impression and click forwards above.
        AdReporter.getInstance(this.context).reportAdClose(adPosId, adObjId, adSource, trackOrigin, extraParams);
    }
    
    /**
     * 转发给AdReporter
     */
    public void reportEvent(int scene, String status, String adType, String adId, String errorCode) {
        AdReporter.getInstance(this.context).reportEvent(scene, status, adType, adId, errorCode);
    }

    /**
     * 上报带名称和标签的事件，同时交给ServiceProvider
     * @param name 事件类型
     * @param label 事件标签
     */
    public void reportEventWithLabel(String name, String label) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(new byte[]{},new byte[]{}), name);
            // The label is optional and its key is left out when empty.
            if (!TextUtils.isEmpty(label)) {
                params.put(StringDecoder.decode(new byte[]{},new byte[]{}), label);
            }
            dispatchEvent(StringDecoder.decode(new byte[]{},new byte[]{}), params);
            
            // 使用ServiceProvider的track方法
            ServiceHolder serviceProvider = ServiceProvider.getInstance();
            // ServiceProvider gets the event whatever the defer state is, and it receives the same
            // params object that dispatchEvent used. If that event was queued, the queue and
            // ServiceProvider share one instance.
            serviceProvider.report(context, StringDecoder.decode(new byte[]{},new byte[]{}), params);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报事件，附带一次性的pendingExtra，同时交给ServiceProvider
     */
    public void reportWithPendingExtra(String value) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(new byte[]{},new byte[]{}), value);
            // The extra is attached and cleared in the same step, so it appears only in the
            // reports of this one call.
            if (!TextUtils.isEmpty(pendingExtra)) {
                params.put(StringDecoder.decode(new byte[]{},new byte[]{}), pendingExtra);
                pendingExtra = null;
            }
            dispatchEvent(StringDecoder.decode(new byte[]{},new byte[]{}), params);
            ServiceProvider.getInstance()
                    .report(context, StringDecoder.decode(new byte[]{},new byte[]{}), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报事件名称直接重用dispatchEvent
     * @param eventName 事件类型
     */
    public void reportEventName(String eventName) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(new byte[]{},new byte[]{}), eventName);
            dispatchEvent(StringDecoder.decode(new byte[]{},new byte[]{}), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportJsonEvent(String type, @Nullable JSONObject json) {
        try {
            // A caller-supplied object is changed in place: the type key is added to that very
            // object, which is then dispatched or queued by reference.
            if (json == null) json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{},new byte[]{}), type);
            dispatchEvent(StringDecoder.decode(new byte[]{},new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void storeEvent(String type, @Nullable JSONObject json) {
        try {
            // Follows the same steps as reportJsonEvent, including changing the caller's object.
            if (json == null) json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{},new byte[]{}), type);
            dispatchEvent(StringDecoder.decode(new byte[]{},new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportMap(String url, @Nullable Map<?, ?> params) {
        try {
            // url is used directly as the event type. A null map gives null params, a non-null map
            // is copied into a new JSONObject, and any conversion error is caught and drops the
            // event.
            JSONObject json = (params == null) ? null : new JSONObject(params);
            dispatchEvent(url, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 事件入队处理，延迟发送直到defer结束
     */
    private void queueEvent(String eventName, JSONObject eventData) {
        // Created on first use, so no list exists until something has been deferred; flushPending
        // handles the list still being null.
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(eventName, eventData));
    }

    /**
     * 把广告来源映射为UROI的ADN
     */
    private UROIAdEnum.ADN mapAdNetwork(String ssp) {
        // Checks the decoded source names against ssp in order and returns the first matching
        // network constant. Because equals is called on the decoded string, a null or unmatched
        // ssp falls through to other.
        if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(ssp)) {
            return UROIAdEnum.ADN.bytedance_pangle;
        } else if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(ssp)) {
            return UROIAdEnum.ADN.gdt;
        } else if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(ssp)) {
            return UROIAdEnum.ADN.baidu;
        }
        return UROIAdEnum.ADN.other;
    }

    /**
     * 上报URL（时间戳检查）- 失败时忽略
     */
    public void reportUrlWithTimestamp(String url, long timestamp) {
        // An empty url, or a timestamp of zero or less, is logged and dropped.
        if (TextUtils.isEmpty(url) || timestamp <= 0) {
            AppLogger.warn(null, StringDecoder.decode(new byte[]{},new byte[]{}));
            return;
        }
        // 当天判断
        if (!isSameDay(timestamp)) {
            AppLogger.warn(null, StringDecoder.decode(new byte[]{},new byte[]{}));
            return;
        }

        // Two query parameters are appended after any the url already has; the second carries the
        // send time, not the timestamp argument.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
        builder.appendQueryParameter(StringDecoder.decode(new byte[]{},new byte[]{}), String.valueOf(System.currentTimeMillis()));

        // The url is sent at once through eventStore, so it bypasses the defer check in
        // dispatchEvent and is never queued.
        String reportUrl = builder.build().toString();
        AppLogger.info(null, StringDecoder.decode(new byte[]{},new byte[]{}) + reportUrl);
        
        // 使用 eventStore 的 sendRequest 方法
        eventStore.sendRequest(reportUrl);
    }
    

}
