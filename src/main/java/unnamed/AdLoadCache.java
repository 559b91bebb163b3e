/*
 * Tracks when each ad loader last loaded and decides whether that load may still be reused, based
 * on per-platform cache limits read from a strategy config. updateConfig rebuilds a static
 * two-level map from platform to ad id to limit, and getCacheTimeout looks up the loader's limit
 * to return its cache seconds or null. isCacheValid compares the time since recordLoadTime against
 * that timeout. Call recordLoadTime for a loader before isCacheValid, or the check reports
 * invalid. All state is static and shared by every caller.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdLoadCache {
    private static final String logTag = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Keyed by loader key. Each value is SystemClock.elapsedRealtime() in milliseconds at the last
     * recorded load, so time spent asleep counts and wall-clock changes have no effect.
     */
    private static final Map<String, Long> loadTimestamps = new HashMap<>();
    /**
     * The outer key is the platform string from the config, matched against String.valueOf of the
     * loader's source type. The inner key is the ad id. updateConfig replaces the whole map.
     */
    private static final Map<String, Map<String, AdStrategyConfig.PlatformLimit>> adConfigs = new HashMap<>();

    /**
     * Empty when no config has been applied or the config had no impression limits, so
     * getCacheTimeout then returns null for every loader.
     */
    private static boolean isCacheEmpty() {
        return adConfigs.size() == 0;
    }

    /**
     * Overwrites any earlier time for the same key, so the validity window restarts at each load.
     */
    public static void recordLoadTime(AdLoader adLoader) {
        String pKey = adLoader.getLoaderKey();
        loadTimestamps.put(pKey, SystemClock.elapsedRealtime());

    }

    /**
     * True only when the config holds a limit for this platform and ad id that allows the loader's
     * kind. It ignores elapsed time and whether a load was recorded.
     */
    public static boolean hasCachedAd(AdLoader adLoader) {
        Integer timeout = getCacheTimeout(adLoader, false);
        return timeout != null;
    }

    public static void updateConfig(AdStrategyConfig config) {
        AppLogger.debug(logTag,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        // Cleared before the null checks, so a null config or missing limits drops all earlier
        // limits instead of keeping stale ones.
        adConfigs.clear();
        if (config == null) {
            return;
        }
        List<AdStrategyConfig.ImpressionLimit> impressionLimits = config.impressionLimits;
        if (impressionLimits == null) {
            return;
        }
        // If two entries share a platform, the later one replaces the earlier map. Inside one
        // entry, a later limit with the same adId replaces the earlier one.
        for (AdStrategyConfig.ImpressionLimit impressionLimit : impressionLimits) {
            Map<String, AdStrategyConfig.PlatformLimit> platformLimits = new HashMap<>();
            for (AdStrategyConfig.PlatformLimit limit :
                    impressionLimit.platformLimits) {
                platformLimits.put(limit.adId, limit);
            }
            AppLogger.debug(logTag,
                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            impressionLimit.platform);
            adConfigs.put(impressionLimit.platform, platformLimits);
        }
    }

    /**
     * Returns null when no limit applies: no config, no platform entry, no ad id entry, or a
     * template or express loader whose limit disallows templates. Otherwise it returns
     * cacheSeconds. showLog only controls debug output.
     */
    public static Integer getCacheTimeout(AdLoader adLoader, boolean showLog) {
        if (isCacheEmpty()) {
            if (showLog) {
                AppLogger.debug(logTag,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPositionId() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                adLoader.getLoaderKey());
            }
            return null;
        }
        // The config's platform strings must match the text form that String.valueOf gives the
        // source type, or the lookup misses.
        String platform = String.valueOf(adLoader.getSourceType());
        String adId = adLoader.getPositionItem().getAdId();

        // Never returned as 0: every path either sets it from the limit or returns null first.
        Integer timeout = 0;

        boolean isTemplateAd = false;
        // Express ads get the same treatment as template ads.
        if (adLoader.isTemplateAd() || adLoader.isExpressAd()) {
            isTemplateAd = true;
        }

        Map<String, AdStrategyConfig.PlatformLimit> platformLimits = adConfigs.get(platform);
        if (platformLimits == null || platformLimits.size() == 0) {
            if (showLog) {
                AppLogger.debug(logTag,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + platform +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPositionId() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getLoaderKey());
            }
            return null;
        }
        AdStrategyConfig.PlatformLimit limit = platformLimits.get(adId);

        if (limit == null) {
            if (showLog) {
                AppLogger.debug(logTag,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + platform +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + adId +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPositionId() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getLoaderKey());
            }
            return null;
        }

        // Plain ads always take cacheSeconds. Template or express ads take it only when
        // allowTemplate is true, so allowTemplate false with an express loader gives null.
        if (limit.allowTemplate || !isTemplateAd) {
            timeout = limit.cacheSeconds;
        } else {

            if (showLog) {
                AppLogger.debug(logTag,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + platform +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + adId +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPositionId() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getLoaderKey());
            }

            return null;
        }

        if (showLog) {
            AppLogger.debug(logTag,
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + platform +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adId +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + limit.cacheSeconds +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPositionId());
        }

        return timeout;
    }

    /**
     * Returns false when no load was recorded. A null timeout counts as 0 ms, so the ad is then
     * valid only if no time has passed. Example: with a timeout of 30 and a load 25000 ms ago,
     * 25000 <= 30000 gives true; at 30001 ms it gives false.
     */
    public static boolean isCacheValid(AdLoader adLoader) {
        Long last = loadTimestamps.get(adLoader.getLoaderKey());
        if (last == null) {
            AppLogger.debug(logTag,
                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            adLoader.getPositionId() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            adLoader.getLoaderKey() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            adLoader.getSourceType() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        Integer timeout = getCacheTimeout(adLoader, true);

        long cacheTimeout = 0;
        // The long literal makes the multiplication use long arithmetic, so large second counts do
        // not overflow int.
        if (timeout != null) cacheTimeout = 1000L * timeout;

        long elapsedRealtime = SystemClock.elapsedRealtime();
        long l = elapsedRealtime - last;
        // The comparison is inclusive, so an ad exactly at the limit still counts as valid.
        boolean isvalid = l <= cacheTimeout;

        AppLogger.debug(logTag,
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        adLoader.getPositionId() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        adLoader.getLoaderKey() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        adLoader.getSourceType() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        l +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        cacheTimeout +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        isvalid);
        return isvalid;
    }
}
