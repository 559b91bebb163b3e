/*
 * Gathers device, app and identifier values into JSON objects and into timestamped parameter
 * strings, and adds an MD5 signature to the JSON. The string builders share one starting value
 * from getOaidOrDefault, or from getCachedDeviceId or getFixedPrefix, and add the caller's value,
 * the type, a 0/1 flag from debug, a literal "0" and the current milliseconds. buildDeviceInfo
 * builds a new JSONObject on every call unless setCacheEnabled(true) was called. In that case it
 * hands off to getCachedDeviceInfo, which keeps one static object under the class lock, fills its
 * fixed fields once and refreshes the changing fields on each call. cachedOaid keeps the encoded
 * identifier between calls until resetCachedOaid clears it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.syh.bean.MdidInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoCollector {

    /**
     * Holds the encoded identifier written by getCachedDeviceInfo; it is encoded only while this
     * is empty, so after the first success later calls reuse it until resetCachedOaid sets it back
     * to "".
     */
    private static String cachedOaid;
    /**
     * When true, buildDeviceInfo returns a copy of the shared cached object instead of building a
     * new one; only setCacheEnabled changes it.
     */
    private static boolean cacheEnabled;
    /**
     * Shared JSON built on the first getCachedDeviceInfo call with a non-null context; all later
     * reads and writes happen inside that synchronized method.
     */
    private static JSONObject cachedDeviceJson;
    private static StringBuilder builderCache;

    /**
     * Compares the value from getOaidOrDefault, with the debug argument taken from LogSwitch,
     * against a decoded constant; equals is called on the returned value, so it must not be null.
     */
    public static boolean matchesFirstValue() {
        String oaid = getOaidOrDefault(LogSwitch.isEnabled());
        return oaid.equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same check as matchesFirstValue, against the constant decoded on the next line.
     */
    public static boolean matchesSecondValue() {
        String oaid = getOaidOrDefault(LogSwitch.isEnabled());
        return oaid.equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same check again, against its own decoded constant.
     */
    public static boolean matchesThirdValue() {
        String oaid = getOaidOrDefault(LogSwitch.isEnabled());
        return oaid.equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * With debug false this returns ConfigConstants.testModeValue straight away and never reads
     * the store. With debug true it returns the stored value when that value is non-empty, and
     * otherwise falls through to the decoded value at the end. The stored value must not be null,
     * because isEmpty is called on it directly.
     */
    public static String getOaidOrDefault(boolean debug) {
        if (debug) {
            String cached = PreferenceStore2.getInstance().getValue();
            if (!cached.isEmpty()) {
                return cached;
            }
        } else {
            return ConfigConstants.testModeValue;
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * With debug true, a stored value equal to the first decoded constant is swapped for the
     * second one. Whatever remains is returned if it is non-empty. Every other case, including
     * debug false, ends with ConfigConstants.testModeValue.
     */
    public static String getOaidFromStore(boolean debug) {
        String result;
        if (debug) {
            String stored = PreferenceStore2.getInstance().getValue();
            result = stored;
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(stored)) {
                result = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            if (!result.isEmpty()) {
                return result;
            }
        }
        return ConfigConstants.testModeValue;
    }

    /**
     * Returns ConfigConstants.privacyPolicyUrl unless debug is true and the stored value is
     * non-empty. The checks run in order and the first marker found wins: if the stored value
     * contains both the first and the second marker, the first branch sets the result and the
     * later tests never run. If no marker matches, the URL default is kept.
     */
    public static String getCachedDeviceId(boolean debug) {
        if (debug) {
            String cached = PreferenceStore2.getInstance().getValue();
            if (!cached.isEmpty()) {
                String result = ConfigConstants.privacyPolicyUrl;
                if (cached.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    result = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (cached.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    result = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (cached.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    result = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                return result;
            }
        }
        return ConfigConstants.privacyPolicyUrl;
    }

    // ========== 带标识的参数构建 ==========

    public static String buildKeyString(int type, String value) {
        // The starting value comes from getOaidOrDefault with LogSwitch's flag, so the same inputs
        // give a different start in the two modes.
        String oaid = getOaidOrDefault(LogSwitch.isEnabled());
        StringBuilder sb = new StringBuilder();
        sb.append(oaid);
        sb.append(value);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(type);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The millisecond timestamp goes last, so two calls with the same type and value still
        // give different strings.
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }

    /**
     * Same layout as formatParam, with getOaidOrDefault(debug) as the starting value.
     */
    public static String buildTimedParam(int type, String value, boolean debug) {
        return formatParam(type, value, getOaidOrDefault(debug), debug);
    }

    public static String buildSignedParam(String value, String prefix, boolean debug) {
        // buildSignedString appends its arguments as prefix, value, suffix, so this result starts
        // with the default value, then this method's prefix argument, then its value argument.
        return buildSignedString(getOaidOrDefault(debug), value, prefix, debug);
    }

    /**
     * The parameters are appended in the order prefix, value, suffix, not in the order they are
     * declared. For example, debug=false gives prefix+value+suffix, a decoded piece, "1", a
     * decoded piece, "0", a decoded piece, then the current milliseconds.
     */
    public static String buildSignedString(String prefix, String suffix, String value, boolean debug) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The flag is inverted: debug=false writes 1 and debug=true writes 0.
        sb.append(!debug ? 1 : 0);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append("0");
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }

    /**
     * Layout: prefix, suffix, two decoded pieces, type, decoded piece, flag, decoded piece, "0",
     * decoded piece, timestamp. For example, type=3 with debug=false puts 3, then 1, then 0
     * between the separators, and ends with the time.
     */
    public static String formatParam(int type, String suffix, String prefix, boolean debug) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(suffix);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(type);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // As in buildSignedString, debug=false writes 1 and debug=true writes 0.
        sb.append(!debug ? 1 : 0);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append("0");
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }

    public static String formatParamWithSource(int type, String suffix, boolean debug) {
        // The prefix comes from getCachedDeviceId, so it is privacyPolicyUrl unless debug is true
        // and a stored value matches a marker.
        String prefix = getCachedDeviceId(debug);
        return formatParam(type, suffix, prefix, debug);
    }

    public static String formatParamWithFixedPrefix(int type, String suffix, boolean debug) {
        String prefix = getFixedPrefix(debug);
        return formatParam(type, suffix, prefix, debug);
    }

    /**
     * Ignores debug and always returns the decoded constant.
     */
    public static String getFixedPrefix(boolean debug) {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Plain concatenation of the getOaidOrDefault value and the suffix, with no timestamp or
     * separators.
     */
    public static String prefixWithSource(String suffix, boolean debug) {
        String prefix = getOaidOrDefault(debug);
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(suffix);
        return sb.toString();
    }

    // ========== 缓存控制 ==========

    public static void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    public static void resetCachedOaid() {
        // Setting "" makes the TextUtils.isEmpty check in getCachedDeviceInfo true again, so the
        // next call with extraFlag encodes a new raw value.
        cachedOaid = "";
    }

    // ========== 设备信息获取 ==========

    public static String getOaidValue(Context context) {
        // Returns "" whenever SettingsStore's flag is off. When the flag is on and LogSwitch is
        // enabled, a non-empty property under the decoded key overrides the value; otherwise the
        // OAID from the mdid provider's info is returned. The context argument is not read.
        String result = "";
        if (SettingsStore.getInstance().isFlagEnabled()) {
            if (LogSwitch.isEnabled()) {
                String key = StringDecoder.decode(new byte[]{}, new byte[]{});
                result = MediaStorePropertyStore.getInstance().getProperty(key, null);
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            }
            result = ComponentManager.Companion.getInstance().getMdidProvider().getMdidInfo().getOaid();
        }
        return result;
    }

    /**
     * Same gating and property override as getOaidValue, but falls back to
     * BuildInfoUtil.getDeviceId(context) instead of the mdid provider.
     */
    public static String getCachedOaid(Context context) {
        String result = "";
        if (SettingsStore.getInstance().isFlagEnabled()) {
            if (LogSwitch.isEnabled()) {
                String key = StringDecoder.decode(new byte[]{}, new byte[]{});
                result = MediaStorePropertyStore.getInstance().getProperty(key, null);
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            }
            result = BuildInfoUtil.getDeviceId(context);
        }
        return result;
    }

    public static String getCdidValue() {
        return ComponentManager.Companion.getInstance().getDeviceProvider().getCdid();
    }

    /**
     * Returns SettingsStore's channel id when LogSwitch is enabled and ConfigConstants.versionCode
     * otherwise, whatever the method name suggests.
     */
    public static int getLimitState() {
        int channelId;
        if (LogSwitch.isEnabled()) {
            channelId = SettingsStore.getInstance().getChannelId();
        } else {
            channelId = ConfigConstants.versionCode;
        }
        return channelId;
    }

    /**
     * A null url comes back as null. A url that already contains the decoded marker comes back
     * unchanged. Any other url gets a decoded piece and the current milliseconds appended.
     */
    public static String appendTimestamp(String url) {
        String result = url;
        if (url != null) {
            StringBuilder sb;
            if (!url.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                sb = new StringBuilder();
                sb.append(url);
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(System.currentTimeMillis());
                result = sb.toString();
            } else {
                result = url;
            }
        }
        return result;
    }

    // ========== 设备信息构建 ==========

    public static JsonBundle wrapInfoObject(JsonBundle data, boolean success) {
        // The first int is always 0. The second is 0 on success and 1 on failure, and the given
        // data is nested under the third key.
        JsonBundle wrapper = new JsonBundle();
        try {
            wrapper.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            wrapper.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), success ? 0 : 1);
            wrapper.putBundle(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        } catch (Exception e) {
            e.printStackTrace();
            // If building the wrapper throws, the bare data is returned, so callers can get back
            // either the wrapped or the unwrapped shape.
            return data;
        }
        return wrapper;
    }

    public static JSONObject buildDeviceInfoNoExtra(Context context) {
        // Passes oaidCheck=false, and through buildDeviceInfoWithFlag extraFlag is true, so the
        // encoded field is written but the raw field at the oaidCheck step is not.
        return buildDeviceInfoWithFlag(context, false);
    }

    public static JSONObject buildDeviceInfoWithFlag(Context context, boolean oaidCheck) {
        return buildDeviceInfo(context, oaidCheck, true);
    }

    public static JSONObject buildDeviceInfo(Context context, boolean oaidCheck, boolean extraFlag) {
        // The cached path also takes the case where context is null, and it returns a copy of the
        // shared object rather than a fresh one.
        if (cacheEnabled) {
            return getCachedDeviceInfo(context, oaidCheck, extraFlag);
        }

        long startTime = SystemClock.elapsedRealtime();
        JSONObject jsonObject = new JSONObject();
        // A null context gives back an empty object. A JSONException part way through leaves the
        // fields already put in place and still returns the object.
        if (context != null) {
            try {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getLimitState());

                // The raw value is added only when both flags are true; getCachedOaid runs again
                // for each later use in this method rather than once.
                if (oaidCheck && extraFlag) {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getCachedOaid(context));
                }

                if (extraFlag) {
                    // If encoding throws, the same key gets the raw unencoded value, so the field
                    // is present either way.
                    try {
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                ComponentManager.Companion.getInstance().getMdidProvider().encode(getCachedOaid(context)));
                    } catch (Exception e) {
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getCachedOaid(context));
                    }
                }

                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL);

                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getVersionCode(context, context.getPackageName()));
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getVersionName(context, context.getPackageName()));
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ChannelHelper.getChannel(context));

                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ComponentManager.Companion.getInstance().getDeviceProvider().getDeviceId());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);

                // Four fields are always set to the fixed value -1.
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);

                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigConstants.timezoneValue);

                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), BuildInfoUtil.getBuildBrand());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), BuildInfoUtil.getBuildBoard());

                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getScreenSize(context));
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getCdidValue());

                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getNetworkType(context));
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MANUFACTURER);
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getChannel(context));

                MdidInfoBean mdidInfo = ComponentManager.Companion.getInstance().getMdidProvider().getMdidInfo();
                // The field is written only when the provider's info and its OAID are non-null,
                // but the written value comes from getOaidValue, which can be "" or a property
                // override rather than the bean's own value.
                if (mdidInfo != null) {
                    if (mdidInfo.getOaid() != null) {
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getOaidValue(context));
                    }
                    if (mdidInfo.getCdid() != null) {
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mdidInfo.getCdid());
                    }
                }

                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ResourceUtil.getInstance().getResourceValue(AppContextHolder2.getContext().getResources()));

                // The timestamp is read once and used both for the stored field and inside the
                // signature, so the two always match.
                long timestamp = System.currentTimeMillis();
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);

                // request signature
                StringBuilder signBuilder = new StringBuilder();
                signBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                signBuilder.append(ConfigConstants.timezoneValue);
                signBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (extraFlag) {
                    signBuilder.append(getCachedOaid(context));
                }
                signBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                signBuilder.append(timestamp);
                signBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                signBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

                String signResult = Md5Utils.md5(signBuilder.toString()).toLowerCase();
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), signResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        logBuilder.append(SystemClock.elapsedRealtime() - startTime);
        return jsonObject;
    }

    /**
     * oaidCheck is always false here, so the raw field at the oaidCheck step never appears inside
     * the nested object.
     */
    public static JSONObject buildWrappedInfo(Context context, boolean extraFlag) {
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildDeviceInfo(context, false, extraFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    public static JSONObject buildWrappedDeviceInfo(Context context) {
        return buildWrappedInfo(context, true);
    }

    /**
     * JSONObject twin of wrapInfoObject: 0, then 0 or 1 for success, then the nested data, with
     * the bare data returned if building fails.
     */
    public static JSONObject wrapResponse(JSONObject data, boolean success) {
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), success ? 0 : 1);
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
        return wrapper;
    }

    // ========== 缓存设备信息 ==========

    public static synchronized JSONObject getCachedDeviceInfo(Context context, boolean oaidCheck, boolean extraFlag) {
        long startTime = SystemClock.elapsedRealtime();
        if (context != null) {
            try {
                if (cachedDeviceJson == null) {
                    cachedDeviceJson = new JSONObject();

                    cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getLimitState());
                    cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL);
                    cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getVersionCode(context, context.getPackageName()));
                    cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getVersionName(context, context.getPackageName()));
                    cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ChannelHelper.getChannel(context));
                    cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
                    cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);
                    cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigConstants.timezoneValue);
                    cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), BuildInfoUtil.getBuildBrand());
                    cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), BuildInfoUtil.getBuildBoard());
                    cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getScreenSize(context));
                    cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MANUFACTURER);
                }

                // refresh the per-call fields on the cached object
                cachedDeviceJson.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The key is removed first, so a call with oaidCheck or extraFlag false does not
                // keep the raw value left by an earlier call.
                if (oaidCheck && extraFlag) {
                    cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getCachedOaid(context));
                }

                cachedDeviceJson.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // With extraFlag false the encoded key stays removed. With extraFlag true the
                // encoding runs only while cachedOaid is empty and the raw value is not. If it
                // throws, the raw value is stored for this call and cachedOaid stays unchanged, so
                // the next call tries again.
                if (extraFlag) {
                    String rawOaid = getCachedOaid(context);
                    try {
                        if (TextUtils.isEmpty(cachedOaid) && !TextUtils.isEmpty(rawOaid)) {
                            cachedOaid = ComponentManager.Companion.getInstance().getMdidProvider().encode(rawOaid);
                        }
                        cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cachedOaid);
                    } catch (Exception e) {
                        cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), rawOaid);
                    }
                }

                // The device id and cdid are written only when missing or empty, so the first
                // non-empty value is kept for all later calls.
                if (TextUtils.isEmpty(cachedDeviceJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                    cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ComponentManager.Companion.getInstance().getDeviceProvider().getDeviceId());
                }
                if (TextUtils.isEmpty(cachedDeviceJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                    cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getCdidValue());
                }

                // Network type and channel are removed and written again on every call, because
                // they can change between requests.
                cachedDeviceJson.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getNetworkType(context));
                cachedDeviceJson.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getChannel(context));

                MdidInfoBean mdidInfo = ComponentManager.Companion.getInstance().getMdidProvider().getMdidInfo();
                if (mdidInfo != null) {
                    if (mdidInfo.getOaid() != null) {
                        cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getOaidValue(context));
                    }
                    if (mdidInfo.getCdid() != null) {
                        cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mdidInfo.getCdid());
                    }
                }

                // The resource value and the timestamp are also refreshed on every call; the
                // signature below uses this new timestamp.
                cachedDeviceJson.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ResourceUtil.getInstance().getResourceValue(AppContextHolder2.getContext().getResources()));

                long timestamp = System.currentTimeMillis();
                cachedDeviceJson.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);

                // request signature
                StringBuilder signBuilder = new StringBuilder();
                signBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                signBuilder.append(ConfigConstants.timezoneValue);
                signBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (extraFlag) {
                    signBuilder.append(getCachedOaid(context));
                }
                signBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                signBuilder.append(timestamp);
                signBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

                String signResult = Md5Utils.md5(signBuilder.toString()).toLowerCase();
                cachedDeviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), signResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        long endTime = SystemClock.elapsedRealtime();
        JSONObject result;
        try {
            // A deep copy is made through toString, so callers can change the result without
            // touching the shared cache; if parsing fails, the shared object itself is returned.
            result = new JSONObject(cachedDeviceJson.toString());
        } catch (JSONException e) {
            return cachedDeviceJson;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        logBuilder.append(endTime - startTime);
        return result;
    }
}
