/*
 * Keeps a persistent counter in its own MMKV store. reportAlgStrategy raises it by one and
 * getOperationCount reads it. Both methods lock the single instance, so increments within the
 * process are not lost.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * Counts the position configs that came with an algorithm strategy; the backend gets the count with each config
 * request. Kept across starts.
 */
public class AlgorithmStrategyTracker {

    private static final String STORE = "algorithm_strategy";
    private static final String KEY_COUNT = "operation_count";
    private static volatile AlgorithmStrategyTracker instance;

    private final MMKV store;

    private AlgorithmStrategyTracker() {
        store = MmkvStores.openStore(STORE);
    }

    public static AlgorithmStrategyTracker getInstance() {
        if (instance == null) {
            synchronized (AlgorithmStrategyTracker.class) {
                if (instance == null) {
                    instance = new AlgorithmStrategyTracker();
                }
            }
        }
        return instance;
    }

    /** A config with an algorithm strategy arrived. */
    public synchronized void reportAlgStrategy() {
        // The read and the write happen under the same lock. A key that was never written reads 0,
        // so the first report stores 1.
        store.encode(KEY_COUNT, getOperationCount() + 1);
    }

    public synchronized long getOperationCount() {
        return store.decodeLong(KEY_COUNT, 0L);
    }
}
