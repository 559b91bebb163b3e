/*
 * Keeps one process-wide Statistics that sums the counts passed to recordCount per key and logs
 * each running total.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告源列表的统计：按键累计各次生成的广告源条数。
 */
public final class NativeViewFinder {

    public static final String KEY_COUNT = "ad_list_count";

    private static final Statistics STATISTICS = new Statistics();

    private NativeViewFinder() {
    }

    public static Statistics getStatistics() {
        return STATISTICS;
    }

    public static final class Statistics {
        private final Map<String, Integer> counts = new ConcurrentHashMap<>();

        public void recordCount(String key, int count) {
            // merge is atomic on ConcurrentHashMap, so concurrent calls lose no counts; recording
            // 3 then 2 for one key logs "key 5"; a null key throws.
            int total = counts.merge(key, count, Integer::sum);
            AppLogger.debug(null, key + " " + total);
        }
    }
}
