/*
 * Helpers for a memory cache whose keys are a file path plus a size suffix. buildKey makes the
 * keys, prefixComparator orders them by path alone, and the prefix methods find, collect or evict
 * every entry for one path.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class BitmapCacheUtils {
    private static final String SEPARATOR = "_";
    private static final String EMPTY = "";

    private BitmapCacheUtils() {
    }

    /**
     * Compares only the text before the last "_", so "/a/b.jpg_100x50" and "/a/b.jpg_200x80"
     * compare equal. A key with no "_" makes lastIndexOf return -1, and substring(0, -1) then
     * throws.
     */
    public static Comparator<String> prefixComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                final String prefix1 = key1.substring(0, key1.lastIndexOf(SEPARATOR));
                final String prefix2 = key2.substring(0, key2.lastIndexOf(SEPARATOR));
                return prefix1.compareTo(prefix2);
            }
        };
    }

    /**
     * Matching is a plain startsWith, so the prefix "/a/b.jpg" also matches keys of "/a/b.jpg2".
     * Add the "_" separator to the prefix to stay on one file.
     */
    public static List<Bitmap> getBitmapsWithPrefix(String prefix, MemoryCache cache) {
        final List<Bitmap> result = new ArrayList<>();

        for (String key : cache.keys()) {
            if (key.startsWith(prefix)) {
                result.add(cache.get(key));
            }
        }

        return result;
    }

    /**
     * Builds path + "_" + width + "x" + height, for example "/a/b.jpg" at 100 by 50 gives
     * "/a/b.jpg_100x50". prefixComparator relies on the size part containing no "_".
     */
    public static String buildKey(String filePath, ImageSize size) {
        return new StringBuilder(filePath)
                .append(SEPARATOR)
                .append(size.getWidth())
                .append("x")
                .append(size.getHeight())
                .toString();
    }

    public static List<String> getKeysWithPrefix(String prefix, MemoryCache cache) {
        final List<String> result = new ArrayList<>();

        for (String key : cache.keys()) {
            if (key.startsWith(prefix)) {
                result.add(key);
            }
        }

        return result;
    }

    /**
     * Keys are collected first and removed in a second loop, so no entry is removed while
     * cache.keys() is still being walked.
     */
    public static void removeWithPrefix(String prefix, MemoryCache cache) {
        final List<String> keysToRemove = new ArrayList<>();

        for (String key : cache.keys()) {
            if (key.startsWith(prefix)) {
                keysToRemove.add(key);
            }
        }

        for (String key : keysToRemove) {
            cache.remove(key);
        }
    }
}
