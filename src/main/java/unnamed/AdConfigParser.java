/*
 * Turns JSON ad configuration into model objects, reading fields one by one with org.json and
 * using fastjson for whole-object binding and for debug dumps. parseConfig reads three string
 * arrays from raw text. parseBaseConfig and parseExtendedConfig share fillBaseConfig, which fills
 * the common fields and hands the nested delay object to parseDelayConfig and arrays to
 * parseStringList. parseAdInfo instead binds the whole object through fastjson. Every public
 * parser logs its result as JSON only when SdkMain reports debug mode, and every key is produced
 * by StringDecoder at the point it is read.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigParser {

    public static AdConfig parseConfig(String content) {
        // Null or empty text returns null here, while the other public parsers return a default
        // object instead.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        AdConfig adConfig = new AdConfig();
        // optJSONArray gives null for a missing or non-array key, and parseStringList turns that
        // into an empty list, so in practice only malformed text reaching the JSONObject
        // constructor throws.
        try {
            JSONObject jsonObject = new JSONObject(content);

            JSONArray primary = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            adConfig.primaryList = parseStringList(primary);

            JSONArray secondary = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            adConfig.secondaryList = parseStringList(secondary);

            JSONArray extra = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            adConfig.extraList = parseStringList(extra);
        } catch (JSONException e) {
            // After a parse failure the stack trace is printed and the lists keep AdConfig's own
            // initial values; the object is still returned, not null.
            e.printStackTrace();
        }
        if (SdkMain.isDebugMode()) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(adConfig));
        }
        return adConfig;
    }

    /**
     * A missing nested object yields a null delay rather than a disabled one, so readers of
     * baseConfig.delay must handle null.
     */
    private static DelayConfig parseDelayConfig(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        DelayConfig config = new DelayConfig();
        config.enabled = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        config.delayMillis = obj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        return config;
    }

    /**
     * Always returns a non-null, mutable list; empty strings are dropped and non-string items are
     * coerced by optString, so ["a", "", 5] yields [a, 5].
     */
    private static List<String> parseStringList(JSONArray array) {
        List<String> result = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                String item = array.optString(i);
                if (!TextUtils.isEmpty(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * fillBaseConfig ignores a null object, so null input still returns a BaseConfig holding only
     * its field initialisers.
     */
    public static BaseConfig parseBaseConfig(JSONObject obj) {
        BaseConfig config = new BaseConfig();
        fillBaseConfig(config, obj);
        if (SdkMain.isDebugMode()) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(config));
        }
        return config;
    }

    public static AdInfo3 parseAdInfo(JSONObject obj) {
        // Null gives an empty AdInfo3; otherwise the object is written back to text and bound by
        // fastjson, so the mapping follows AdInfo3's properties rather than the keys read
        // elsewhere in this class.
        AdInfo3 info = obj == null ? new AdInfo3() : JSON.parseObject(obj.toString(), AdInfo3.class);
        if (SdkMain.isDebugMode()) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(info));
        }
        return info;
    }

    public static ExtendedAdConfig parseExtendedConfig(JSONObject obj) {
        ExtendedAdConfig extendedConfig = new ExtendedAdConfig();
        if (obj != null) {
            // The extended instance is passed as a BaseConfig so the common fields land in the
            // same object before the extended ones are read.
            fillBaseConfig(extendedConfig, obj);
            extendedConfig.rewardEnabled = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            extendedConfig.adUnitId = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            extendedConfig.adType = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            extendedConfig.adSource = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            extendedConfig.adPosition = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            extendedConfig.autoClose = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            extendedConfig.subscribedOnly = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            // Only overwrite the expire time when the key is actually present
            if (obj.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                extendedConfig.expireTime = obj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            }
            extendedConfig.preload = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            extendedConfig.cachePath = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            extendedConfig.sceneCode = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A missing or empty array leaves keywords as an empty list, not null.
            extendedConfig.keywords = parseStringList(obj.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})));
            extendedConfig.landingUrl = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            extendedConfig.iconUrl = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (SdkMain.isDebugMode()) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(extendedConfig));
        }
        return extendedConfig;
    }

    private static void fillBaseConfig(BaseConfig baseConfig, JSONObject obj) {
        if (obj == null) {
            return;
        }
        baseConfig.id = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Defaults differ per field: a bare {} gives enabled true, priority 0 and level 1, while
        // the other booleans default to false.
        baseConfig.enabled = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        baseConfig.priority = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        baseConfig.level = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        // The nested delay is parsed only when the key holds a JSON object; any other value gives
        // a null delay.
        baseConfig.delay = parseDelayConfig(obj.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
        baseConfig.closeOnBack = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        baseConfig.title = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        baseConfig.forceShow = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        baseConfig.tags = parseStringList(obj.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})));
        baseConfig.timeoutMillis = obj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }
}
