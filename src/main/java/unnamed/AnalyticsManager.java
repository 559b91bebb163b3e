/*
 * Builds a snapshot of device and app details and turns tracking calls into JSON requests sent
 * through JsonRequestHelper, or queues them while PrivacyAgreementManager reports isAgreed() as
 * true. Every public send call ends in dispatch, which picks a path by comparing the action string
 * with decoded constants. A JSON object kept in SettingsJsonStore is layered into tracked events
 * and is edited by the merge, reset and remove methods, each under a lock on the store.
 * onSdkReady(false) fills deviceId and deviceInfo, then replays and clears the queue.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计
 */
public class AnalyticsManager {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Persisted property object; every access in this class synchronizes on this instance, so
     * load, modify and save steps from different threads don't interleave.
     */
    private final SettingsJsonStore store;
    /**
     * Its value is read by isSameDay as a stored date string.
     */
    private final SecureStringHolder idProvider;
    private String deviceId = null;
    /**
     * Stays null until the constructor or onSdkReady(false) fills it; dispatch's tracking branch
     * wraps it in a JSONObject.
     */
    private Map<String, Object> deviceInfo;
    /**
     * Created by enqueue on first use; holds calls made while isAgreed() is true until onSdkReady
     * replays them.
     */
    private List<PendingEvent> pendingEvents;
    private SimpleDateFormat dateFormat;

    /**
     * enqueue stores (action, eventName, payload) into (eventName, category, payload) in that
     * order, and onSdkReady passes them back in the same order, so dispatch receives the original
     * arguments.
     */
    public class PendingEvent{
        public String eventName;
        public String category;
        public JSONObject payload;

        public PendingEvent(String eventName, String category, JSONObject payload){
            this.eventName = eventName;
            this.category = category;
            this.payload = payload;
        }
    }

    private void enqueue(String action, String eventName, JSONObject jsonObj) {

        // The list is created on first use; the lock then orders each add against the replay loop
        // in onSdkReady.
        if (this.pendingEvents == null) this.pendingEvents = new ArrayList<>();
        synchronized (this.pendingEvents) {
            this.pendingEvents.add(new PendingEvent(action, eventName, jsonObj));
        }
    }

    /**
     * With no stored value the result is true; otherwise timeMillis is formatted with the decoded
     * pattern and compared, so a stored value equal to the current formatted time gives true and
     * any other non-empty value gives false.
     */
    private boolean isSameDay(long timeMillis) {
        String savedDate = idProvider.getValue();
        if (TextUtils.isEmpty(savedDate)) {
            return true;
        } else {
            if (this.dateFormat == null)
                this.dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());
            return savedDate.equals(this.dateFormat.format(timeMillis));
        }
    }

    /**
     * Passes null callbacks, so the request paths that take callbacks get nothing to call.
     */
    private void sendEvent(String action, String eventName, JSONObject jsonObj) {
        dispatch(action, eventName, jsonObj, null, null);
    }

    /**
     * Created only through InstanceHolder; device data is collected here only when isAgreed() is
     * false at that moment.
     */
    private AnalyticsManager() {
        if (!PrivacyAgreementManager.getInstance().isAgreed()) {
            this.deviceId = DeviceInfo.getAndroidId(SdkMain.getAppContext());
            this.deviceInfo = collectDeviceInfo();
        }
        store = new SettingsJsonStore();
        idProvider = new SecureStringHolder();
    }

    /**
     * The holder class is initialized on the first get() call, so the JVM's class-init rules
     * create the single instance lazily and once.
     */
    public static class InstanceHolder {
        private static final AnalyticsManager instance = new AnalyticsManager();

        private InstanceHolder() {
        }

        public static AnalyticsManager get() {
            return instance;
        }
    }

    public static AnalyticsManager getInstance() {
        return InstanceHolder.get();
    }


    /**
     * Failures reading SDK versions are ignored and those keys left out; a failed package lookup
     * is logged and the app version key left out.
     */
    private Map<String, Object> collectDeviceInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        try {
            AppConfig3 tracker = ServiceLocator.getInstance(AppConfig3.class);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tracker.getSdkVersionName());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tracker.getSDKVersionCode());
        } catch (Exception ignored) {
        }


        String str = Build.VERSION.RELEASE;

        // A null OS release is replaced by a decoded fallback value.
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : str);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceReportUtils.getBrand());
        // A null or empty model gets a fallback; otherwise surrounding spaces are trimmed.
        str = Build.MODEL;
        if (TextUtils.isEmpty(str)) {
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str.trim());
        }

        try {

            PackageInfo packageInfo = SdkMain.getAppContext().getPackageManager().getPackageInfo(SdkMain.getAppContext().getPackageName(), 0);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName);
        } catch (Exception ex) {
            AppLogger.error(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.logException(TAG, ex);
        }


        // These metric sizes are the fallback; on API 17 and above getRealSize replaces them with
        // the display's full size.
        DisplayMetrics displayMetrics = SdkMain.getAppContext().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels, screenHeight = displayMetrics.heightPixels;

        try {
            Display defaultDisplay = ((WindowManager) SdkMain.getAppContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getDefaultDisplay();
            int rotation = defaultDisplay.getRotation();

            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                defaultDisplay.getRealSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
            }

            // Each key gets a value chosen by DeviceReportUtils from the rotation and both
            // measured sizes.
            map.put(StringDecoder.decode(new byte[]{9, 74, 81, 70, 80, 83, 95, 103, 78, 91, 73, 77, 90}, new byte[]{}), DeviceReportUtils.pickIfNotZeroOrTwo(rotation, screenWidth, screenHeight));
            map.put(StringDecoder.decode(new byte[]{9, 74, 81, 70, 80, 83, 95, 103, 81, 87, 68, 94, 90, 64}, new byte[]{}), DeviceReportUtils.pickIfZeroOrTwo(rotation, screenWidth, screenHeight));
        } catch (Exception e) {
            // If the window service or display calls throw, the measured sizes are stored directly
            // under their own keys.
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), screenWidth);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), screenHeight);
        }

        // The id is added only when non-empty.
        if (!TextUtils.isEmpty(deviceId)) {
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
        }
        // Callers get a read-only view, so the snapshot can't be altered through the returned map.
        return Collections.unmodifiableMap(map);
    }


    private void dispatch(String action, String eventName, JSONObject jsonObj,
                          ApiCallbacks.SuccessCallback<JSONObject> successCallback,
                          ApiCallbacks.ErrorCallback errorCallback) {


        // While isAgreed() is true nothing is sent; the callbacks are not queued, so a later
        // replay can't invoke them.
        if (PrivacyAgreementManager.getInstance().isAgreed()) {
            enqueue(action, eventName, jsonObj);
            return;
        }


        try {
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {

                // Layering order is device snapshot, then stored properties, then the caller's
                // payload, then network and day fields.
                JSONObject dataJson = new JSONObject(deviceInfo);

                synchronized (store) {
                    DeviceReportUtils.copyJson(store.loadJson(), dataJson);
                }

                DeviceReportUtils.copyJson(jsonObj, dataJson);
                String networkType = NetworkTypeHelper.getNetworkTypeName(SdkMain.getAppContext());
                // One field holds whether the network type name equals a decoded constant, the
                // next holds the name itself.
                dataJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkType.equals(StringDecoder.decode(new byte[]{}, new byte[]{})));
                dataJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkType);

                long currentTime = System.currentTimeMillis();
                dataJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isSameDay(currentTime));

                // When the merged object has one decoded key and the snapshot holds another, a
                // snapshot value is written last, so it takes priority over anything copied in
                // before it.
                if (dataJson.has(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        && deviceInfo.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    dataJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceInfo.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }

                // eventName is passed with the object and no callbacks are used on this path.
                JsonRequestHelper.getInstance().sendJsonSilently(eventName, dataJson);

            } else {
                // Other actions carry only the caller's payload, without device or stored data; an
                // action matching neither constant sends nothing.
                JSONObject dataJson = new JSONObject();
                DeviceReportUtils.copyJson(jsonObj, dataJson);
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    JsonRequestHelper.getInstance().postJsonWithCallbacks(dataJson, successCallback, errorCallback);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    JsonRequestHelper.getInstance().getJsonWithCallbacks(dataJson, successCallback, errorCallback);
                }
            }
        } catch (JSONException e) {
            // JSON errors are printed and swallowed, and no error callback is called.
            e.printStackTrace();
        }
    }

    /**
     * 带回调
     */
    public void reportWithCallbacks(JSONObject jsonObj,
                                    ApiCallbacks.SuccessCallback<JSONObject> successCallback,
                                    ApiCallbacks.ErrorCallback errorCallback) {
        // No event name is given; the callbacks reach the request only when dispatch isn't
        // queuing.
        dispatch(StringDecoder.decode(new byte[]{}, new byte[]{}), null, jsonObj, successCallback, errorCallback);
    }


    /**
     * 打点上报
     */
    public void report(JSONObject jsonObj) {
        sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), null, jsonObj);
    }


    /**
     * 提供某些信息
     */
    public void onSdkReady(boolean agreed) {
        // A true argument does nothing, leaving any queued events in place.
        if (!agreed) {
            this.deviceId = DeviceInfo.getAndroidId(SdkMain.getAppContext());
            this.deviceInfo = collectDeviceInfo();
            if (this.pendingEvents != null) {
                synchronized (this.pendingEvents) {
                    for (PendingEvent event : pendingEvents) {
                        // Each queued call goes back through dispatch with its original action,
                        // name and payload.
                        sendEvent(event.eventName, event.category, event.payload);
                    }
                    // Clearing happens after the loop, inside the same lock.
                    this.pendingEvents.clear();
                }
            }
        }
    }

    public interface EventKeys {
        String KEY_FIRST = StringDecoder.decode(new byte[]{}, new byte[]{});

        String KEY_SECOND = StringDecoder.decode(new byte[]{}, new byte[]{});

        String KEY_THIRD = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 合并 JSON
     */
    public void mergeUserProps(JSONObject jsonObj) {
        // A null input leaves the store untouched.
        if (jsonObj == null) return;

        synchronized (store) {
            JSONObject jsonOld = store.loadJson();
            // The incoming object is merged into the loaded one, which is then saved, all under
            // one lock.
            DeviceReportUtils.mergeJson(jsonObj, jsonOld);
            store.saveJson(jsonOld);
        }
    }

    /**
     * 重置 JSON
     */
    public void resetStore() {
        synchronized (store) {
            // Stored properties are replaced by an empty object.
            store.saveJson(new JSONObject());
        }
    }


    /**
     * 删除 key
     */
    public void removeKey(String key) {
        synchronized (store) {
            JSONObject jsonObject = store.loadJson();
            // Removing an absent key is not an error; the object is saved either way.
            jsonObject.remove(key);
            store.saveJson(jsonObject);
        }
    }


    /**
     * 跟踪一次
     *
     * @param eventName 其它自定义信息
     */
    public void trackEvent(String eventName) {
        // An empty payload is sent, so the request carries only device, stored, network and day
        // data.
        sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName, new JSONObject());
    }

    /**
     * 跟踪一次
     *
     * @param eventName 其它自定义信息
     */
    public void trackEventWithData(String eventName, JSONObject jsonObject) {
        sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName, jsonObject);
    }

    public JSONObject getStoredData() {
        synchronized (store) {
            // The lock covers only the load; later use of the result happens outside it.
            return store.loadJson();
        }
    }
}
