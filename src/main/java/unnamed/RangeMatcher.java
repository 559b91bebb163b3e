/*
 * Lookups over the cached Catalog. findEntry picks a strategy by id and position type, hasEntry
 * and findResult search its sections, and findItemAtOffset searches the metrics of the section
 * held by a MatchResult. findResult must run first, because findItemAtOffset reads the route and
 * offset it sets. Every path returns false or null when the cache is absent, the strategy is
 * unknown, or nothing matches.
 */
package unnamed;

/**
 * Finds the price section of an auto strategy that a price falls in, and the eCPM rule of a source in it.
 * The strategies come from the cached {@link Catalog} ({@link CacheManager#getCache()}).
 */
public class RangeMatcher {

    /** The section a price fell in, or the price range made up when no section matched. */
    public static class MatchResult {
        /** Key of the loader (or group) the result is for. */
        public String key;
        /** Strategy (or loader) that set the price. */
        public String title;
        /** Loader whose price stood in for a missing one. */
        public String text;
        /** Floor of the matched section. */
        public double offset;
        /** Highest and average price of the group. */
        public double startOffset;
        /**
         * In results from findResult this equals startOffset: both hold the price searched for.
         */
        public double endOffset;
        /**
         * The section the price matched; null in results built without a match, and describe then
         * leaves it out.
         */
        public Catalog.Section route;

        /**
         * offset stays 0, and text and route stay null until the caller sets them.
         */
        public static MatchResult create(String key, double startOffset, double endOffset, String title) {
            MatchResult result = new MatchResult();
            result.key = key;
            result.startOffset = startOffset;
            result.endOffset = endOffset;
            result.title = title;
            return result;
        }

        public String describe() {
            return "{key=" + key + ", title=" + title + ", text=" + text + ", offset=" + offset
                    + ", start=" + startOffset + ", end=" + endOffset
                    + (route != null ? ", section=" + route.getIndex() : "") + "}";
        }
    }

    /** The strategy with this id exists for this position type and has a section of this index. */
    public static boolean hasEntry(int sectionIndex, String strategyId, int adPositionType) {
        Catalog.Entry entry = findEntry(strategyId, adPositionType);
        if (entry == null || entry.getSections() == null) {
            return false;
        }
        for (Catalog.Section section : entry.getSections()) {
            if (section.getIndex() == sectionIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * The section of the strategy that the price falls in, preferring the section of the index given;
     * null when the strategy is unknown or no section holds the price.
     */
    public static MatchResult findResult(int sectionIndex, String strategyId, int adPositionType, double price, String key) {
        Catalog.Entry entry = findEntry(strategyId, adPositionType);
        if (entry == null || entry.getSections() == null) {
            return null;
        }
        Catalog.Section found = null;
        for (Catalog.Section section : entry.getSections()) {
            // A containing section with the preferred index wins; otherwise the first containing
            // one is kept. With sections idx1 [0,10], idx2 [5,20], idx3 [5,30] and price 7,
            // preferring 3 yields idx3, and preferring 9 yields idx1.
            if (section.contains(price) && (found == null || section.getIndex() == sectionIndex)) {
                found = section;
            }
        }
        if (found == null) {
            return null;
        }
        MatchResult result = MatchResult.create(key, price, price, strategyId);
        // getTotal supplies the floor that findItemAtOffset later subtracts from the price.
        result.offset = found.getTotal();
        result.route = found;
        return result;
    }

    /** The eCPM rule of the matched section whose gap range holds the price above the section floor. */
    public static Catalog.Metric findItemAtOffset(double price, MatchResult result) {
        if (result == null || result.route == null || result.route.getMetrics() == null) {
            return null;
        }
        double gap = price - result.offset;
        for (Catalog.Metric metric : result.route.getMetrics()) {
            // Both bounds are inclusive, and when ranges touch the first metric in list order
            // wins. Offset 10 and price 13 give a gap of 3, which matches a metric with depth 0
            // and width 5.
            if (gap >= metric.getDepth() && gap <= metric.getWidth()) {
                return metric;
            }
        }
        return null;
    }

    private static Catalog.Entry findEntry(String strategyId, int adPositionType) {
        Catalog catalog = CacheManager.getCache();
        // The cache is read on every call, so a refreshed catalog is seen at once.
        return catalog == null ? null : catalog.find(strategyId, adPositionType);
    }
}
