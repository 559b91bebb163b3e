/*
 * Keeps a strong-reference list of bitmaps beside the base BitmapMemoryCache and tracks their
 * combined sizeOf total in cacheSize. put evicts through evictOldest until the new bitmap fits.
 * remove and clear keep the list and the total in step with the base cache.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 限定总大小的内存缓存：强引用保存不超过上限的 bitmap，超出时由子类决定淘汰哪一个
 */
public abstract class LimitedBitmapCache extends BitmapMemoryCache {

    private final int sizeLimit;
    private final AtomicInteger cacheSize = new AtomicInteger();
    private final List<Bitmap> hardCache = Collections.synchronizedList(new LinkedList<Bitmap>());

    public LimitedBitmapCache(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    @Override
    public boolean put(String key, Bitmap value) {
        boolean putSuccessfully = false;
        int valueSize = sizeOf(value);
        int curCacheSize = cacheSize.get();
        // A bitmap as large as the limit or larger is not held strongly; it still goes to the base
        // cache, but put returns false.
        if (valueSize < sizeLimit) {
            while (curCacheSize + valueSize > sizeLimit) {
                Bitmap removedValue = evictOldest();
                // Stops when the subclass has nothing left to evict, so the total may stay above
                // the limit.
                if (removedValue == null) {
                    break;
                }
                // Only a bitmap still in the list reduces the total, so a victim that was already
                // removed is not subtracted twice.
                if (hardCache.remove(removedValue)) {
                    curCacheSize = cacheSize.addAndGet(-sizeOf(removedValue));
                }
            }
            hardCache.add(value);
            cacheSize.addAndGet(valueSize);
            putSuccessfully = true;
        }
        super.put(key, value);
        return putSuccessfully;
    }

    @Override
    public Bitmap remove(String key) {
        Bitmap value = super.get(key);
        if (value != null && hardCache.remove(value)) {
            cacheSize.addAndGet(-sizeOf(value));
        }
        return super.remove(key);
    }

    @Override
    public void clear() {
        hardCache.clear();
        cacheSize.set(0);
        super.clear();
    }

    public abstract int sizeOf(Bitmap value);

    /**
     * 选出并移出下一个要淘汰的 bitmap
     */
    public abstract Bitmap evictOldest();
}
