/*
 * Sends single-property user profile updates to the analytics helper. Each method builds a one-key
 * JSONObject whose key comes from StringDecoder and passes it to AnalyticsHelper.updateProfile
 * with false. Failures while building or sending are swallowed, so callers never learn whether a
 * value was recorded.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter4 {
    /**
     * 上报字符串类型的属性
     */
    public static void reportString(String userAttr) {
        // Only this method drops null or empty input; the other reporters send whatever they
        // receive.
        if (TextUtils.isEmpty(userAttr)) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userAttr);
            AnalyticsHelper.updateProfile(object, false);
        } catch (Exception ignored) {
        }
    }

    /**
     * 上报布尔属性
     */
    public static void reportBoolean(boolean bool) {
        // Only JSONException is caught here and in reportText, so a runtime exception from the
        // decoder or the helper reaches the caller, unlike reportString and reportAttribute.
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bool);
            AnalyticsHelper.updateProfile(object, false);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 上报文本属性
     */
    public static void reportText(String text) {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
            AnalyticsHelper.updateProfile(object, false);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 上报字符串属性
     */
    public static void reportAttribute(String value) {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            AnalyticsHelper.updateProfile(object, false);
        } catch (Exception ignored) {
        }
    }

    /**
     * 根据设备检测结果和设置上报设备状态
     */
    public static void reportDeviceStatus() {
        try {
            String status;
            // The checks run in order: the device check wins over the settings flag, and the last
            // value is used only when neither holds.
            if (EnvironmentDetector.isRiskyDevice(AppContextHolder2.getContext())) {
                status = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (SettingsStore.getInstance().isFlagEnabled()) {
                status = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                status = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), status);
            AnalyticsHelper.updateProfile(object, false);
        } catch (Exception ignored) {
        }
    }
}
