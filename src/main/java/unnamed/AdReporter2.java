/*
 * Builds ad statistics events and sends them through one shared instance. Each public report
 * method copies fields from an AdPositionInfo, a CacheStats or plain arguments into a fresh
 * JSONObject and passes it to sendEvent or sendSimpleEvent. Both of those call buildPayload, which
 * starts from device and app parameters computed once when the instance is created, adds network,
 * city and a timestamp, and then merges the caller's fields. The shared fillers fillAdFields,
 * fillBaseFields, fillMediaFields, fillListFields, fillRequestFields and addExtraFields are called
 * in a fixed order, and a later put under the same key replaces an earlier one. reportAdCore also
 * consults isBlocked and the errorMessages table to decide whether a full event goes out.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.base.beans.UserInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告事件上报：组装通用参数（基础串）并发送各类广告统计事件。
 */
public class AdReporter2 {

    /**
     * Public and non-final, so any class can read or reassign it. buildPayload and reportAdCore
     * pass it to AppLogger for their debug output.
     */
    public static String logTag = StringDecoder.decode(new byte[]{}, new byte[]{}); // 统一日志标签

    /**
     * Maps an error code to the message text that isBlocked compares against. The static block
     * fills it once at class initialization, and in this class only isBlocked reads it afterwards.
     */
    private final static Map<Integer, String> errorMessages = new HashMap<>();

    static {
        // Each entry pairs a code with the text isBlocked matches. An entry whose text contains
        // the decoded separator used in isBlocked holds several candidate messages, and a match
        // against any one of them counts.
        errorMessages.put(310001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40021, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40006, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40004, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40003, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(20001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(6000, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(5004, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Because this text is empty, isBlocked returns true for code 200 whatever message is
        // passed.
        errorMessages.put(200, "");
    }

    /**
     * Device and app parameters built once by the constructor. buildPayload copies them as the
     * first layer of every outgoing event, so changes to the device after construction, such as
     * rotation, are not reflected.
     */
    private final Map<String, Object> baseParams;

    /**
     * Private, so the only instance is the one SingletonHolder creates. The device scan in
     * buildCommonParams therefore runs once, on the first report that reaches getInstance.
     */
    private AdReporter2() {
        baseParams = buildCommonParams();
    }

    /**
     * Merges one event in layers. First come the common parameters, then the current network name,
     * the user's city and a timestamp string, then the caller's fields through
     * DeviceReportUtils.copyJson, and last three puts made after the copy. Because those three are
     * put last, the caller's JSON cannot change their values. sendEvent and sendSimpleEvent both
     * call this, and a JSONException from any put reaches them, where it drops the event.
     */
    private JSONObject buildPayload(String eventName, JSONObject original) throws JSONException {
        // The JSONObject(Map) constructor copies the entries into a new object, so puts below
        // never touch baseParams. baseParams is also unmodifiable, so the copy is required anyway.
        JSONObject result = new JSONObject(baseParams);
        String networkName = NetworkTypeHelper.getNetworkTypeName(SdkMain.getAppContext()); // 当前网络信息
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkName);
        // city stays null when ServiceLocator has no LifecycleService or the service has no user
        // info. In org.json, put with a null value removes the key instead of storing null, so the
        // event then carries no city field.
        String city = null;
        LifecycleService service = ServiceLocator.getInstance(LifecycleService.class);
        UserInfo userInfo = service == null ? null : service.getUserInfo();
        if (userInfo != null) {
            city = userInfo.getCurrentCity();
        }
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), city);
        // java.sql.Timestamp.toString renders the current time in the default time zone as
        // year-month-day hours:minutes:seconds with fractional seconds. The value is therefore the
        // local clock time, not an epoch number.
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new Timestamp(System.currentTimeMillis()).toString());
        // The caller's fields are merged after the network, city and timestamp defaults and before
        // the three final puts.
        DeviceReportUtils.copyJson(original, result);
        // This value is the boolean result of comparing the network name with a decoded constant.
        // It is computed from the same networkName read at the top, so both network fields agree
        // within one event.
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                networkName.equals(StringDecoder.decode(new byte[]{}, new byte[]{})));
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkName);
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        // Only runs in debug mode. Events whose name starts with the decoded prefix print just the
        // caller's original fields, and all others print the full merged payload. Either way the
        // event name is the single key of the printed object, and JsonUtils.formatJson indents it.
        if (SdkMain.isDebugMode()) {
            JSONObject print = new JSONObject();
            if (eventName.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                print.put(eventName, original);
            } else {
                print.put(eventName, result);
            }
            AppLogger.debug(logTag, JsonUtils.formatJson(print.toString()));
        }
        return result;
    }

    /**
     * 填充广告基础字段到负载中。
     *
     * @param item    广告位置信息
     * @param payload 待填充的负载
     */
    private static void fillAdFields(AdPositionInfo item, JSONObject payload) {
        // Puts the ad identity, position, strategy and user-location fields of item into payload.
        // A JSONException is caught here and not thrown, so a failed put leaves payload partly
        // filled and the caller carries on. fillBaseFields calls this before its own try block for
        // that reason. item must be non-null, because the first getter is called without a check
        // and only JSONException is caught.
        try {
            // 基础广告信息
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdFormat());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getDeviceId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getCpAdPosId());

            // 位置与策略信息
            String overrideName = item.getVAdPosId();
            // The override id decides which pair is written. When getVAdPosId() is null or empty,
            // the device id and position name fill these two keys. Otherwise the override id and
            // its alternate name fill them. Example: an override of "" takes the first branch, and
            // "v9" takes the second.
            if (TextUtils.isEmpty(overrideName)) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getDeviceId());
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdPosName());
            } else {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), overrideName);
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getVadPosNameAlt());
            }
            // This key is written after both branches, so the plain position name is sent whether
            // or not an override id exists.
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdPosName());

            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdType());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdPriority());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdShowCount());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getLoadTimeoutMs());
            // The token and strategy name come from AdPositionManager2 and SdkMain, not from item.
            // Two events for the same item can therefore carry different values if that shared
            // state changes between calls.
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdPositionManager2.getInstance().getToken());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkMain.getConfigState().getStgName());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getStgCode());
            // These optional strings are left out entirely when null or empty, not sent as blank
            // values.
            if (!TextUtils.isEmpty(item.getLegacyAlias())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getLegacyAlias());
            }
            if (!TextUtils.isEmpty(item.getAdVersion())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdVersion());
            }

            // 用户信息
            LifecycleService service = ServiceLocator.getInstance(LifecycleService.class);
            // IP and city are added only when both the service and its user info exist. A null ip
            // or city still removes its key because of org.json's null rule.
            if (service != null) {
                UserInfo userService = service.getUserInfo();
                if (userService != null) {
                    String ip = userService.getCurrentIp();
                    String city = userService.getCurrentCity();
                    payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ip);
                    payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), city);
                }
            }

            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdTemplate());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects device and app facts into the map that every event starts from. Keys come from
     * StringDecoder.decode, and several values are put twice in a row under separately decoded
     * keys. Failures in the package and screen sections are caught locally, so one missing fact
     * does not prevent the rest from being gathered. The map is returned wrapped as unmodifiable.
     */
    private Map<String, Object> buildCommonParams() {
        Map<String, Object> params = new HashMap<>();

        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // ==================== 获取系统信息 ====================
        String osVersionKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Both puts below replace a null RELEASE with a decoded default, so the map stores no null
        // version.
        String androidVersion = Build.VERSION.RELEASE;

        // Android版本信息
        params.put(osVersionKey,
                androidVersion == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : androidVersion);
        // This second version put repeats the same null check independently of the first, so the
        // two keys always hold the same value.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                androidVersion == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : androidVersion);

        // 设备品牌信息
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceReportUtils.getBrand());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceReportUtils.getBrand());

        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.BRAND);
        // 设备型号信息
        String buildModel = Build.MODEL;
        // TextUtils.isEmpty covers both null and "", and either one stores decoded defaults.
        // Otherwise the model is trimmed before both puts, so " ABC-1 " is stored as "ABC-1".
        if (TextUtils.isEmpty(buildModel)) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildModel.trim());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildModel.trim());
        }

        // ==================== 获取应用版本信息 ====================
        try {
            // Any exception here, such as PackageManager.NameNotFoundException, is swallowed by
            // the empty catch. The three version keys are then absent, while the rest of the map
            // is still built.
            Context context = SdkMain.getAppContext();
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);

            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName); // 版本名称
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionCode); // 版本号
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName);
        } catch (Exception e) {
        }

        // ==================== 获取屏幕信息 ====================
        DisplayMetrics displayMetrics = SdkMain.getAppContext().getResources().getDisplayMetrics();
        // These metrics dimensions are the fallback. The block below replaces them with the real
        // display size when possible, because the metrics values can leave out areas occupied by
        // system bars.
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // If anything in this block throws, the catch stores width and height as they stood at
        // that moment. That is the metrics size, or the real size if getRealSize had already
        // succeeded before a later step failed. Example: getRealSize sets 1080 by 2400 and a later
        // put throws, so the catch stores 1080 and 2400, not the metrics values.
        try {
            // 获取屏幕旋转信息
            WindowManager wm = (WindowManager) SdkMain.getAppContext()
                    .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // getSystemService returns null for a service name it does not know. This call would
            // then throw, and control moves to the catch with the metrics size.
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();

            // 支持时使用realSize重新设置尺寸
            if (Build.VERSION.SDK_INT >= 17) {
                // This block runs only on API 17 and above, where Display.getRealSize exists. On
                // older versions the metrics size from above is kept for all four keys.
                Point size = new Point();
                display.getRealSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            }

            // 根据屏幕方向选取宽高
            byte[] bs = new byte[13];
            // Each of the four puts decodes its key from a local byte array. Each passes the
            // rotation from Display.getRotation, whose value is one of the Surface.ROTATION
            // constants 0 to 3, together with the current width and height to a DeviceReportUtils
            // helper.
            bs[0] = 9;
            bs[1] = 74;
            bs[2] = 81;
            bs[3] = 70;
            bs[4] = 80;
            bs[5] = 83;
            bs[6] = 95;
            bs[7] = 103;
            bs[8] = 78;
            bs[9] = 91;
            bs[10] = 73;
            bs[11] = 77;
            bs[12] = 90;
            // The first and third puts use pickIfNotZeroOrTwo, and the second and fourth use
            // pickIfZeroOrTwo. Each pair of keys therefore receives one value from each helper for
            // the same rotation.
            params.put(StringDecoder.decode(bs, new byte[]{}),
                    DeviceReportUtils.pickIfNotZeroOrTwo(rotation, screenWidth, screenHeight));
            byte[] bs1 = new byte[14];
            bs1[0] = 9;
            bs1[1] = 74;
            bs1[2] = 81;
            bs1[3] = 70;
            bs1[4] = 80;
            bs1[5] = 83;
            bs1[6] = 95;
            bs1[7] = 103;
            bs1[8] = 81;
            bs1[9] = 87;
            bs1[10] = 68;
            bs1[11] = 94;
            bs1[12] = 90;
            bs1[13] = 64;
            params.put(StringDecoder.decode(bs1, new byte[]{}),
                    DeviceReportUtils.pickIfZeroOrTwo(rotation, screenWidth, screenHeight));
            byte[] bs2 = new byte[15];
            bs2[0] = 85;
            bs2[1] = 84;
            bs2[2] = 109;
            bs2[3] = 71;
            bs2[4] = 86;
            bs2[5] = 68;
            bs2[6] = 84;
            bs2[7] = 93;
            bs2[8] = 87;
            bs2[9] = 109;
            bs2[10] = 90;
            bs2[11] = 80;
            bs2[12] = 86;
            bs2[13] = 64;
            bs2[14] = 93;
            params.put(StringDecoder.decode(bs2, new byte[]{}),
                    DeviceReportUtils.pickIfNotZeroOrTwo(rotation, screenWidth, screenHeight));
            byte[] bs3 = new byte[16];
            bs3[0] = 85;
            bs3[1] = 84;
            bs3[2] = 109;
            bs3[3] = 71;
            bs3[4] = 86;
            bs3[5] = 68;
            bs3[6] = 84;
            bs3[7] = 93;
            bs3[8] = 87;
            bs3[9] = 109;
            bs3[10] = 69;
            bs3[11] = 92;
            bs3[12] = 91;
            bs3[13] = 83;
            bs3[14] = 93;
            bs3[15] = 66;
            params.put(StringDecoder.decode(bs3, new byte[]{}),
                    DeviceReportUtils.pickIfZeroOrTwo(rotation, screenWidth, screenHeight));

        } catch (Exception e) {
            // 获取屏幕信息失败时使用显示指标中的宽高
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), screenWidth);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), screenHeight);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), screenWidth);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), screenHeight);
        }

        // ==================== 设备ID信息 ====================
        String androidId = DeviceInfo.getAndroidId(SdkMain.getAppContext());

        // The two id keys are omitted when DeviceInfo returns null or empty. The base map then
        // carries no Android id at all.
        if (!TextUtils.isEmpty(androidId)) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), androidId);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), androidId);
        }

        // ==================== 应用信息 ====================
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkMain.getAppId());
        // A fixed integer is stored next to the app id. It is the same in every event this
        // instance sends.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 30013);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The unmodifiable wrapper means the final field cannot be changed after construction.
        // buildPayload only reads it through a copy.
        return Collections.unmodifiableMap(params);
    }

    /**
     * Resolves to SingletonHolder's instance. The first report from any thread triggers class
     * initialization and with it the device scan in buildCommonParams.
     */
    private static AdReporter2 getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized. The JVM runs
     * class initialization once, even when several threads request the instance at the same time.
     */
    public static class SingletonHolder {
        private static final AdReporter2 INSTANCE = new AdReporter2();

        private SingletonHolder() {
        }

        /**
         * 获取单例实例。
         *
         * @return 单例实例，永不为null
         */
        public static AdReporter2 getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Sends the base fields plus load start time, scene name and response latency. The item's
     * extra JSON is merged last. A null item returns before anything is built.
     */
    public static void reportAdEvent(AdPositionInfo adPositionInfo) {
        if (adPositionInfo == null) { // 空值校验
            return;
        }
        JSONObject event = new JSONObject();
        try {
            fillBaseFields(adPositionInfo, event);
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getLoadStartTime());
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getSceneNameValue());
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getResponseLatencyMs());
            addExtraFields(event, adPositionInfo);
            getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds priority, tag, timing, chain level and bidding flag on top of the base fields. The slot
     * is added only when it is non-null. Extra fields are merged after all of these.
     */
    public static void reportAdShow(AdPositionInfo adPositionInfo) {
        if (adPositionInfo == null) { // 空值校验
            return;
        }
        JSONObject event = new JSONObject();
        try {
            fillBaseFields(adPositionInfo, event);
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getLoadPriority());
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getExtraTag());
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getLoadStartTime());
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getSceneNameValue());
            if (adPositionInfo.getAdSlot() != null) {
                event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getAdSlot());
            }
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getChainLevel());
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.isBidding());
            addExtraFields(event, adPositionInfo);
            getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends device id, SDK name, the shared token and the strategy name, then the extra fields.
     * There is no null check, so item must be non-null. A JSONException stops the puts early, but
     * the event is still sent with whatever was already filled.
     */
    public static void reportAdMeta(AdPositionInfo item) {
        JSONObject ext = new JSONObject();
        try {
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getDeviceId());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getSdkName());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdPositionManager2.getInstance().getToken());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkMain.getConfigState().getStgName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addExtraFields(ext, item);
        getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), ext);
    }

    /**
     * Sends request status through sendSimpleEvent, so it never reaches ServiceProvider. cache
     * must be non-null.
     */
    public static void reportRequest(CacheStats cache) {
        JSONObject params = new JSONObject();
        try {
            // =============状态信息=====================
            int state = cache.getStatusCode();
            // Only strategy phase 2 counts as cache here. For any other phase the request id is
            // added, and with status 2 or 4 the result fields are added too. Example: phase 1 with
            // status 4 sends request id, final status, error code and fill time, while phase 2
            // with status 4 sends none of them.
            boolean isCache = cache.getStrategyPhase() == 2;
            fillRequestFields(cache, params);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cache.getReportPriority());
            if (!isCache) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cache.getRequestId());
            }
            // Error message and loader key are sent only when non-empty. Final status, error code
            // and fill time are always sent within this branch.
            boolean isFromCache = !isCache && (state == 2 || state == 4);
            if (isFromCache) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cache.getFinalStatus());
                if (!TextUtils.isEmpty(cache.getErrorMessage())) {
                    params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cache.getErrorMessage());
                }
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cache.getErrorCode());
                if (!TextUtils.isEmpty(cache.getLoaderKey())) {
                    params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cache.getLoaderKey());
                }
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cache.getFillTime());
            }
            // The price map is sent only when it is non-empty, and this check runs regardless of
            // phase or status.
            if (!TextUtils.isEmpty(cache.getPriceMap())) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cache.getPriceMap());
            }
            // The raw status code is written last, after the catch-free puts above. It is present
            // unless an earlier put threw.
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), state);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().sendSimpleEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
    }

    /**
     * Delegates entirely to IdGenerator.generateUniqueId. This class does not cache the value, so
     * each call returns whatever IdGenerator gives at that moment.
     */
    public static String getDeviceId() {
        return IdGenerator.generateUniqueId();
    }

    /**
     * Builds the fullest error event: base fields, code and message, placement and bid data,
     * timing, optional ECPM average and remaining expiry, cache id and start time when cache is
     * given, position type, and device flags. A null item returns early, while cache may be null.
     */
    public static void reportAdError(AdPositionInfo item, CacheStats cache, int code, String message) {
        // 空值检查
        if (item == null) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            // 填充基础字段
            fillBaseFields(item, object);
            // 基础错误信息
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            // 广告基本信息
            if (!TextUtils.isEmpty(item.getPlacementId())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getPlacementId());
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getBidType());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getStgIndexValue());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getLoadStartTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getSceneNameValue());
            if (item.getAdSlot() != null) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdSlot());
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getRequestLatencyMs());
            // -1 is the value meaning no average. Any other value, including 0, is sent.
            if (item.getEcpmAvg() != -1) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getEcpmAvg());
            }
            long expireTime = item.getExpireRemainingMs();
            // Only a positive remaining time is sent, so 0 and negative values leave this key out.
            if (expireTime > 0) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), expireTime);
            }
            // The enabled flag is always written. The local-strategy reason follows only when it
            // is non-empty.
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.isAdEnabled());
            if (!TextUtils.isEmpty(item.getUseLocalStgReason())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getUseLocalStgReason());
            }
            // 缓存相关信息
            if (cache != null) {
                if (!TextUtils.isEmpty(cache.getAdId())) {
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cache.getAdId());
                }
                if (cache.getStartTime() != null) {
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cache.getStartTime());
                }
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdPositionTypeValue());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdPositionTypeName());
            if (item.getConfigFromCache() != null) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getConfigFromCache());
            }
            if (item.getEcpmValid() != null) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getEcpmValid());
            }
            // 系统状态信息
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.isDevSettingsEnabled(SdkMain.getAppContext()));
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.isAdbEnabled(SdkMain.getAppContext()));
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils2.hasMatchingInterface());
            if (item.getVideoUrl() != null) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getVideoUrl());
            }
            // 添加额外字段
            addExtraFields(object, item);
            // fillMediaFields runs after addExtraFields here, so on a shared key the media value
            // wins. In reportAdCore the order is reversed. Code 200 selects the first decoded
            // event name and any other code the second, and both go through sendEvent.
            fillMediaFields(object, item, true);
            // 根据状态码发送不同类型的事件
            if (code == 200) {
                getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
            } else {
                getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Minimal event made of the base fields plus the extra JSON only. A null item sends nothing.
     */
    public static void reportAdLoad(AdPositionInfo item) {
        if (item == null) { // 空值校验
            return;
        }
        JSONObject ext = new JSONObject();
        fillBaseFields(item, ext);
        addExtraFields(ext, item);
        getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), ext);
    }

    /**
     * Uses fillAdFields instead of fillBaseFields, so strategy, ECPM and flag fields from
     * fillBaseFields are not included. There is no null check, so item must be non-null. A
     * JSONException skips the remaining puts, but the event is still sent with the extra fields
     * merged.
     */
    public static void reportAdFill(AdPositionInfo item) {
        JSONObject ext = new JSONObject();
        try {
            fillAdFields(item, ext);
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdSource());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getSourceKey());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getSortOrder());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getPriceText());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getPriceText());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getPageTitleValue());
            // 加载开始
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getLoadStartTime());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getSceneNameValue());
            // 响应时间
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getResponseLatencyMs());
            // 状态
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getSdkName());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAutoStrategyType());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdPosName());
            // 其他扩展信息
            fillListFields(ext, item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addExtraFields(ext, item);
        getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), ext);
    }

    /**
     * Same layout as reportAdShow without slot, chain and bidding, plus the load age. A null item
     * returns before anything is built.
     */
    public static void reportAdExpose(AdPositionInfo item) {
        if (item == null) { // 空值校验
            return;
        }
        JSONObject ext = new JSONObject();
        try {
            fillBaseFields(item, ext);
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getLoadPriority());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getExtraTag());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getLoadStartTime());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getSceneNameValue());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getLoadAgeMs());
            addExtraFields(ext, item);
            getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies limit settings from configBean into tagInfo. A non-empty limit strategy sets the
     * module id and a cache count of 7, and otherwise the cache count is reset to 0. The ad id and
     * platform limits are JSON array strings parsed by fastjson. Both arguments must be non-null.
     * fastjson throws its own runtime exception on text that is not an array, and nothing here
     * catches it.
     */
    public static void applyPositionLimits(AdPositionInfo tagInfo, PositionConfigBean configBean) {
        // 广告源控制类型的处理
        if (!TextUtils.isEmpty(configBean.getLimitStg())) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + configBean.getLimitStg());
            tagInfo.setModuleId(configBean.getLimitStg());
            tagInfo.setCacheCount(7);
        } else {
            tagInfo.setCacheCount(0);
        }

        // 广告ID控制类型的处理
        if (configBean.getLimitAdId() != null && configBean.getLimitAdId().length() > 0) {
            // The debug-mode log serializes the raw limit string again with JSON.toJSONString, so
            // it appears quoted in the log.
            if (SdkMain.isDebugMode()) {
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(configBean.getLimitAdId()));
            }
            // Example: a limit of ["a","b"] sets the ad tags to the list a, b. An empty or null
            // limit leaves any list set by an earlier call in place, because nothing clears it.
            tagInfo.setAdTags(JSON.parseArray(configBean.getLimitAdId(), String.class));
        }
        // 平台控制类型的处理
        if (configBean.getLimitPlatform() != null && configBean.getLimitPlatform().length() > 0) {
            if (SdkMain.isDebugMode()) {
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(configBean.getLimitPlatform()));
            }
            // The platform list is read back later by fillListFields and reportAdTiming, which
            // send it only when non-empty.
            tagInfo.setAdList(JSON.parseArray(configBean.getLimitPlatform(), String.class));
        }
    }

    /**
     * Entry point for callers that already built their own payload. It goes through
     * sendSimpleEvent, so the common parameters are still merged in and ServiceProvider is never
     * called.
     */
    public static void sendRaw(String eventName, JSONObject data) {
        getInstance().sendSimpleEvent(eventName, data);
    }

    /**
     * 添加额外字段
     */
    private static void addExtraFields(JSONObject object, AdPositionInfo item) {
        // Merges the item's extra JSON into object with DeviceReportUtils.copyJson. Callers run it
        // after their own puts. A null extra JSON is skipped, but a null item throws here.
        if (item.getExtraJson() != null) {
            DeviceReportUtils.copyJson(item.getExtraJson(), object);
        }
    }

    /**
     * Timing event built from fillAdFields, fillMediaFields with the show-interval field,
     * configuration, revenue, timing and list fields, then extra JSON. loadStartTime, loadEndTime
     * and duration are sent exactly as passed, without being checked against each other. tag must
     * be non-null.
     */
    public static void reportAdTiming(
            AdPositionInfo tag,
            long loadStartTime,
            long loadEndTime,
            long duration
    ) {
        JSONObject params = new JSONObject();
        try {
            // 【广告基础信息】
            fillAdFields(tag, params);
            fillMediaFields(params, tag, true);
            // 【广告位配置信息】
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getStgName());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getStgDisplayName());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getAdSource());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getSourceKey());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getAdSlotValue());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getModuleName());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getVadPosName());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getAdTypeTag());

            // 【广告数量与收益信息】
            int loadCount = tag.getLoadCount();
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loadCount);
            // With no loads, both ECPM fields are forced to 0 regardless of the item. Example: a
            // load count of 0 and getEcpm() of 35 still sends 0. Any count other than 0 sends the
            // item's values.
            if (loadCount == 0) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            } else {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getEcpm());
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getEcpmMax());
            }
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getLoadPriority());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getExtraTag());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getStrategyName());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getShowLimit());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getExpireMs());

            // 【时间相关信息】
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loadStartTime);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loadEndTime);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), duration);

            // 【其他详细信息】
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getSdkName());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.isAdEnabled());
            if (!TextUtils.isEmpty(tag.getUseLocalStgReason())) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getUseLocalStgReason());
            }

            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getAdTypeName());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getSceneName());

            // -1 means no threshold, and the key is left out in that case. The ECPM floor below
            // follows the same rule.
            if (tag.getEcpmThreshold() != -1) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getEcpmThreshold());
            }
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getStgPath());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getSourceName());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getResponseTime());
            if (tag.getAdEcpmFloor() != -1) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getAdEcpmFloor());
            }
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getAdMode());
            final long cacheTime = tag.getCacheTime();
            // Only a positive cache time is sent. The cache count is always sent, and it is 7 or 0
            // when applyPositionLimits ran.
            if (cacheTime > 0) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cacheTime);
            }
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getCacheCount());
            if (!TextUtils.isEmpty(tag.getModuleId())) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getModuleId());
            }
            // These two lists are sent only when present and non-empty, which matches the checks
            // in fillListFields.
            if (tag.getAdTags() != null && tag.getAdTags().size() > 0) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getAdTags());
            }
            if (tag.getAdList() != null && tag.getAdList().size() > 0) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getAdList());
            }
            if (!TextUtils.isEmpty(tag.getAdPriority())) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getAdPriority());
            }
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getMaxRetry());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.isAdEnabled());
            if (!TextUtils.isEmpty(tag.getPredictEcpmText())) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getPredictEcpmText());
            }
            if (!TextUtils.isEmpty(tag.getAdSourceId())) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getAdSourceId());
            }
            if (tag.getHasSource() != null) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getHasSource());
            }
            if (tag.getVideoUrl() != null) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getVideoUrl());
            }
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getSceneCount());
            if (tag.getHasSource() != null) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getHasSource());
            }

            fillListFields(params, tag);

            // 【额外信息附加】
            addExtraFields(params, tag);

            getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), params);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like reportAdEvent, but the caller's status code is added after the base fields. A null item
     * sends nothing.
     */
    public static void reportAdStatus(AdPositionInfo adPositionInfo, int status) {
        // 空值校验
        if (adPositionInfo == null) {
            return;
        }

        JSONObject extra = new JSONObject();

        try {
            fillBaseFields(adPositionInfo, extra);
            // 添加时间和状态相关字段
            extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getLoadStartTime());
            extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getSceneNameValue());
            extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getResponseLatencyMs());
            extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), status); // 状态码
            // 添加额外字段
            addExtraFields(extra, adPositionInfo);
            // 发送事件
            getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes response with fastjson, using a JsonFieldFilter built for its runtime class, then
     * parses the result back into an org.json object for sendEvent. response must be non-null
     * because getClass is called on it. If org.json cannot parse the text, the exception is
     * printed and nothing is sent.
     */
    public static void reportObject(BaseResponse response) {
        String json = JSON.toJSONString(
                response,
                new JsonFieldFilter(response.getClass()),
                new SerializerFeature[0]
        );
        try {
            JSONObject jsonObject = new JSONObject(json);
            getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like reportAdExpose, with config-from-cache added only when non-null.
     */
    public static void reportAdSkip(AdPositionInfo item) {
        if (item == null) { // 空值校验
            return;
        }
        JSONObject ext = new JSONObject();
        try {
            fillBaseFields(item, ext);
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getLoadPriority());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getExtraTag());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getLoadStartTime());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getSceneNameValue());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getLoadAgeMs());
            if (item.getConfigFromCache() != null) {
                ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getConfigFromCache());
            }
            addExtraFields(ext, item);
            getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when code has an entry and any of these holds: the entry is empty, the entry
     * equals message, or the entry contains the separator and one of its split parts equals
     * message. Example: an entry made of two candidates joined by the separator matches either
     * candidate alone, but not the joined text. A code with no entry always returns false.
     */
    private static boolean isBlocked(int code, String message) {
        if (errorMessages.containsKey(code)) {
            String startMsg = errorMessages.get(code);
            // An empty entry, as stored for 200, matches every message for that code, including
            // null.
            if (TextUtils.isEmpty(startMsg)) {
                return true;
            }
            if (startMsg != null) {
                // String.split treats the decoded separator as a regular expression, so characters
                // special in regex syntax change how the entry is cut.
                if (startMsg.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // 多个候选信息时逐个比对
                    for (String candidate : startMsg.split(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (candidate.equals(message)) {
                            return true;
                        }
                    }
                } else {
                    // Without the separator only an exact, case-sensitive match counts, and a null
                    // message never matches.
                    return startMsg.equals(message);
                }
            }
        }
        return false;
    }

    /**
     * Same fields as reportAdShow, plus the reward key when it is non-null. A null item returns
     * before anything is built.
     */
    public static void reportAdDisplay(AdPositionInfo tagInfo) {
        // 空值检查
        if (tagInfo == null) {
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            fillBaseFields(tagInfo, payload);

            // ==================== 广告优先级与状态 ====================
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tagInfo.getLoadPriority());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tagInfo.getExtraTag());
            // ==================== 时间信息 ====================
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tagInfo.getLoadStartTime());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tagInfo.getSceneNameValue());
            // ==================== 广告槽与分组 ====================
            if (tagInfo.getAdSlot() != null) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tagInfo.getAdSlot());
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tagInfo.getChainLevel());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tagInfo.isBidding());
            if (tagInfo.getRewardKey() != null) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tagInfo.getRewardKey());
            }
            // ==================== 额外字段 ====================
            addExtraFields(payload, tagInfo);
            // ==================== 发送事件 ====================
            getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报缓存统计概要
     */
    public static void reportSimple(CacheStats resultHolder) {
        // Sends only the position key, ad id and scene key through sendSimpleEvent. resultHolder
        // must be non-null.
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getPositionKey());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getAdId());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getSceneKey());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().sendSimpleEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
    }

    /**
     * Each argument goes under its own decoded key. A null argument removes its key under
     * org.json's null rule, so the event can carry fewer than four fields.
     */
    public static void reportKeyValues(String key1, String key2, String key3, String key4) {
        JSONObject extra = new JSONObject();
        try {
            extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key1);
            extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key2);
            extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key3);
            extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendSimpleEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), extra);
    }

    /**
     * value is always sent. flow and imgEocde are added only when non-empty. The placement id,
     * slot and ECPM average follow the same presence rules as in reportAdError.
     */
    public static void reportAdResult(AdPositionInfo item, String imgEocde, int value, String flow) {
        if (item == null) {
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            fillBaseFields(item, payload);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            if (!TextUtils.isEmpty(flow)) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), flow);
            }
            if (!TextUtils.isEmpty(imgEocde)) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), imgEocde);
            }
            // 广告位ID
            if (!TextUtils.isEmpty(item.getPlacementId())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getPlacementId());
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getBidType());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getStgIndexValue());
            // 加载开始时间
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getLoadStartTime());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getSceneNameValue());
            // 广告槽
            if (item.getAdSlot() != null) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdSlot());
            }
            // 平均ECPM
            if (item.getEcpmAvg() != -1) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getEcpmAvg());
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdPositionTypeValue());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdPositionTypeName());

            // 额外字段
            addExtraFields(payload, item);
            // 发送事件
            getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告核心事件上报
     */
    public static void reportAdCore(
            AdPositionInfo adPositionInfo,
            int code,
            String message
    ) {
        // Decides whether a full event goes out. An item that is not cached only prints a debug
        // preview and returns. For the two decoded ad type tags, a matching strategy name logs and
        // continues to the send, a code that isBlocked rejects returns after a debug preview, and
        // a code isBlocked accepts continues to the send. Every other tag goes straight to the
        // send. A null item returns at once.
        if (adPositionInfo == null) {
            return;
        }

        // In this branch nothing is ever dispatched. The event is built only to be printed, and
        // only in debug mode.
        if (!adPositionInfo.isCached()) {
            // debug模式仅输出日志
            if (SdkMain.isDebugMode()) {
                try {
                    JSONObject simpleEvent = new JSONObject();
                    fillBaseFields(adPositionInfo, simpleEvent);
                    simpleEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
                    simpleEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
                    simpleEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getLoadStartTime());
                    simpleEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getSceneNameValue());
                    simpleEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getResponseLatencyMs());
                    if (adPositionInfo.getLoadDuration() > 0) {
                        simpleEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getLoadDuration());
                    }
                    if (adPositionInfo.getLoadDurationMs() > 0) {
                        simpleEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getLoadDurationMs());
                    }
                    JSONObject printObj = new JSONObject();
                    printObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), simpleEvent);
                    AppLogger.debug(logTag, JsonUtils.formatJson(printObj.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // 特殊广告位校验
        if (adPositionInfo.getAdTypeTag().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || adPositionInfo.getAdTypeTag().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {

            // The decoded constant is on the left of equals, so a null strategy name simply does
            // not match and the isBlocked check runs.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adPositionInfo.getStrategyName())) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (!isBlocked(code, message)) {
                // 未命中过滤规则，debug模式记录日志
                if (SdkMain.isDebugMode()) {
                    try {
                        JSONObject simpleEvent = new JSONObject();
                        fillBaseFields(adPositionInfo, simpleEvent);
                        simpleEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
                        simpleEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
                        simpleEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getLoadStartTime());
                        simpleEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getSceneNameValue());
                        simpleEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getResponseLatencyMs());
                        if (adPositionInfo.getLoadDuration() > 0) {
                            simpleEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getLoadDuration());
                        }
                        if (adPositionInfo.getLoadDurationMs() > 0) {
                            simpleEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getLoadDurationMs());
                        }
                        JSONObject printObj = new JSONObject();
                        printObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        printObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), simpleEvent);
                        AppLogger.debug(logTag, JsonUtils.formatJson(printObj.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
        }

        // 构建完整事件数据
        JSONObject mainEvent = new JSONObject();
        // The full event is built only on the paths above that do not return. Example: a cached
        // item with one of the two tags and a code whose errorMessages entry is empty, such as
        // 200, reaches this point.
        try {
            // 填充基础字段
            fillBaseFields(adPositionInfo, mainEvent);
            // 错误码与错误信息
            mainEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            mainEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            // 时间信息
            mainEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getLoadStartTime());
            mainEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getSceneNameValue());
            // 耗时数据
            mainEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getResponseLatencyMs());
            // Both durations are added only when positive, so 0 and negative values are omitted.
            // The same rule applies in the two debug previews above.
            if (adPositionInfo.getLoadDuration() > 0) {
                mainEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getLoadDuration());
            }
            if (adPositionInfo.getLoadDurationMs() > 0) {
                mainEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getLoadDurationMs());
            }
            if (adPositionInfo.getVideoUrl() != null) {
                mainEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getVideoUrl());
            }
            // 场景标签
            if (!TextUtils.isEmpty(adPositionInfo.getSceneTag())) {
                mainEvent.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getSceneTag());
            }
            // 填充媒体字段
            fillMediaFields(mainEvent, adPositionInfo, false);
            // 添加额外字段
            addExtraFields(mainEvent, adPositionInfo);
            // 发送事件
            getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), mainEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Defers reportAdCore through HandlerUtils.runAsync. tagInfo is captured by reference, so its
     * getters are read when the task runs, not when this method is called. Changes made to the
     * item in between show up in the event.
     */
    public static void reportAdAsync(AdPositionInfo tagInfo, int i, String discardMsg) {
        Runnable taskReport = () -> {
            reportAdCore(tagInfo, i, discardMsg);
        };
        HandlerUtils.runAsync(taskReport);
    }

    /**
     * 填充广告字段到JSONObject
     *
     * @param adPositionInfo 广告位置信息
     * @param ext            目标JSON对象
     */
    private static void fillBaseFields(AdPositionInfo adPositionInfo, JSONObject ext) {
        // 复用已有的方法填充基础广告字段
        fillAdFields(adPositionInfo, ext);

        // Runs after fillAdFields, so any key written by both ends with the value put here.
        // Optional strings are skipped when null or empty, an expiry of -1 is skipped, and a
        // JSONException stops the remaining puts but is only printed. Almost every reporter that
        // takes an AdPositionInfo starts with this method.
        try {
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getStgName());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getStgDisplayName());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getAdFormat());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getStgId());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getAdSource());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getSourceKey());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getAdSlotValue());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getModuleName());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getVadPosName());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getAdTypeTag());
            long expireMs = adPositionInfo.getExpireMs();
            // -1 is the value meaning no expiry. Any other value, including 0, is sent.
            if (expireMs != -1) {
                ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), expireMs);
            }
            if (!TextUtils.isEmpty(adPositionInfo.getPosKey())) {
                ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getPosKey());
            }
            if (!TextUtils.isEmpty(adPositionInfo.getPageSourceValue())) {
                ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getPageSourceValue());
            }
            if (!TextUtils.isEmpty(adPositionInfo.getSceneId())) {
                ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getSceneId());
            }
            if (!TextUtils.isEmpty(adPositionInfo.getExtraInfo())) {
                ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getExtraInfo());
            }
            if (!TextUtils.isEmpty(adPositionInfo.getExtraCode())) {
                ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getExtraCode());
            }
            if (!TextUtils.isEmpty(adPositionInfo.getSceneName())) {
                ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getSceneName());
            }
            if (!TextUtils.isEmpty(adPositionInfo.getAdSourceName())) {
                ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getAdSourceName());
            }
            if (!TextUtils.isEmpty(adPositionInfo.getSourceKeyValue())) {
                ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getSourceKeyValue());
            }
            if (!TextUtils.isEmpty(adPositionInfo.getStgKey())) {
                ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getStgKey());
            }
            if (adPositionInfo.getPredictEcpm() != null) {
                ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getPredictEcpm());
            }
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getEcpm());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getEcpmMax());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getLoadOrder());
            String algStrategy = adPositionInfo.getAlgStrategy();
            if (!TextUtils.isEmpty(algStrategy)) {
                // 算法策略
                ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), algStrategy);
            }
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getStgTag());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getEcpmKey());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getStrategyName());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getShowLimit());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getSdkName());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getContainerId());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.isLoaded());

            if (!TextUtils.isEmpty(adPositionInfo.getCpAdPosId())) {
                ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getCpAdPosId());
            }
            // The retry count is sent only together with a non-empty strategy id. Likewise, below,
            // the show count is tied to a non-empty ad type name.
            if (!TextUtils.isEmpty(adPositionInfo.getStrategyId())) {
                ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getRetryCount());
                ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getStrategyId());
            }
            if (!TextUtils.isEmpty(adPositionInfo.getAdTypeName())) {
                ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getShowCount());
                ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getAdTypeName());
            }
            // The bid price is read only when AdPositionManager2 reports frequency enabled. It is
            // skipped when null and unboxed with doubleValue otherwise. The auto-load flag is
            // written regardless.
            boolean biddingEnabled = AdPositionManager2.isFrequencyEnabled();
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.isAutoLoadEnabled());
            if (biddingEnabled) {
                Double localBidPrice = AdPositionManager2.getBidPrice();
                if (localBidPrice != null) {
                    ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), localBidPrice.doubleValue());
                }
            }
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.isAdEnabled());
            if (!TextUtils.isEmpty(adPositionInfo.getPredictEcpmText())) {
                ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getPredictEcpmText());
            }
            if (!TextUtils.isEmpty(adPositionInfo.getAdSourceId())) {
                ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getAdSourceId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one of two decoded status strings depending on success, plus strategy, ECPM and one
     * identity field. A null item returns early. A JSONException skips the remaining puts, but the
     * event is still sent.
     */
    public static void reportAdBoolean(AdPositionInfo adPositionInfo, boolean success, int imgEocde) {
        // 空值检查
        if (adPositionInfo == null) {
            return;
        }
        JSONObject payload = new JSONObject();

        try {
            // 广告结果
            String successStatus = success
                    ? StringDecoder.decode(new byte[]{}, new byte[]{})
                    : StringDecoder.decode(new byte[]{}, new byte[]{});
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), successStatus);
            // The code is sent as its decimal text, so 3 becomes "3", not a number.
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(imgEocde));
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getStgName());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getStgDisplayName());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getEcpm());
            // The container id takes priority, then the SDK name, and otherwise an empty string,
            // so this key is always present.
            if (!TextUtils.isEmpty(adPositionInfo.getContainerId())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getContainerId());
            } else if (!TextUtils.isEmpty(adPositionInfo.getSdkName())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getSdkName());
            } else {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 添加额外信息字段（如果有的话）
        addExtraFields(payload, adPositionInfo);
        getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
    }

    /**
     * Unlike fillAdFields, this throws JSONException to its caller, which then skips its remaining
     * puts. showInterval controls whether the minimum show field is added: reportAdError and
     * reportAdTiming pass true, and reportAdCore passes false.
     */
    private static void fillMediaFields(
            JSONObject params,
            AdPositionInfo item,
            boolean showInterval) throws JSONException {
        if (!TextUtils.isEmpty(item.getPageIdentity())) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getPageIdentity());
        }
        // ECPM基准值（大于等于0时才设置）
        if (item.getEcpmBase() >= 0) {
            // A value of 0 is sent, while negative values such as -1 are left out.
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getEcpmBase());
        }
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getMaxLoadCount());
        // The ECPM limit is sent only together with a non-empty override id.
        if (!TextUtils.isEmpty(item.getVAdPosId())) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getVAdPosId());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getEcpmLimit());
        }
        if (!TextUtils.isEmpty(item.getAdPositionType())) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdPositionType());
        }
        if (!TextUtils.isEmpty(item.getAdPosName())) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdPosName());
        }
        if (showInterval) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getMinShow());
        }
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAutoStrategyType());
    }

    /**
     * Sends the base fields, the id and name of error2, timing and load age. tag is null-checked,
     * but error2 is not, so it must be non-null.
     */
    public static void reportAdWithInfo(AdPositionInfo tag, NamedId error2) {
        // 空值检查
        if (tag == null) {
            return;
        }
        JSONObject localJobSystemReportClickData = new JSONObject();
        try {
            // 填充基础字段（广告位信息、广告信息等）
            fillBaseFields(tag, localJobSystemReportClickData);
            localJobSystemReportClickData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), error2.getId());
            localJobSystemReportClickData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), error2.getName());
            // 加载开始时间
            localJobSystemReportClickData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getLoadStartTime());
            localJobSystemReportClickData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getSceneNameValue());
            localJobSystemReportClickData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag.getLoadAgeMs());
            // 额外字段
            addExtraFields(localJobSystemReportClickData, tag);
            getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), localJobSystemReportClickData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * A null item logs a warning and returns. Otherwise the display name is logged at debug level.
     * i is sent as its decimal text, so 2 becomes "2".
     */
    public static void reportAdIndex(AdPositionInfo item, int i) {
        if (item == null) { // 空值校验
            AppLogger.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getStgDisplayName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject eve = new JSONObject();
        try {
            fillBaseFields(item, eve);
            eve.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getLoadStartTime());
            eve.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getSceneNameValue());
            // 响应时间
            eve.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getResponseLatencyMs());

            eve.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(i));

            addExtraFields(eve, item);
            getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eve);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Minimal base-plus-extra event under its own decoded name. It has the same layout as
     * reportAdLoad, reportAdState and reportAdSilent, which differ only in event name.
     */
    public static void reportAdSimple(AdPositionInfo item) {
        if (item == null) { // 空值校验
            return;
        }
        JSONObject ext = new JSONObject();
        fillBaseFields(item, ext);
        addExtraFields(ext, item);
        getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), ext);
    }

    /**
     * Each of the module id, ad tags and ad list is written only when present and non-empty. These
     * are the values applyPositionLimits sets. A JSONException goes back to the caller.
     */
    private static void fillListFields(JSONObject result, AdPositionInfo adPositionInfo) throws JSONException {
        if (!TextUtils.isEmpty(adPositionInfo.getModuleId())) {
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getModuleId());
        }
        if (adPositionInfo.getAdTags() != null && adPositionInfo.getAdTags().size() > 0) {
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getAdTags());
        }
        if (adPositionInfo.getAdList() != null && adPositionInfo.getAdList().size() > 0) {
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getAdList());
        }
    }

    /**
     * The send is inside the try, so a failed put sends nothing. The exception is swallowed
     * without even a stack trace.
     */
    public static void reportCode(int code, String msg) {
        JSONObject extra = new JSONObject();
        try {
            extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
            sendRaw(StringDecoder.decode(new byte[]{}, new byte[]{}), extra);
        } catch (JSONException e) {
        }
    }

    /**
     * Uses the same override rule as fillAdFields. With an empty override id, the position key and
     * name fill the two override keys. Otherwise the override id and its name fill them.
     */
    private static void fillRequestFields(CacheStats resultHolder, JSONObject payload) throws JSONException {
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getPositionKey());
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getAdId());
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getSceneKey());
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getAdPosName());
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getAdPositionType());
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getAdPositionTypeName());
        if (TextUtils.isEmpty(resultHolder.getVAdPosId())) {
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getPositionKey());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getAdPosName());
        } else {
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getVAdPosId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getVadPosName());
        }
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getStgId());
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getStgName());
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getCrowdId());
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getStrategyPhase());
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getAutoStrategyType());
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getAutoStrategyId());
    }

    /**
     * Minimal base-plus-extra event. A null item sends nothing.
     */
    public static void reportAdState(AdPositionInfo item) {
        if (item == null) { // 空值校验
            return;
        }
        JSONObject ext = new JSONObject();
        fillBaseFields(item, ext);
        addExtraFields(ext, item);
        getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), ext);
    }

    /**
     * Key and value are sent under two decoded keys through sendSimpleEvent. A null argument
     * removes its key.
     */
    public static void reportPair(String key, String value) {
        JSONObject extra = new JSONObject();
        try {
            extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendSimpleEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), extra);
    }

    /**
     * Minimal base-plus-extra event under its own decoded name. A null item sends nothing.
     */
    public static void reportAdSilent(AdPositionInfo item) {
        if (item == null) { // 空值校验
            return;
        }
        JSONObject ext = new JSONObject();
        fillBaseFields(item, ext);
        addExtraFields(ext, item);
        getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), ext);
    }

    /**
     * Adds bid, ECPM, fallback, page and price data to the request fields and sends them through
     * sendSimpleEvent. resultHolder must be non-null. The debug log lines do not affect the
     * payload.
     */
    public static void reportRequestDetail(CacheStats resultHolder) {
        JSONObject params = new JSONObject();
        try {
            fillRequestFields(resultHolder, params);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getBidFloor());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getEcpm());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getBidPrice());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.isFallbackUsed());
            // The load duration is sent only when positive, but the debug log below prints it
            // whatever its value.
            final long cacheDuration = resultHolder.getLoadDuration();
            if (cacheDuration > 0) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cacheDuration);
            }
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getPageName());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getPageTitle());
            // The strategy type is read only for the debug log. It is never put into the payload.
            final int cacheCode = resultHolder.getStrategyType();
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultHolder.getPriceMap());
            // 上限非正时记为 -1
            final int limit = resultHolder.getResultCode();
            // Example: a result code of 12 is sent as 12, while 0 or -5 is sent as -1.
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), limit > 0 ? limit : -1);

            // 调试日志：输出详情
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.debug(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheDuration
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + resultHolder.getPageName()
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + resultHolder.getPageTitle()
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheCode
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + limit
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
            );
            AppLogger.debug(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().sendSimpleEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
    }

    /**
     * Same layout as reportAdExtra, plus the reward key when it is non-null. A null item returns
     * early.
     */
    public static void reportAdFull(AdPositionInfo adPositionInfo) {
        // 空值校验
        if (adPositionInfo == null) {
            return;
        }
        JSONObject ext = new JSONObject();
        try {
            // 填充基础字段
            fillBaseFields(adPositionInfo, ext);
            // 广告基本信息
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getLoadPriority());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getExtraTag());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getLoadStartTime());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getSceneNameValue());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getCacheTime());
            if (adPositionInfo.getRewardKey() != null) {
                ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getRewardKey());
            }
            // 添加额外字段
            addExtraFields(ext, adPositionInfo);
            getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses fillAdFields instead of fillBaseFields and has no null check, so item must be non-null.
     * A JSONException skips the remaining puts, but the event is still sent with the extra fields.
     */
    public static void reportAdFinal(AdPositionInfo item) {
        JSONObject ext = new JSONObject();
        try {
            // ==================== 基础配置信息 ====================
            fillAdFields(item, ext);
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdTypeTag());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdSource());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getSourceKey());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getAdSlotValue());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getModuleName());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getVadPosName());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getSortOrder());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getPriceText());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getLoadStartTime());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getSceneNameValue());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getResponseLatencyMs());
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getSdkName());
            fillListFields(ext, item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 添加额外字段（如果有）
        addExtraFields(ext, item);
        getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), ext);
    }

    /**
     * Sends base fields, priority, tag, timing and cache time, then extra fields. A null item
     * returns before anything is built.
     */
    public static void reportAdExtra(AdPositionInfo tagInfo) {
        // 空值检查
        if (tagInfo == null) {
            return;
        }

        // JSON容器
        JSONObject info = new JSONObject();

        try {
            // ==================== 基础配置信息 ====================
            // 填充基础字段（广告位信息、广告信息等）
            fillBaseFields(tagInfo, info);

            // ==================== 广告优先级与状态 ====================
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tagInfo.getLoadPriority());
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tagInfo.getExtraTag());

            // ==================== 时间信息 ====================
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tagInfo.getLoadStartTime());
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tagInfo.getSceneNameValue());

            // ==================== 缓存信息 ====================
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tagInfo.getCacheTime());

            // ==================== 额外字段 ====================
            addExtraFields(info, tagInfo);

            // ==================== 发送事件 ====================
            getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), info);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送广告事件；特定事件同时分发给服务提供方。
     *
     * @param eventName 事件名称，用于标识不同类型的广告事件
     * @param args      事件参数，包含事件相关的所有数据
     */
    public void sendEvent(String eventName, JSONObject args) {
        // Builds the merged payload once and hands it to AnalyticsReporter2. A JSONException from
        // buildPayload drops the event without any log.
        try {
            JSONObject localData = buildPayload(eventName, args);
            AnalyticsReporter2.getInstance(SdkMain.getAppContext())
                    .dispatchEvent(eventName, localData);
            // Only these two decoded event names also go to ServiceProvider, which receives the
            // same merged object that was dispatched above.
            if (eventName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || eventName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                ServiceProvider.getInstance().report(
                        SdkMain.getAppContext(),
                        eventName,
                        localData
                );
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Same as sendEvent without the ServiceProvider branch. reportRequest, reportSimple,
     * reportKeyValues, reportPair, reportRequestDetail and sendRaw use it.
     */
    public void sendSimpleEvent(String eventName, JSONObject args) {
        try {
            JSONObject localData = buildPayload(eventName, args);
            AnalyticsReporter2.getInstance(SdkMain.getAppContext())
                    .dispatchEvent(eventName, localData);
        } catch (JSONException e) {
        }
    }

    public static void reportAdIgnored(AdPositionInfo item) {
    }
}
