/*
 * Declares a per-placement store of AdLoader instances: loaders are cached, checked, listed,
 * fetched or released by placement, optionally narrowed by app and position ids.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface LoaderCache extends AdCacheBase {
    public static final String DEFAULT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    void cacheLoader(String adPosition, AdLoader loader);

    boolean hasLoader(String placement, @Nullable String appId, @Nullable String positionId);

    void releaseLoader(String placement, AdLoader loader);

    AdLoader[] getLoaders(String placement, @Nullable String appId, @Nullable String positionId, @Nullable AdLoader excluded, boolean disableSplash);

    void clearLoaders(String placement);

    /**
     * Unlike getLoader and obtainLoader, this call also takes a loader to exclude and a
     * forceRefresh flag.
     */
    AdLoader loadAd(String placement, @Nullable String appId, @Nullable String positionId, @Nullable AdLoader excluded, boolean disableSplash, boolean forceRefresh);

    AdLoader getLoader(String placement, @Nullable String appId, @Nullable String positionId);

    AdLoader obtainLoader(String placement, @Nullable String appId, @Nullable String positionId, boolean disableSplash);

    boolean matchesPlacement(String placement, String caller);
}
