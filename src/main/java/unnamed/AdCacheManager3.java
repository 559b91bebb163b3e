/*
 * Wraps the inherited AdLoaderCache storage so that most position ids passed to the AdLoaderCache2
 * methods get a decoded prefix before they reach the base class, keeping this cache's entries
 * under their own keys. Store methods mark loaders as cached and put them under the prefixed key.
 * Retrieval methods build an AdRequestConfig with their own muted, preload and autoplay flags and
 * hand it to the inherited pollLoader. getAllSets is the one method that passes no key and returns
 * every inherited set.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 广告缓存管理器，缓存键带有固定前缀
 */
public final class AdCacheManager3 extends AdLoaderCache implements AdLoaderCache2 {

    /**
     * Keeps the base tag and appends a decoded suffix to the inherited logTag.
     */
    public AdCacheManager3() {
        super();
        logTag += StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public AdCacheManager3(String tag) {
        super(tag);
    }

    /**
     * The released flag is set after super(tag), so it replaces whatever value the base
     * constructor left.
     */
    public AdCacheManager3(String tag, boolean released) {
        super(tag);
        this.released = released;
    }

    @Override
    public String resolveLoaderKey(String posId) {
        // Despite its name, the result is descriptive text, not a key. If a set exists under the
        // prefixed id, the text adds the id and then each loader's ad info, each followed by a
        // separator. With no set, only the initial decoded text comes back.
        posId = StringDecoder.decode(new byte[]{}, new byte[]{}) + posId;
        StringBuilder builder = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConcurrentSkipListSet<TimedAdLoader> set = loaderSets.get(posId);
        if (set != null) {
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(posId).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (TimedAdLoader ad : set) {
                builder.append(ad.loader.getAdInfo()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return builder.toString();
    }

    @Override
    public int countLoaders(String positionId, boolean isVideoType) {
        return super.countLoaders(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId, isVideoType);
    }

    @Override
    public void putLoader(String positionId, AdLoader loader) {
        removeLoader(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId, loader);
    }

    @Override
    public void registerChild(String placementId, AdCacheBase cache) {
        // The child's set is fetched with the unprefixed id and added here under the prefixed one.
        addAllLoaders(StringDecoder.decode(new byte[]{}, new byte[]{}) + placementId, cache.getAdSetByKey(placementId));
    }

    @Override
    public AdLoader getLoader(String positionId) {
        // Unmuted, with no current loader and no preload; autoplay keeps the builder's default.
        return pollLoader(AdRequestConfig.Builder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId)
                .setMuted(false)
                .setAdLoader(null)
                .setPreload(false)
                .build());
    }

    @Override
    public boolean hasLoader(String positionId) {
        return hasAvailable(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
    }

    @Override
    public AdLoader[] getLoaders(String positionId, @Nullable AdLoader currentAd, boolean isVideoType) {
        // isVideoType becomes the preload flag and currentAd the request's loader. Autoplay is on,
        // and ad type and user data are set to null.
        return pollLoaders(AdRequestConfig.Builder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId)
                .setMuted(true)
                .setAdType(null)
                .setUserData(null)
                .setAdLoader(currentAd)
                .setPreload(isVideoType)
                .setAutoPlay(true)
                .build());
    }

    @Override
    public AdLoader createLoader(String positionId, String adId, int adSource) {
        return findLoader(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId, adId, adSource);
    }

    @Override
    public void removeLoaders(String positionId) {
        clearKey(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
    }

    @Override
    public Set<TimedAdLoader> getAdSet(String positionId, boolean isVideoType) {
        return getLoaderSet(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId, isVideoType);
    }

    @Override
    public void onLoaderCountChanged(final int sumCount) {
        // Only a positive total is logged and forwarded; zero or a negative count does nothing.
        if (sumCount > 0) {
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + sumCount + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The count goes in string form as the first argument, with an empty second argument.
            AdPositionManager.getInstance().requestPosition(String.valueOf(sumCount), "");
        }
    }

    @Override
    public void saveLoader(String positionId, AdLoader loader) {
        // The loader is flagged as cached before it is stored under the prefixed key.
        loader.markCached();
        putLoader2(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId, loader);
    }

    /**
     * Takes the same path as saveLoader, so a released loader is marked cached and put back into
     * this cache.
     */
    public void releaseLoader(String positionId, AdLoader loader) {
        saveLoader(positionId, loader);
    }

    @Override
    public AdLoader pollLoader(String positionId, @Nullable AdLoader currentAd, boolean isVideoType, boolean autoPlay) {
        // Same as takeLoader, except the caller supplies the current ad and the preload flag.
        return pollLoader(AdRequestConfig.Builder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId)
                .setMuted(true)
                .setAdLoader(currentAd)
                .setPreload(isVideoType)
                .setAutoPlay(autoPlay)
                .build());
    }

    @Override
    public Set<TimedAdLoader> getAdSetByKey(String positionId) {
        return getLoaders(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
    }

    @Override
    public Collection<? extends SortedSet<TimedAdLoader>> getAllSets() {
        // No prefix applies here: sets under every key of the base cache are returned.
        return allLoaderSets();
    }

    @Override
    public AdLoader takeLoader(String positionId, boolean autoPlay) {
        // Muted, with no current loader and no preload; only autoplay comes from the caller.
        return pollLoader(AdRequestConfig.Builder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId)
                .setMuted(true)
                .setAdLoader(null)
                .setPreload(false)
                .setAutoPlay(autoPlay)
                .build());
    }
}
