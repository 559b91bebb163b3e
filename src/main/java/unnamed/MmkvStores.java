/*
 * Opens an MMKV store by name by passing it to MmkvStore2.getStore.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class MmkvStores
{
    public static MMKV openStore(String name) {
        return MmkvStore2.getStore(name);
    }
}
