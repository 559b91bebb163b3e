/*
 * A size-limited bitmap cache that counts how often each cached bitmap is fetched and, when room
 * is needed, evicts the one fetched least. put gives a bitmap a count of zero only if the base
 * cache accepts it, and get adds one to a bitmap that already has a count. remove and clear drop
 * counts together with the base entries. Size is row bytes times height, and values are held
 * through weak references.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A limited bitmap cache that evicts the least used bitmap.
 */
public class UsageCountedBitmapCache extends LimitedBitmapCache {

    /**
     * Each single call is synchronized, but iterating needs the map's own lock, as evictOldest
     * takes.
     */
    private final Map<Bitmap, Integer> useCounts = Collections.synchronizedMap(
            new HashMap<Bitmap, Integer>());

    public UsageCountedBitmapCache(int maxCost) {
        super(maxCost);
    }

    @Override
    public boolean put(String key, Bitmap bitmap) {
        if (super.put(key, bitmap)) {
            // Putting the same bitmap again, even under another key, resets its count to zero.
            useCounts.put(bitmap, 0);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int sizeOf(Bitmap bitmap) {
        // For example, an ARGB_8888 bitmap 100 pixels wide has 400 row bytes, so at height 50 it
        // costs 20000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public void clear() {
        useCounts.clear();
        super.clear();
    }

    @Override
    public Bitmap get(String key) {
        Bitmap result = super.get(key);
        if (result != null) {
            Integer count = useCounts.get(result);
            // A bitmap with no count is not added back here.
            if (count != null) {
                useCounts.put(result, count + 1);
            }
        }
        return result;
    }

    @Override
    public Reference<Bitmap> createReference(Bitmap value) {
        // A value held only through this weak reference can be reclaimed by the garbage collector.
        return new WeakReference<>(value);
    }

    @Override
    public Bitmap evictOldest() {
        Bitmap evicted = null;
        // Iterating a synchronized map requires holding its lock.
        Set<Map.Entry<Bitmap, Integer>> entries = useCounts.entrySet();
        synchronized (useCounts) {
            Integer minimum = null;
            for (Map.Entry<Bitmap, Integer> entry : entries) {
                if (evicted == null) {
                    evicted = entry.getKey();
                    minimum = entry.getValue();
                } else {
                    Integer value = entry.getValue();
                    if (value < minimum) {
                        minimum = value;
                        evicted = entry.getKey();
                    }
                }
            }
        }
        // Removing the count stops the same bitmap from being chosen again.
        useCounts.remove(evicted);
        return evicted;
    }

    @Override
    public Bitmap remove(String key) {
        // super.get is used instead of this.get so that a bitmap about to be removed does not get
        // its count raised.
        Bitmap existing = super.get(key);
        if (existing != null) {
            useCounts.remove(existing);
        }
        return super.remove(key);
    }
}
