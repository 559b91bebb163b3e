/*
 * Persists one string in an MMKV store opened through MmkvManager and parses it with fastjson into
 * an AdStatsRecord; every method uses the same store id and key, so loadConfig reads whatever
 * saveValue last wrote.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

public class CacheStore {
    private static final String STORE_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static AdStatsRecord loadConfig() {
        String cached = readCachedValue();
        try {
            return JSON.parseObject(cached, AdStatsRecord.class);
        } catch (Exception ignore) {
            // Any exception while parsing gives null instead of propagating.
            return null;
        }
    }
    
    public static String readCachedValue() {
        MMKV mmkv = MmkvManager.getInstance().openStore(STORE_ID);
        // A store that cannot be opened reads as empty, and saveValue then drops the write without
        // notice.
        return mmkv != null ? mmkv.decodeString(KEY_NAME, "") : "";
    }
    
    public static void saveValue(String value) {
        MMKV mmkv = MmkvManager.getInstance().openStore(STORE_ID);
        if (mmkv != null) {
            mmkv.encode(KEY_NAME, value);
        }
    }
}
