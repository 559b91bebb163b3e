/*
 * Static wrappers over one named MMKV instance, looked up through MmkvManager on every call,
 * holding a string, the epoch-millisecond time it was last written, and a separate long.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * 保存一个字符串值及其更新时间，和一个长整型值。
 */
public class MmkvStore {

    private static final String STORE_ID = "mmkv_store";
    private static final String KEY_VALUE = "value";
    private static final String KEY_UPDATE_TIME = "update_time";
    private static final String KEY_LONG_VALUE = "long_value";

    private static MMKV store() {
        return MmkvManager.getInstance().getMmkv(STORE_ID);
    }

    public static void setValueAndUpdateTime(String value) {
        store().encode(KEY_VALUE, value);
        // The time is taken after the value is encoded, so it marks the latest
        // setValueAndUpdateTime call; getUpdateTime returns 0 before any such call.
        store().encode(KEY_UPDATE_TIME, System.currentTimeMillis());
    }

    public static String getValue() {
        return store().decodeString(KEY_VALUE, "");
    }

    public static long getUpdateTime() {
        return store().decodeLong(KEY_UPDATE_TIME, 0L);
    }

    public static void setLongValue(long value) {
        store().encode(KEY_LONG_VALUE, value);
    }

    public static long getLongValue() {
        return store().decodeLong(KEY_LONG_VALUE, 0L);
    }
}
