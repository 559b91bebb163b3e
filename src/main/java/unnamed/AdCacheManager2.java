/*
 * Picks at most one cached ad loader per position ID and reports the winners, either to a change
 * callback or as a single position's result. Two selectors each walk the sorted loader sets of one
 * cache, taking the first loader per set that passes a chain of age, price and expiry filters. A
 * composite selector merges their maps by highest eCPM and, when finalizing, drops entries marked
 * flagged. The methods run synchronously on the calling thread, which is annotated as a worker
 * thread, and only the per-position result is posted to the main thread.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

/**
 * Holds one fixed filter chain and one fixed selector, built once in the constructor and reused by
 * every collectAds and fetchAdInfo call.
 */
public class AdCacheManager2 {

    /**
     * Outermost filter; calling accept here runs the whole chain, innermost check first.
     */
    private final Filter filter;

    private final Selector selector;

    /**
     * May be null; collectAds then still selects but has nowhere to deliver the map.
     */
    private final ViewMapCallback callback;

    public AdCacheManager2(ViewMapCallback callback) {
        this.callback = callback;
        // AgeFilter has no inner filter, so it is the first check evaluated and ends the
        // delegation chain.
        final Filter priceFilter = new PriceFilter(new AgeFilter(null));
        // Each filter asks its inner filter before its own test, so the effective order is age,
        // then price, then the loader's own expiry, and any failure short-circuits the rest.
        filter = new ExpiryFilter(priceFilter);
        // FallbackSelector runs before DefaultSelector, which decides which entry survives a
        // finalization tie in CompositeSelector.putBest.
        selector = new CompositeSelector(new FallbackSelector(), new DefaultSelector());
    }

    public static final int MILLIS_PER_SECOND = 1000;
    /**
     * 60 * 1000 = 60000 milliseconds.
     */
    public static final int MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
    /**
     * Used by AgeFilter only when no frequency config is available; 10 minutes is 600000
     * milliseconds.
     */
    public static final int DEFAULT_MAX_AGE_MINUTES = 10;    // 默认10分钟过期

    /**
     * Implementations return a map from position ID to the chosen loader; isFinalization switches
     * on flag-aware handling.
     */
    public interface Selector {
        HashMap<Integer, TimedAdLoader> select(final Filter filter, final boolean isFinalization);
    }

    public static final class DefaultSelector implements Selector {

        private DefaultSelector() {
        }

        /**
         * Reads the cache from AdLoaderCache.createCounter() and returns, for each position ID,
         * the first filter-passing loader found in the sets in iteration order.
         */
        @Override
        public HashMap<Integer, TimedAdLoader> select(final Filter filter, final boolean isFinalization) {
            final LoaderCache provider = AdLoaderCache.createCounter();
            final Collection<? extends SortedSet<TimedAdLoader>> collections = provider.getAllSets();
            // An empty cache is only logged; the method still returns an empty map rather than
            // null.
            if (collections.size() == 0) {
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            final HashMap<Integer, TimedAdLoader> result = new HashMap<>();
            // Within each set only the first loader that passes the filter is considered; the
            // break statements below stop the inner loop right after it, whether or not it was
            // stored.
            for (final SortedSet<TimedAdLoader> collection : collections) {
                for (final TimedAdLoader ad : collection) {
                    if (filter.accept(ad)) {
                        final int id = ad.loader.getPositionId();
                        // While finalizing, a flagged loader always replaces whatever an earlier
                        // set stored for the same position, so CompositeSelector can later remove
                        // it.
                        if (isFinalization && ad.isFlagged()) {
                            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                            ad.loader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                            ad.loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                            ad.loader.getEcpm() +
                                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                            result.put(id, ad);
                            break;
                        }
                        // Otherwise the first set to yield a loader for a position keeps it, and
                        // later sets with the same position ID are ignored.
                        if (result.get(id) == null) {
                            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                            ad.loader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                            ad.loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                            ad.loader.getEcpm());
                            result.put(id, ad);
                        }
                        break;
                    }
                }
            }
            // Logging only; the map is not changed after this point.
            if (result.size() > 0) {
                final Set<Integer> keys = result.keySet();
                for (Integer key : keys) {
                    final TimedAdLoader ad = result.get(key);
                    final AdLoader ad2 = ad != null ? ad.loader : null;
                    if (ad2 != null) {
                        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}) + ad2.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + ad2.getEcpm());
                    }
                }
            } else {
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
    }

    /**
     * 合并策略：
     * 【1】同ID的广告源，最高价者胜出
     * 【2】对于同ID同价格的广告源，非最终筛选时按更新时间较新的为准
     * 【3】最终筛选时同ID同价格的，任一被flagged则保留者也被flagged，随后被移除
     */
    public static final class CompositeSelector implements Selector {

        /**
         * Fixed-size list backed by the constructor arguments, consulted in the order they were
         * passed.
         */
        private final List<Selector> strategies;

        private CompositeSelector(final Selector... strategies) {
            this.strategies = Arrays.asList(strategies);
        }

        /**
         * Keeps one loader per key: a missing key is stored, a strictly higher eCPM replaces, a
         * lower one is discarded. For example, an existing 12.5 against an incoming 15.0 gives a
         * positive compare and the incoming loader wins.
         */
        private void putBest(final HashMap<Integer, TimedAdLoader> map, final Integer key, final TimedAdLoader value, final boolean isFinalization) {
            if (!map.containsKey(key)) {
                map.put(key, value);
                return;
            }
            final TimedAdLoader ad1 = map.get(key);
            // A stored null value or a value without a loader counts as price 0, so any positive
            // incoming price replaces it.
            final double price1 = ad1 == null || ad1.loader == null ? 0 : ad1.loader.getEcpm();
            final double price2 = value.loader.getEcpm();
            // Double.compare orders the values totally, so NaN and signed zeros get a fixed result
            // instead of always comparing unequal.
            final int result = Double.compare(price2, price1);
            if (result > 0) {
                map.put(key, value);
                return;
            }
            if (result == 0) {
                // On an equal-price tie while finalizing, the stored loader stays but inherits the
                // flag, so a flag on either duplicate leads to removal in removeExpired.
                if (isFinalization) {
                    if (ad1.isFlagged() || value.isFlagged()) {
                        ad1.setFlagged(true);
                    }
                } else {
                    // On an equal-price tie otherwise, the loader with the larger load time
                    // replaces the stored one; equal load times keep the stored loader.
                    if (ad1.getLoadTime() < value.getLoadTime()) {
                        map.put(key, value);
                        return;
                    }
                }
            }
        }

        /**
         * Removes every flagged entry and logs each removed loader; null or empty maps are left as
         * they are.
         */
        private void removeExpired(final HashMap<Integer, TimedAdLoader> map) {
            if (map == null || map.size() <= 0) {
                return;
            }
            // Keys are gathered first and removed afterwards because removing from the map while
            // iterating its entry set would throw ConcurrentModificationException.
            List<Integer> expired = new ArrayList<>();
            for (Map.Entry<Integer, TimedAdLoader> entry : map.entrySet()) {
                if (entry.getValue().isFlagged())
                    expired.add(entry.getKey());
            }
            if (expired.size() > 0) {
                for (Integer key : expired) {
                    final TimedAdLoader ad = map.remove(key);
                    if (ad != null) {
                        final AdLoader ad2 = ad.loader;
                        String type = ad2.isBidding() ? StringDecoder.decode(new byte[]{}, new byte[]{}) :
                                (!ad2.isBidding() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
                        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + type +
                                        StringDecoder.decode(new byte[]{}, new byte[]{}) + key +
                                        StringDecoder.decode(new byte[]{}, new byte[]{}) + ad2.getSourceType() +
                                        StringDecoder.decode(new byte[]{}, new byte[]{}) + ad2.getSourceId() +
                                        StringDecoder.decode(new byte[]{}, new byte[]{}) + ad2.getEcpm() +
                                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }
        }

        /**
         * Merges every strategy's map into one through putBest, then, when finalizing, strips
         * flagged entries and logs the final map.
         */
        @Override
        public HashMap<Integer, TimedAdLoader> select(final Filter filter, final boolean isFinalization) {
            final HashMap<Integer, TimedAdLoader> result = new HashMap<>();
            for (final Selector strategy : strategies) {
                final HashMap<Integer, TimedAdLoader> adsAfterSelection = strategy.select(filter, isFinalization);
                // A strategy returning null contributes nothing instead of failing the merge.
                if (adsAfterSelection != null) {
                    for (final Map.Entry<Integer, TimedAdLoader> entry : adsAfterSelection.entrySet())
                        putBest(result, entry.getKey(), entry.getValue(), isFinalization);
                }
            }
            // Flagged entries are removed only after all strategies have been merged, so a flag
            // set during a tie in putBest is seen here.
            if (isFinalization) {
                removeExpired(result);
            }
            logCacheState(result);
            return result;
        }
    }

    /**
     * Logs one line per entry with a value and loader, or a single line for an empty map; it never
     * changes the map.
     */
    private static void logEntries(final HashMap<Integer, TimedAdLoader> map) {
        if (map.size() > 0) {
            final Iterator<Integer> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                final Integer key = iterator.next();
                final TimedAdLoader ad1 = map.get(key);
                final AdLoader ad2 = ad1 != null ? ad1.loader : null;
                if (ad2 != null) {
                    String type = ad2.isBidding() ? StringDecoder.decode(new byte[]{}, new byte[]{}) :
                            (!ad2.isBidding() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AppLogger.debug(LOG_TAG,
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + type +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + key +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + ad2.getSourceType() +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + ad2.getSourceId() +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + ad2.getEcpm());
                }
            }
        } else {
            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same per-set selection rules as DefaultSelector, but reads from
     * AdLoaderCache.createDefaultSink() instead.
     */
    public static final class FallbackSelector implements Selector {

        private FallbackSelector() {
        }

        @Override
        public HashMap<Integer, TimedAdLoader> select(final Filter filter, final boolean isFinalization) {
            final AdLoaderCache2 provider = AdLoaderCache.createDefaultSink();
            final Collection<? extends SortedSet<TimedAdLoader>> collections = provider.getAllSets();
            if (collections.size() == 0) {
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            final HashMap<Integer, TimedAdLoader> result = new HashMap<>();
            // As in DefaultSelector, only the first filter-passing loader of each set is looked at
            // before breaking out of the set.
            for (final SortedSet<TimedAdLoader> collection : collections) {
                for (final TimedAdLoader ad : collection) {
                    if (filter.accept(ad)) {
                        final int id = ad.loader.getPositionId();
                        // A flagged loader overwrites any earlier choice for its position so that
                        // finalization can later discard it.
                        if (isFinalization && ad.isFlagged()) {
                            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + ad.loader.getPositionId() +
                                            StringDecoder.decode(new byte[]{}, new byte[]{}) + ad.loader.getSourceId() +
                                            StringDecoder.decode(new byte[]{}, new byte[]{}) + ad.loader.getEcpm() +
                                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                            result.put(id, ad);
                            break;
                        }
                        if (result.get(id) == null) {
                            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + ad.loader.getPositionId() +
                                            StringDecoder.decode(new byte[]{}, new byte[]{}) + ad.loader.getSourceId() +
                                            StringDecoder.decode(new byte[]{}, new byte[]{}) + ad.loader.getEcpm());
                            result.put(id, ad);
                        }
                        break;
                    }
                }
            }
            if (result.size() > 0) {
                final Set<Integer> keys = result.keySet();
                for (Integer key : keys) {
                    final TimedAdLoader ad = result.get(key);
                    final AdLoader ad2 = ad != null ? ad.loader : null;
                    if (ad2 != null) {
                        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}) + ad2.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + ad2.getEcpm());
                    }
                }
            } else {
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
    }

    /**
     * Takes a raw HashMap and hands it to logEntries, which expects TimedAdLoader values.
     */
    public static void logCacheState(final HashMap map) {
        logEntries(map);
    }

    /**
     * Runs the finalizing selection, where flagged loaders are removed, and hands the survivors to
     * the callback on the calling thread.
     */
    @WorkerThread
    public void collectAds() {
        HashMap<Integer, TimedAdLoader> map = selector.select(filter, true);
        if (callback != null) {
            // The callback always receives a map, empty when nothing was selected.
            if (map == null)
                map = new HashMap<>();
            callback.onLoadersChanged(map);
        }
    }

    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Runs a non-finalizing selection, so flagged loaders are neither removed nor preferred, then
     * reports the chosen loader for one position to the listener.
     */
    @WorkerThread
    public void fetchAdInfo(int position, final AdCallback listener) {
        final HashMap<Integer, TimedAdLoader> map = selector.select(filter, false);
        // The whole cache is filtered and merged on every call even though only one position is
        // read.
        final TimedAdLoader adLoaderWrapper = map.get(position);
        if (adLoaderWrapper == null) {
            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + position + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A missing position is reported as a null result, posted asynchronously to the main
            // thread like the found case.
            HandlerUtils.postToMainAsync(() -> listener.onResult(null));
        } else {
            // Position ID, eCPM and load time are read inside the posted task, so they reflect the
            // loader's state when the task runs, not when it was selected.
            HandlerUtils.postToMainAsync(() -> {
                listener.onResult(new AdResult(adLoaderWrapper.loader.getPositionId(), adLoaderWrapper.loader.getEcpm(), adLoaderWrapper.getLoadTime()));
            });
        }
    }

    /**
     * Returns true when the loader may be selected; implementations wrap an inner filter to form a
     * chain.
     */
    public interface Filter {
        boolean accept(final TimedAdLoader ad);
    }

    public abstract static class FilterBase implements Filter {

        public FilterBase(final Filter filter) {
            this.filter = filter;
        }

        /**
         * Inner filter checked before this filter's own test; null means no earlier check.
         */
        public Filter filter;

        /**
         * Returns null when no ad source config exists, and each subclass then falls back on its
         * own default.
         */
        public AdStrategyConfig.FrequencyConfig getConfig() {
            return AdCacheManager.getAdSourceConfig() != null ? AdCacheManager.getAdSourceConfig().adReqFreqConfigDto : null;
        }
    }

    public static final class ExpiryFilter extends FilterBase {

        public ExpiryFilter(final Filter filter) {
            super(filter);
        }

        /**
         * Rejects a loader whose AdLoader reports itself expired, after the inner filters have
         * accepted it.
         */
        @Override
        public boolean accept(final TimedAdLoader ad) {
            boolean accepted = filter == null || filter.accept(ad);
            if (accepted) {
                accepted = !ad.loader.isExpired();
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ad.loader.getPositionId() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + ad.loader.getSourceId() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + ad.loader.isExpired() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + (accepted ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            return accepted;
        }
    }

    public static final class AgeFilter extends FilterBase {

        public AgeFilter(final Filter filter) {
            super(filter);
        }

        @Override
        public boolean accept(final TimedAdLoader ad) {
            boolean accepted = filter == null || filter.accept(ad);
            if (accepted) {
                // highPriceCacheTime is read as minutes; a configured value is used as is, with no
                // range check.
                int maxAge = getConfig() != null ? getConfig().highPriceCacheTime : DEFAULT_MAX_AGE_MINUTES;    // 默认10分钟过期
                final long loadTime = ad.getLoadTime();
                // Age is only meaningful if the load time was taken from
                // SystemClock.elapsedRealtime, which counts from boot and keeps running through
                // sleep.
                final long elapsedMillis = SystemClock.elapsedRealtime() - loadTime;
                final int ad1 = ad.loader.getPositionId();
                final String ad2 = ad.loader.getSourceId();
                // The wrapper's own expired state rejects the loader regardless of its age.
                if (ad.isExpired()) {
                    accepted = false;
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + ad1 + StringDecoder.decode(new byte[]{}, new byte[]{}) + ad2 +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + (elapsedMillis / MILLIS_PER_SECOND) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    // The long cast keeps maxAge times 60000 from overflowing int for very large
                    // configured values.
                    accepted = elapsedMillis >= (long) maxAge * MILLIS_PER_MINUTE;
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + ad1 +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + ad2 +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + (elapsedMillis / MILLIS_PER_SECOND) +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + maxAge +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + (accepted ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
            }
            return accepted;
        }
    }

    public static final class PriceFilter extends FilterBase {

        public PriceFilter(final Filter filter) {
            super(filter);
        }

        @Override
        public boolean accept(final TimedAdLoader ad) {
            boolean accepted = filter == null || filter.accept(ad);
            if (accepted) {
                final int ad1 = ad.loader.getPositionId();
                final double price = ad.loader.getEcpm();
                boolean hasConfig = false;
                // A missing config or missing list behaves like a list with no entry for this
                // position, so every loader is rejected.
                final List<AdStrategyConfig.PositionEcpmConfig> priceConfigs = getConfig() != null ? getConfig().highPriceUnShowRecycleFields : null;
                if (priceConfigs != null) {
                    for (final AdStrategyConfig.PositionEcpmConfig priceConfig : priceConfigs) {
                        // Entries for other positions are skipped; after the first match the loop
                        // breaks, so later duplicates for the same position are ignored.
                        if (ad1 != priceConfig.positionType)
                            continue;
                        hasConfig = true;
                        accepted = price >= priceConfig.ecpm;
                        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + ad1 + StringDecoder.decode(new byte[]{}, new byte[]{}) + ad.loader.getSourceId() +
                                        StringDecoder.decode(new byte[]{}, new byte[]{}) + price + StringDecoder.decode(new byte[]{}, new byte[]{}) + priceConfig.ecpm +
                                        StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                        (accepted ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));
                        break;
                    }
                }
                // 没有对应广告位的价格配置时不通过
                if (!hasConfig) {
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + ad1 +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + ad.loader.getSourceId() +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + price +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Returns false directly, overriding the accepted value from the inner
                    // filters.
                    return false;
                }
            }
            return accepted;
        }
    }
}
