/*
 * Reads, writes and removes string settings held in an MMKV store, each described by a JSONObject.
 * Keys are a fixed prefix plus the object's name field. Writes return false when the store is
 * unavailable. Reads also check the SharedPreferences from SharedPrefs.openQuaternary whenever the
 * MMKV result equals the default, so a value stored only there is still found.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

public class SettingsStorage {
    private static final String storeId = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void remove(JSONObject jsonObject) {
        String name = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        MMKV setMmkv = MmkvManager.getInstance().getMmkv(storeId);
        // When the store is unavailable, remove does nothing.
        if (setMmkv != null) {
            setMmkv.remove(StringDecoder.decode(new byte[]{}, new byte[]{}) + name);
        }
    }

    public static boolean putValue(JSONObject jsonObject) {
        String name = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String value = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        MMKV setMmkv = MmkvManager.getInstance().getMmkv(storeId);
        // Returns encode's own success flag, or false when no store is available.
        return setMmkv != null && setMmkv.encode(StringDecoder.decode(new byte[]{}, new byte[]{}) + name, value);
    }

    public static String getString(JSONObject jsonObject) {
        String name = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String defaultValue = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String value = "";
        MMKV setMmkv = MmkvManager.getInstance().getMmkv(storeId);
        if (setMmkv != null) {
            value = setMmkv.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}) + name, defaultValue);
        }

        // This holds both when the key is absent and when the stored value equals the default; the
        // preference lookup then uses the same key and default.
        if (defaultValue.equals(value)) {
            return SharedPrefs.openQuaternary(AppContext.getAppContext()).getString(StringDecoder.decode(new byte[]{}, new byte[]{}) + name, defaultValue);
        }
        return value;
    }
}
