/*
 * Holds one process-wide map from platform name to ad source ID configuration, filled from
 * AdCacheManager. init, or clear, which empties the map and reloads it, must run before
 * getInstance, which otherwise throws IllegalStateException.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告源ID配置注册表
 */
public class AdConfigRegistry {
    public static final String TAG=StringDecoder.decode(new byte[]{}, new byte[]{});
    private Map<String, AdSourceIDConfig> configs = new HashMap<>();
    private static AdConfigRegistry instance = null;

    private AdConfigRegistry() {
    }

    public static void clear() {
        if (instance != null) {
            instance.configs.clear();
        }
        init();
    }

    public static AdConfigRegistry getInstance() {
        if (instance == null) throw new IllegalStateException(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        return instance;
    }

    public static void init() {
        initWithContext(null);
    }

    /**
     * 加载当前APP配置的所有广告源ID配置
     *
     * @param context 未使用
     */
    @Deprecated
    public static void initWithContext(Context context) {
        if (instance == null) instance = new AdConfigRegistry();

        // Replaces the map reference on every call rather than merging, so entries missing from
        // the cache disappear after a reload.
        instance.configs = AdCacheManager.getAdSourceIdConfigs();
        AppLogger.debug(TAG,StringDecoder.decode(new byte[]{},
                new byte[]{}) + instance.configs.toString());
    }

    public AdSourceIDConfig getConfig(String platform) {
        // Returns null both for a null map and for an unknown platform, so callers cannot tell the
        // two apart.
        if (configs == null) {
            return null;
        }
        if (!configs.containsKey(platform)) {
            return null;
        }
        return configs.get(platform);
    }

    public Map<String, AdSourceIDConfig> getConfigs() {
        // Returns the live map itself when it exists, so changes by the caller affect later
        // lookups.
        return configs == null ? new HashMap<>() : configs;
    }
}
