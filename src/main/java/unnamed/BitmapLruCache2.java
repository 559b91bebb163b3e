/*
 * Extends a size-limited bitmap cache by keeping each stored bitmap's byte size in a synchronized
 * map alongside the parent's storage. A size is recorded on a successful put and dropped on remove
 * and clear. evictOldest reads these sizes and picks the largest bitmap, not the least recently
 * used one. Values are held through weak references.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BitmapLruCache2 extends LimitedBitmapCache {

    /**
     * 存储每个图片Bitmap在内存中的占用字节数
     */
    private final Map<Bitmap, Integer> sizeMap = Collections.synchronizedMap(new HashMap<Bitmap, Integer>());

    public BitmapLruCache2(int maxSize) {
        super(maxSize);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        boolean flag = super.put(key, value);
        if (flag) {
            // Recorded only when the parent accepted the value, so a rejected bitmap never becomes
            // an eviction candidate.
            sizeMap.put(value, sizeOf(value));
        }
        return flag;
    }

    @Override
    public int sizeOf(Bitmap value) {
        // Bytes per row times the number of rows: a 100x50 ARGB_8888 bitmap gives 400 * 50 =
        // 20000.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    public void clear() {
        sizeMap.clear();
        super.clear();
    }

    @Override
    public Reference<Bitmap> createReference(Bitmap value) {
        // A weak reference lets the garbage collector reclaim a bitmap that nothing else holds.
        return new WeakReference<Bitmap>(value);
    }

    /**
     * 移除占用内存最多的图片
     *
     * @return 返回被移除的Bitmap
     */
    @Override
    public Bitmap evictOldest() {
        Set<Map.Entry<Bitmap, Integer>> entries = sizeMap.entrySet();
        /**
         * 使用同步锁为了防止对map的循环遍历时，map发生的改变。
         */
        Bitmap bitmap = null;
        // Iterating a view of a synchronizedMap requires holding the map's own lock by hand. The
        // strict > keeps the first maximum found when sizes tie. With an empty map, bitmap stays
        // null and null is returned.
        synchronized (sizeMap) {
            int size = 0;
            for (Map.Entry<Bitmap, Integer> entry : entries) {
                if (bitmap == null) {
                    bitmap = entry.getKey();
                    size = entry.getValue();
                } else {
                    int s = entry.getValue();
                    if (s > size) {
                        bitmap = entry.getKey();
                        size = s;
                    }
                }
            }
        }
        sizeMap.remove(bitmap);
        return bitmap;
    }

    @Override
    public Bitmap remove(String key) {
        // Looked up before removal because the size entry is keyed by the bitmap, not by the
        // string key.
        Bitmap bitmap = super.get(key);
        if (bitmap != null) {
            sizeMap.remove(bitmap);
        }
        return super.remove(key);
    }
}
