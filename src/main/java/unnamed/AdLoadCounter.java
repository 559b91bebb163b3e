/*
 * Counts successful ad loads for a load pipeline and persists the running total in an MMKV store,
 * so the count continues across app restarts. The constructor reads the saved total once. Each
 * loadAd call that sees a cached or loaded loader increments it under a write lock, reports the
 * new value through the callback and writes it back to the store.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * @Description 广告加载计数统计
 **/
public class AdLoadCounter implements AdLoadObserver {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String storeName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String countKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Guards loadCount so that concurrent loadAd calls cannot lose an increment.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store;
    private int loadCount;

    public AdLoadCounter() {
        store = MmkvStore2.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Starts from the persisted total, or 0 when the key is absent.
        loadCount = store.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    @Override
    public void bindCallback(Callback callback) {

    }

    @Override
    public int getPriority() {
        // Fixed priority value this observer reports to whatever orders the observers.
        return 5;
    }

    @Override
    public void loadAd(AdLoader loader, Callback callback) {
        if (loader == null) {
            return;
        }
        int loadState = loader.getLoadState();
        // Only cached or loaded loaders are counted; any other state leaves the count and the
        // store untouched.
        if (loadState == AdLoader.STATE_CACHED || loadState == AdLoader.STATE_LOADED) {
            lock.writeLock().lock();
            try {
                loadCount++;
                String loaderTag = loader.getLoaderName();
                AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderTag);
                AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + loadCount);
                // The callback receives the count as text, for example "7" after the seventh
                // counted load, before the value is persisted.
                callback.onResult(String.valueOf(loadCount));
                store.encode(countKey, loadCount);
            } finally {
                lock.writeLock().unlock();
            }
        }
    }
}
