/*
 * Implements the AdLoaderCache3 operations on the AdLoaderCache base, mostly by forwarding each
 * call to an inherited method or turning a position key and flags into an AdRequestConfig for
 * polling. Only registerChild has its own logic: with frequency mode on and a bid price set, it
 * drops expired loaders from another cache's set, moves ready loaders whose eCPM meets the bid
 * into the counter cache, then passes the key, the trimmed set and the removed entries to
 * replaceLoaders.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class DefaultReportSink extends AdLoaderCache
        implements AdLoaderCache3 {


    /**
     * The no-argument constructor appends a decoded suffix to the inherited logTag, while the
     * other constructors hand their tag straight to the base.
     */
    public DefaultReportSink() {
        this.logTag = this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Reads the set for key from the passed cache, not from this instance; a null or empty set is
     * only logged, and replaceLoaders is skipped.
     */
    @Override
    public void registerChild(String key, AdCacheBase cache) {
        Set<TimedAdLoader> loaders = cache.getAdSetByKey(key);
        if (loaders != null && !loaders.isEmpty()) {
            Set<TimedAdLoader> toRemove = new HashSet<>();
            // When frequency mode is off or no bid price exists, nothing is marked, so
            // replaceLoaders below receives an empty removal set.
            if (AdPositionManager2.isFrequencyEnabled()) {
                Double price = AdPositionManager2.getBidPrice();
                if (price != null) {
                    double bidPrice = price;
                    AppLogger.debug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + bidPrice);
                    for (TimedAdLoader wrapper : loaders) {
                        AdLoader adLoader = wrapper.loader;
                        // Expired loaders are dropped whatever their readiness or price.
                        if (adLoader.isExpired()) {
                            toRemove.add(wrapper);
                        } else {
                            int adType = adLoader.getAdType();
                            // Loaders that are ready and at least as valuable as the bid price are handed over
                            if (adLoader.isReady() && adLoader.getEcpm() >= bidPrice) {
                                AppLogger.debug(this.logTag, adLoader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidPrice);
                                // The ad type as a decimal string is the key in the counter cache;
                                // with a bid of 2.0, a ready loader at eCPM 2.0 moves there, while
                                // one at 1.5 stays in the set with no log line.
                                AdLoaderCache.createCounter().cacheLoader(String.valueOf(adType), wrapper.loader);
                                toRemove.add(wrapper);
                            } else if (!adLoader.isReady()) {
                                AppLogger.debug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                    }
                    if (!toRemove.isEmpty()) {
                        // Removals are gathered during the loop and applied afterwards, so the set
                        // is not changed while it is being iterated; if removeAll reports no
                        // change, each entry is removed again one at a time.
                        if (!loaders.removeAll(toRemove)) {
                            for (TimedAdLoader item : toRemove) {
                                loaders.remove(item);
                            }
                        }
                    }
                    AppLogger.debug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + loaders.size() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    AppLogger.debug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else {
                AppLogger.debug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Runs for every non-empty set, whether or not anything was removed.
            replaceLoaders(key, loaders, toRemove);
        } else {
            AppLogger.info(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public String resolveLoaderKey(String adId) {
        return adId;
    }

    @Override
    public void removeLoader(String adPosKey) {
        clearKey(adPosKey);
    }

    @Override
    public AdLoader createLoader(String adId, String adChannel, int adSource) {
        return findLoader(adId, adChannel, adSource);
    }

    @Override
    public void pruneExpired(ConcurrentSkipListSet<TimedAdLoader> loaderSet) {
        super.pruneExpired(loaderSet);
    }

    @Override
    public Set<TimedAdLoader> getAdSet(String adId, boolean createIfNeeded) {
        return getLoaderSet(adId, createIfNeeded);
    }

    /**
     * Polls one loader with no preset loader and preloading off; useCache is passed as the
     * auto-play setting.
     */
    @Override
    public AdLoader obtainLoader(String adPosKey, boolean useCache) {
        return pollLoader(AdRequestConfig.Builder.create(adPosKey).setMuted(true).setAdLoader(null).setPreload(false).setAutoPlay(useCache).build());
    }

    @Override
    public void putLoader(String adPosKey, AdLoader adLoader) {
        putLoader2(adPosKey, adLoader);
    }

    @Override
    public boolean hasLoader(String adPosKey) {
        return hasAvailable(adPosKey);
    }

    /**
     * Like loadAd but returns an array; here useCache sets preload, and auto-play is always on.
     */
    @Override
    public AdLoader[] getLoaderArray(String adPosKey, @Nullable AdLoader adLoader, boolean useCache) {
        return pollLoaders(AdRequestConfig.Builder.create(adPosKey).setMuted(true).setAdType(null).setUserData(null).setAdLoader(adLoader).setPreload(useCache).setAutoPlay(true).build());
    }

    public void addLoader(String adPosKey, AdLoader adLoader) {
        putLoader(adPosKey, adLoader);
    }

    @Override
    public AdLoader loadAd(String adPosKey, @Nullable AdLoader adLoader, boolean useCache, boolean preLoadAd) {
        return pollLoader(AdRequestConfig.Builder.create(adPosKey).setMuted(true).setAdLoader(adLoader).setPreload(useCache).setAutoPlay(preLoadAd).build());
    }

    @Override
    public Set<TimedAdLoader> getAdSetByKey(String adId) {
        return getLoaders(adId);
    }

    @Override
    public Collection<? extends SortedSet<TimedAdLoader>> getAllSets() {
        return allLoaderSets();
    }

    /**
     * Shorthand for loadAd with no loader and both flags false.
     */
    @Override
    public AdLoader getLoader(String adPosKey) {
        return loadAd(adPosKey, null, false, false);
    }

    /**
     * Forwards to the inherited two-argument removeLoader with the same key and loader.
     */
    @Override
    public void cacheLoader(String adPosKey, AdLoader adLoader) {
        removeLoader(adPosKey, adLoader);
    }


    public DefaultReportSink(String logTag) {
        super(logTag);
    }

    /**
     * Sets the inherited released flag after the base constructor runs.
     */
    public DefaultReportSink(String logTag, boolean released) {
        super(logTag);
        this.released = released;
    }
}
