/*
 * Keeps an in-memory map from ad position id to its AdPositionInfo, reached through one lazily
 * created shared instance.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;

/**
 * 广告位配置缓存
 */
public class ConfigCache {

    /**
     * A later put for the same position replaces the earlier info.
     */
    private LinkedTreeMap<String, AdPositionInfo> cache = new LinkedTreeMap<>();

    /**
     * Uses double-checked locking, which relies on the volatile field so no thread sees a partly
     * built instance.
     */
    public static ConfigCache getInstance() {
        if (instance == null) {
            synchronized (ConfigCache.class) {
                if (instance == null) {
                    instance = new ConfigCache();
                }
            }
        }
        return instance;
    }

    public void put(String position, AdPositionInfo info) {
        cache.put(position, info);
    }

    /**
     * A null or empty position returns null without touching the map, the same result as an
     * unknown position.
     */
    public AdPositionInfo get(String position) {
        if (TextUtils.isEmpty(position)) {
            return null;
        }
        return cache.get(position);
    }

    private static volatile ConfigCache instance;
}
