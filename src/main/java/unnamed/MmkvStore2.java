/*
 * Looks up an MMKV instance by name through MmkvManager; getStore is only an alias of getMmkv.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * 按名字打开 MMKV 存储。
 */
public class MmkvStore2 {

    public static MMKV getMmkv(String name) {
        return MmkvManager.getInstance().getMmkv(name);
    }

    public static MMKV getStore(String name) {
        return getMmkv(name);
    }
}
