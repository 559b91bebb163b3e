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


    public DefaultReportSink() {
        this.logTag = this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void registerChild(String str, AdCacheBase cache) {
        Set<TimedAdLoader> loaders = cache.getAdSetByKey(str);
        if (loaders != null && !loaders.isEmpty()) {
            Set<TimedAdLoader> toRemove = new HashSet<>();
            if (AdPositionManager2.isFrequencyEnabled()) {
                Double price = AdPositionManager2.getBidPrice();
                if (price != null) {
                    double bidPrice = price;
                    AppLogger.debug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + bidPrice);
                    for (TimedAdLoader wrapper : loaders) {
                        AdLoader adLoader = wrapper.loader;
                        if (adLoader.isExpired()) {
                            toRemove.add(wrapper);
                        } else {
                            int adType = adLoader.getAdType();
                            // Loaders that are ready and at least as valuable as the bid price are handed over
                            if (adLoader.isReady() && adLoader.getEcpm() >= bidPrice) {
                                AppLogger.debug(this.logTag, adLoader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidPrice);
                                AdLoaderCache.createCounter().cacheLoader(String.valueOf(adType), wrapper.loader);
                                toRemove.add(wrapper);
                            } else if (!adLoader.isReady()) {
                                AppLogger.debug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                    }
                    if (!toRemove.isEmpty()) {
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
            replaceLoaders(str, loaders, toRemove);
        } else {
            AppLogger.info(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public String resolveLoaderKey(String str) {
        return str;
    }

    @Override
    public void removeLoader(String str) {
        clearKey(str);
    }

    @Override
    public AdLoader createLoader(String str, String str2, int i) {
        return findLoader(str, str2, i);
    }

    @Override
    public void pruneExpired(ConcurrentSkipListSet<TimedAdLoader> concurrentSkipListSet) {
        super.pruneExpired(concurrentSkipListSet);
    }

    @Override
    public Set<TimedAdLoader> getAdSet(String str, boolean z) {
        return getLoaderSet(str, z);
    }

    @Override
    public AdLoader obtainLoader(String str, boolean z) {
        return pollLoader(AdRequestConfig.Builder.create(str).setMuted(true).setAdLoader(null).setPreload(false).setAutoPlay(z).build());
    }

    @Override
    public void putLoader(String str, AdLoader adLoader) {
        putLoader2(str, adLoader);
    }

    @Override
    public boolean hasLoader(String str) {
        return hasAvailable(str);
    }

    @Override
    public AdLoader[] getLoaderArray(String str, @Nullable AdLoader adLoader, boolean z) {
        return pollLoaders(AdRequestConfig.Builder.create(str).setMuted(true).setAdType(null).setUserData(null).setAdLoader(adLoader).setPreload(z).setAutoPlay(true).build());
    }

    public void addLoader(String str, AdLoader adLoader) {
        putLoader(str, adLoader);
    }

    @Override
    public AdLoader loadAd(String str, @Nullable AdLoader adLoader, boolean z, boolean z2) {
        return pollLoader(AdRequestConfig.Builder.create(str).setMuted(true).setAdLoader(adLoader).setPreload(z).setAutoPlay(z2).build());
    }

    @Override
    public Set<TimedAdLoader> getAdSetByKey(String str) {
        return getLoaders(str);
    }

    @Override
    public Collection<? extends SortedSet<TimedAdLoader>> getAllSets() {
        return allLoaderSets();
    }

    @Override
    public AdLoader getLoader(String str) {
        return loadAd(str, null, false, false);
    }

    @Override
    public void cacheLoader(String str, AdLoader adLoader) {
        removeLoader(str, adLoader);
    }


    public DefaultReportSink(String str) {
        super(str);
    }

    public DefaultReportSink(String str, boolean getAll) {
        super(str);
        this.released = getAll;
    }
}
