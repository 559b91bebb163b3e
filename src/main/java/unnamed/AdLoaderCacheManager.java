/*
 * Keeps pools of ad loaders per placement on top of AdLoaderCache. Every public entry point first
 * prepends a decoded prefix to the caller's position id, then delegates to the inherited storage
 * methods, so all keys this class touches share one namespace in the shared loaderSets map.
 * Retrieval calls build an AdRequestConfig from their arguments and hand it to pollLoader or
 * pollLoaders. Caching calls flag the loader as cached before storing it. Loaders sit in
 * concurrent skip-list sets as TimedAdLoader entries, and the expiry pruning and placement
 * matching work over those sets.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdLoaderCacheManager extends AdLoaderCache implements LoaderCache {

    public AdLoaderCacheManager() {
        // Appends a decoded suffix to the inherited log tag, so log lines from this subclass carry
        // their own tag.
        logTag += StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String resolveLoaderKey(String key) {
        StringBuilder summary = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String fullKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + key;
        ConcurrentSkipListSet<TimedAdLoader> group = loaderSets.get(fullKey);
        if (group != null) {
            summary.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(fullKey).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (TimedAdLoader timedLoader : group) {
                AdLoader loader = timedLoader.loader;
                summary.append(loader.getLoaderName()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return summary.toString();
    }

    @Override
    public void registerChild(String key, AdCacheBase cacheSource) {
        // The source cache is queried with the raw key, while the copied loaders land under this
        // cache's prefixed key.
        addAllLoaders(StringDecoder.decode(new byte[]{}, new byte[]{}) + key, cacheSource.getAdSetByKey(key));
    }

    @Override
    public void putLoader(String key, AdLoader loader) {
        removeLoader(StringDecoder.decode(new byte[]{}, new byte[]{}) + key, loader);
    }

    @Override
    public AdLoader createLoader(String positionId, String configId, int bidFlag) {
        return findLoader(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId, configId, bidFlag);
    }

    @Override
    public Set<TimedAdLoader> getAdSet(String positionId, boolean strictMode) {
        return getLoaderSet(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId, strictMode);
    }

    @Override
    public boolean hasLoader(String positionId, @Nullable String adType, @Nullable String subType) {
        return hasMatchingLoader(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId, adType, subType);
    }

    @Override
    public void cacheLoader(String positionId, AdLoader loader) {
        // The loader is flagged as cached before it is stored under the prefixed key;
        // releaseLoader goes through this same path.
        loader.markCached();
        putLoader2(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId, loader);
    }

    @Override
    public AdLoader[] getLoaders(String positionId, @Nullable String groupKey, @Nullable String configKey, @Nullable AdLoader preferred, boolean highPriority) {
        // Every request built here is muted with autoplay on, and groupKey and configKey travel as
        // ad type and user data. pollLoaders may return several loaders for one request.
        AdRequestConfig requestConfig = AdRequestConfig.Builder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId)
                .setMuted(true)
                .setAdType(groupKey)
                .setUserData(configKey)
                .setAdLoader(preferred)
                .setPreload(highPriority)
                .setAutoPlay(true)
                .build();
        return pollLoaders(requestConfig);
    }

    @Override
    public void releaseLoader(String positionId, AdLoader loader) {
        cacheLoader(positionId, loader);
    }

    @Override
    public void clearLoaders(String positionId) {
        clearKey(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
    }

    @Override
    public Set<TimedAdLoader> getAdSetByKey(String positionId) {
        return getLoaders(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
    }

    @Override
    public AdLoader loadAd(String positionId, @Nullable String groupKey, @Nullable String configKey, @Nullable AdLoader preferred, boolean highPriority, boolean muted) {
        // Unlike getLoaders, this polls a single loader. Its last boolean is passed to
        // setAutoPlay, while setMuted stays fixed at true.
        AdRequestConfig config = AdRequestConfig.Builder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId)
                .setMuted(true)
                .setAdType(groupKey)
                .setUserData(configKey)
                .setAdLoader(preferred)
                .setPreload(highPriority)
                .setAutoPlay(muted)
                .build();
        return pollLoader(config);
    }

    @Override
    public AdLoader getLoader(String positionId, @Nullable String adType, @Nullable String configId) {
        // This is the lightest request form: not muted, and with no preferred loader, preload or
        // autoplay setting.
        AdRequestConfig config = AdRequestConfig.Builder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId)
                .setMuted(false)
                .setAdType(adType)
                .setUserData(configId)
                .build();
        return pollLoader(config);
    }

    @Override
    public AdLoader obtainLoader(String positionId, @Nullable String adType, @Nullable String configId, boolean autoPlay) {
        AdRequestConfig config = AdRequestConfig.Builder.create(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId)
                .setMuted(true)
                .setAdType(adType)
                .setUserData(configId)
                .setAutoPlay(autoPlay)
                .build();
        return pollLoader(config);
    }

    @Override
    public boolean matchesPlacement(String adSource, String slotId) {
        // A null slot id can never match, so the method returns before any key is built.
        if (slotId == null) return false;
        String key = StringDecoder.decode(new byte[]{}, new byte[]{}) + slotId;
        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<TimedAdLoader> group = loaderSets.get(key);
            if (group != null && !group.isEmpty()) {
                // Expired entries are dropped first, so a stale loader cannot produce a match.
                pruneExpired(group);
            }
            if (SdkMain.isDebugMode()) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}) + group.toString());
            }
            Set<TimedAdLoader> candidates = group;
            // When bidding is on, only loaders that are not idle are considered. The group itself
            // is left untouched, and a temporary set holds the loaders that pass.
            if (AdPositionManager2.getInstance().shouldBid()) {
                candidates = new HashSet<>();
                for (TimedAdLoader loader : group) {
                    if (!isIdle(loader.loader)) {
                        candidates.add(loader);
                    }
                }
            }
            // A match needs any remaining loader whose position controller yields a request id
            // equal to adSource; loaders without a controller are skipped. For example, in a group
            // of two loaders where only the second controller returns adSource, the result is
            // still true.
            for (TimedAdLoader candidate : candidates) {
                AdPositionController controller = candidate.loader.getPositionController();
                if (controller != null && controller.generateRequestId().equals(adSource)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    @Override
    public Collection<? extends SortedSet<TimedAdLoader>> getAllSets() {
        return allLoaderSets();
    }
    
}
