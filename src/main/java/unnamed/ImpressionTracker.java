/*
 * Counts ad impressions per ad type, per source and per named position, keeping the counts in
 * records loaded lazily from AdCacheManager. Each record stores a creation time. On every access,
 * getDayStats, getImpressionStats or getNameCounts compares that time with now using
 * ServerTime.isSameDayAtCutoff, and on a new day they replace the daily maps and restamp the time.
 * recordImpression and recordName increment counts and write the record back through
 * AdCacheManager, and the getters only read. A single instance is reached through getInstance, and
 * the three fields cache the loaded records for its lifetime.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.AbstractMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ImpressionTracker {
    /**
     * Per-type counts: two daily maps plus a running total that getDayStats never resets.
     */
    private AdCacheManager.TypeShowCount dayStats;
    private AdCacheManager.PositionShowCount nameStats = null;
    private AdCacheManager.SourceShowCount impressionStats;

    /**
     * Loads the position record on first use, then replaces its map when the stored day has
     * passed. It also creates the map if the loaded record has none, so callers never get null.
     * recordName depends on this call having set nameStats before it saves.
     */
    private @NonNull ConcurrentHashMap<String, Integer> getNameCounts() {
        final long previousCreationTime;
        
        if (nameStats == null) {
            nameStats = AdCacheManager.getPositionShowCount();
        }
        
        previousCreationTime = nameStats.creationTime;
        final long currentTime = System.currentTimeMillis();
        final boolean isSameDay = ServerTime.isSameDayAtCutoff(currentTime, previousCreationTime);
        
        if (!isSameDay) {
            nameStats.creationTime = System.currentTimeMillis();
            nameStats.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
            String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLogger.info(logTag, message);
        }
        
        if (nameStats.adPositionCurrentShowCountMap == null) {
            nameStats.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        
        return nameStats.adPositionCurrentShowCountMap;
    }

    /**
     * The instance is created when InstanceHolder is first initialized, which the JVM does once,
     * on the first getInstance call.
     */
    public static class InstanceHolder {
        private static final ImpressionTracker instance = new ImpressionTracker();

        private InstanceHolder() {
        }

        public static ImpressionTracker getInstance() {
            return instance;
        }
    }

    public static ImpressionTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    private ImpressionTracker() {
    }

    /**
     * Each counter follows the same rule: a missing key stores 1, and an existing value n stores n
     * + 1. For example, {3=4} becomes {3=5} for type 3, and type 7 gets 1. The type counts are
     * saved even when the loader has no source. The per-source counts are updated only when a
     * source exists.
     */
    public void recordImpression(AdLoader loader) {
        final int adType = loader.getAdType();
        
        AdCacheManager.TypeShowCount dayStats = getDayStats();
        final ConcurrentHashMap<Integer, Integer> typeShowCountMap = dayStats.todayTypeShowCountMap;
        final ConcurrentHashMap<Integer, Integer> todayTypeShowCountExcluded = dayStats.todayTypeShowCountExcludeBingomobi;

        final boolean isTypeMapEmpty = typeShowCountMap.isEmpty();
        final boolean containsKey = typeShowCountMap.containsKey(adType);
        
        int todayShowCount = 1;
        if (!isTypeMapEmpty && containsKey) {
            Integer currentCount = typeShowCountMap.get(adType);
            todayShowCount = (currentCount != null ? currentCount : 0) + 1;
        }
        final int updatedTodayCount = todayShowCount;
        typeShowCountMap.put(adType, updatedTodayCount);

        AdRequest2 adRequest = loader.getAdSource();
        final String excludedSourceId = StringDecoder.decode(new byte[]{}, new byte[]{});

        // Impressions from this one source are left out of the second daily count
        if (adRequest == null || !excludedSourceId.equals(adRequest.getSourceType())) {
            Integer excludeCountValue = null;
            final boolean isExcludeMapEmpty = todayTypeShowCountExcluded.isEmpty();
            final boolean containsExcludeKey = todayTypeShowCountExcluded.containsKey(adType);

            int todayShowCountExcludeSource = 1;
            if (!isExcludeMapEmpty && containsExcludeKey) {
                excludeCountValue = todayTypeShowCountExcluded.get(adType);
                todayShowCountExcludeSource = (excludeCountValue != null ? excludeCountValue : 0) + 1;
            }
            final int finalExcludeCount = todayShowCountExcludeSource;
            todayTypeShowCountExcluded.put(adType, finalExcludeCount);
        }

        // totalTypeShowCountMap is not cleared on a day change, so this count keeps growing across
        // days.
        final ConcurrentHashMap<Integer, Integer> totalTypeMap = dayStats.totalTypeShowCountMap;
        final boolean isTotalMapEmpty = totalTypeMap.isEmpty();
        final boolean totalContainsKey = totalTypeMap.containsKey(adType);

        int totalCount = 1;
        if (!isTotalMapEmpty && totalContainsKey) {
            Integer currentTotalCount = totalTypeMap.get(adType);
            totalCount = (currentTotalCount != null ? currentTotalCount : 0) + 1;
        }
        final int updatedTotalCount = totalCount;
        totalTypeMap.put(adType, updatedTotalCount);

        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + adType
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + updatedTodayCount);
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + adType
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + updatedTotalCount);
        
        AdCacheManager.saveTypeShowCount(dayStats);
        
        // Without a source there is nothing to attribute, so the per-source counts are left
        // untouched.
        AdRequest2 adRequest2 = loader.getAdSource();
        if (adRequest2 == null) {
            return;
        }

        final String sourceId2 = adRequest2.getSourceType();
        // This fixed key holds the count across all sources, and sourceId2 holds the count for
        // this source alone. Both keys are written on every call that reaches here.
        final String totalsSourceId = StringDecoder.decode(new byte[]{}, new byte[]{});
        
        AdCacheManager.SourceShowCount impressionStats = getImpressionStats();
        ConcurrentHashMap<String, Integer> sourceMap = impressionStats.sourcesShowCountMap;

        int totalSourceCount = 1;
        int sourceSpecificCount = 1;
        
        // An empty map means a fresh day or a fresh record, so both counters start at 1.
        if (sourceMap.isEmpty()) {
            // Both are already 1
        } else {
            if (sourceMap.containsKey(sourceId2)) {
                Integer sourceCount = sourceMap.get(sourceId2);
                sourceSpecificCount = (sourceCount != null ? sourceCount : 0) + 1;
            }
            if (sourceMap.containsKey(totalsSourceId)) {
                Integer totalCount2 = sourceMap.get(totalsSourceId);
                totalSourceCount = (totalCount2 != null ? totalCount2 : 0) + 1;
            }
        }
        
        final int finalTotalSourceCount = totalSourceCount;
        final int finalSourceSpecificCount = sourceSpecificCount;
        
        sourceMap.put(totalsSourceId, finalTotalSourceCount);
        sourceMap.put(sourceId2, finalSourceSpecificCount);
        
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + finalTotalSourceCount);
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId2
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + finalSourceSpecificCount);
        
        AdCacheManager.saveSourceShowCount(impressionStats);
    }

    /**
     * Returns the running total for the type from totalTypeShowCountMap, which is the all-days
     * count that recordImpression increments. It returns 0 if the type has never been recorded.
     */
    public int getClickCount(int adType) {
        AdCacheManager.TypeShowCount dayStats = getDayStats();
        final ConcurrentHashMap<Integer, Integer> totalTypeMap = dayStats.totalTypeShowCountMap;
        
        int count = 0;
        if (!totalTypeMap.isEmpty() && totalTypeMap.containsKey(adType)) {
            Integer typeCount = totalTypeMap.get(adType);
            count = typeCount != null ? typeCount : 0;
        }
        return count;
    }

    /**
     * Reads today's count for the type that leaves out the excluded source in recordImpression.
     */
    public int getShowCountById(int adId) {
        AdCacheManager.TypeShowCount dayStats = getDayStats();
        final ConcurrentHashMap<Integer, Integer> todayTypeMap = dayStats.todayTypeShowCountExcludeBingomobi;
        
        int count = 0;
        if (!todayTypeMap.isEmpty() && todayTypeMap.containsKey(adId)) {
            Integer countValue = todayTypeMap.get(adId);
            count = countValue != null ? countValue : 0;
        }
        return count;
    }

    /**
     * Reads today's count for the type that includes every source.
     */
    public int getImpressionCount(int adId) {
        AdCacheManager.TypeShowCount dayStats = getDayStats();
        final ConcurrentHashMap<Integer, Integer> todayTypeMap = dayStats.todayTypeShowCountMap;
        
        int count = 0;
        if (!todayTypeMap.isEmpty() && todayTypeMap.containsKey(adId)) {
            Integer countValue = todayTypeMap.get(adId);
            count = countValue != null ? countValue : 0;
        }
        return count;
    }

    public int getNameCount(String name) {
        ConcurrentHashMap<String, Integer> nameCounts = getNameCounts();
        
        int count = 0;
        if (!nameCounts.isEmpty() && nameCounts.containsKey(name)) {
            Integer nameCount = nameCounts.get(name);
            count = nameCount != null ? nameCount : 0;
        }
        return count;
    }

    /**
     * Looks up one fixed decoded key in the source map through getTitleCount.
     */
    public int getTotalCount() {
        return getTitleCount(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The lookup key is a source id as stored by recordImpression. It returns 0 for an unknown id
     * or after a day reset.
     */
    public int getTitleCount(String title) {
        AdCacheManager.SourceShowCount impressionStats = getImpressionStats();
        ConcurrentHashMap<String, Integer> sourceMap = impressionStats.sourcesShowCountMap;
        
        int count = 0;
        if (!sourceMap.isEmpty() && sourceMap.containsKey(title)) {
            Integer sourceCount = sourceMap.get(title);
            count = sourceCount != null ? sourceCount : 0;
        }
        return count;
    }

    /**
     * Goes through getNameCounts, so calling it can itself reset the map on a new day.
     */
    public String toDebugString() {
        final StringBuilder builder = new StringBuilder();
        final ConcurrentHashMap<String, Integer> nameCounts = getNameCounts();
        
        Set<String> keys = ((AbstractMap<String, Integer>) nameCounts).keySet();

        for (String nameKey : keys) {
            Integer count = nameCounts.get(nameKey);
            if (count != null) {
                String separator = StringDecoder.decode(new byte[]{}, new byte[]{});
                builder.append(nameKey).append(separator).append(count).append("\n");
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    /**
     * A null name is ignored, because ConcurrentHashMap rejects null keys.
     */
    public void recordName(String name) {
        if (name == null) {
            return;
        }
        
        ConcurrentHashMap<String, Integer> nameCounts = getNameCounts();
        final boolean isEmpty = nameCounts.isEmpty();
        final boolean containsName = nameCounts.containsKey(name);

        int count = 1;
        if (!isEmpty && containsName) {
            Integer currentCount = nameCounts.get(name);
            count = (currentCount != null ? currentCount : 0) + 1;
        }
        final int finalCount = count;
        
        nameCounts.put(name, finalCount);
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                name + StringDecoder.decode(new byte[]{}, new byte[]{}) + finalCount);
        
        // nameStats is non-null here, because getNameCounts above loaded it.
        AdCacheManager.savePositionShowCount(nameStats);
    }

    /**
     * Lazily loads the type record. On a new day it replaces only the two daily maps and keeps the
     * total map. Callers use the maps it returns directly.
     */
    private AdCacheManager.TypeShowCount getDayStats() {
        final long creationTime;
        
        if (dayStats == null) {
            dayStats = AdCacheManager.getTypeShowCount();
        }
        
        creationTime = dayStats.creationTime;
        final long currentTime = System.currentTimeMillis();
        final boolean isSameDay = ServerTime.isSameDayAtCutoff(currentTime, creationTime);
        
        if (!isSameDay) {
            dayStats.creationTime = System.currentTimeMillis();
            dayStats.todayTypeShowCountMap = new ConcurrentHashMap<>();
            dayStats.todayTypeShowCountExcludeBingomobi = new ConcurrentHashMap<>();
            String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLogger.info(logTag, message);
        }
        return dayStats;
    }

    /**
     * Lazily loads the source record and replaces its whole map when the stored creation time is
     * not the same day as now.
     */
    private AdCacheManager.SourceShowCount getImpressionStats() {
        final long previousCreationTime;
        
        if (impressionStats == null) {
            impressionStats = AdCacheManager.getSourceShowCount();
        }
        
        previousCreationTime = impressionStats.creationTime;
        final long currentTime = System.currentTimeMillis();
        final boolean isSameDay = ServerTime.isSameDayAtCutoff(currentTime, previousCreationTime);
        
        if (!isSameDay) {
            impressionStats.creationTime = System.currentTimeMillis();
            impressionStats.sourcesShowCountMap = new ConcurrentHashMap<>();
            String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLogger.info(logTag, message);
        }
        return impressionStats;
    }
}
