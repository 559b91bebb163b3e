package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * 黑盒值的本地缓存：值、写入时间，以及等待回调的时长
 */
public class MmkvStore {
    private static final String STORE_NAME = "black_box";
    private static final String KEY_VALUE = "value";
    private static final String KEY_UPDATE_TIME = "update_time";
    private static final String KEY_WAIT_MS = "wait_ms";

    private static MMKV store() {
        return MmkvStore2.getMmkv(STORE_NAME);
    }

    public static String getValue() {
        return store().decodeString(KEY_VALUE);
    }

    public static long getUpdateTime() {
        return store().decodeLong(KEY_UPDATE_TIME);
    }

    public static void setValueAndUpdateTime(String value) {
        MMKV mmkv = store();
        mmkv.encode(KEY_VALUE, value);
        mmkv.encode(KEY_UPDATE_TIME, System.currentTimeMillis());
    }

    public static long getLongValue() {
        return store().decodeLong(KEY_WAIT_MS);
    }

    public static void setLongValue(long waitMs) {
        store().encode(KEY_WAIT_MS, waitMs);
    }
}
