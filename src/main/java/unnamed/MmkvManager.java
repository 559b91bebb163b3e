/*
 * A singleton entry point for MMKV. It initialises MMKV once per process, opens stores by id and
 * records each id it opens. clearAll empties every recorded store plus the default store.
 * getInstance and getDefault return the same object.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * MMKV 存储的入口：初始化 MMKV，按 id 打开存储。
 */
public class MmkvManager {

    private static final MmkvManager INSTANCE = new MmkvManager();

    private boolean initialized;
    private final Set<String> openedIds = new LinkedHashSet<>();

    private MmkvManager() {
    }

    public static MmkvManager getInstance() {
        return INSTANCE;
    }

    public static MmkvManager getDefault() {
        return INSTANCE;
    }

    /**
     * Called lazily by getMmkv and clearAll, so callers need not call it first; repeated calls do
     * nothing.
     */
    public synchronized void init() {
        if (!initialized) {
            MMKV.initialize(AppContextHolder.getAppContext());
            initialized = true;
        }
    }

    public synchronized MMKV getMmkv(String id) {
        init();
        // The set ignores duplicates and keeps the order in which ids were first opened.
        openedIds.add(id);
        return MMKV.mmkvWithID(id);
    }

    public MMKV openStore(String id) {
        return getMmkv(id);
    }

    /**
     * 清空本进程打开过的所有存储
     */
    public synchronized void clearAll() {
        init();
        for (String id : openedIds) {
            // Only stores opened through this manager in this process are cleared; a store opened
            // directly through MMKV is not tracked.
            MMKV.mmkvWithID(id).clearAll();
        }
        MMKV.defaultMMKV().clearAll();
    }
}
