/*
 * Static helpers that collect app and device properties into JSONObjects and pass them to
 * AnalyticsManager.mergeUserProps, plus JSON copy and merge utilities and two integer selectors.
 * copyJson and mergeJson swallow all exceptions, so a failure part-way leaves the target partly
 * updated with no signal to the caller.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceReportUtils {

    /**
     * The manufacturer is trimmed, and a null value is replaced by a decoded default. It is then
     * compared, ignoring case, against three decoded names, each mapped to a decoded replacement;
     * the first match wins. With no match, the trimmed value is returned.
     */
    public static String getBrand() {
        String brand = Build.MANUFACTURER;
        if (brand == null) {
            brand = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            brand = brand.trim();
        }
        try {
            if (!TextUtils.isEmpty(brand)) {
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(brand)) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(brand)) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(brand)) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        } catch (Exception e) {
        }
        return brand;
    }

    /**
     * Existing keys in json_to are overwritten by json_from's values; a null source does nothing.
     */
    public static void copyJson(JSONObject json_from, JSONObject json_to) {
        if (json_from == null) {
            return;
        }
        try {
            Iterator<String> iterator = json_from.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                json_to.put(key, json_from.get(key));
            }
        } catch (Exception e) {
        }
    }

    /**
     * For each key of json_a, removes the first key in json_b equal to it ignoring case, then puts
     * json_a's value. For example, a {"Name":1} and b {"name":2} leave b as {"Name":1}. The break
     * right after remove keeps json_b's iterator from being advanced after it was modified.
     */
    public static void mergeJson(JSONObject json_a, JSONObject json_b) {
        try {
            Iterator<String> iterator_a = json_a.keys();
            while (iterator_a.hasNext()) {
                String a_key = iterator_a.next();
                Iterator<String> iterator_b = json_b.keys();
                while (iterator_b.hasNext()) {
                    String b_key = iterator_b.next();
                    if (!TextUtils.isEmpty(a_key)
                            && a_key.toLowerCase().equals(b_key.toLowerCase())) {
                        json_b.remove(b_key);
                        break;
                    }
                }
                json_b.put(a_key, json_a.get(a_key));
            }
        } catch (Exception e) {
        }
    }

    public static void reportJson(JSONObject json) {
        AnalyticsManager.getInstance().mergeUserProps(json);
    }

    /**
     * A JSONException part-way through still reports whatever keys were already put.
     */
    public static void reportDeviceInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkMain.getAppId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkMain.getAppId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkMain.getChannelName());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkMain.getChannelName());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils.getAppVersionCode());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportJson(json);
    }

    /**
     * Unlike reportDeviceInfo, a JSONException here skips the report entirely.
     */
    public static void reportAppInfo() {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkMain.getAppId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkMain.getChannelName());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils.getAppName());
            AnalyticsManager.getInstance().mergeUserProps(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns value when sale is 0 or 2, else other_sale; for example, (1, 5, 9) gives 9.
     */
    public static int pickIfNotZeroOrTwo(int sale, int value, int other_sale) {
        if (sale == 0) {
            return value;
        }
        if (sale == 2) {
            return value;
        }
        return other_sale;
    }
    /**
     * Same rule as pickIfNotZeroOrTwo with the last two parameters swapped; for example, (0, 5, 9)
     * gives 9 and (1, 5, 9) gives 5.
     */
    public static int pickIfZeroOrTwo(int sale, int other_sale, int value) {
        if (sale == 0) {
            return value;
        }
        if (sale == 2) {
            return value;
        }
        return other_sale;
    }
}
