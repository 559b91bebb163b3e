/*
 * Declares a store of AdLoader instances keyed by ad id, built on AdCacheBase. Loaders can be put,
 * saved, counted, listed, polled, taken or removed by id. Listing and polling can leave out or
 * include one given loader.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告资源-加载器获取
 */
public interface AdLoaderCache2 extends AdCacheBase {

    String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    int countLoaders(String adId, boolean needStrong);

    void putLoader(String adId, AdLoader loader);

    AdLoader getLoader(String adId);

    boolean hasLoader(String adId);

    AdLoader[] getLoaders(String adId, @Nullable AdLoader exceptLoader, boolean include);

    void removeLoaders(String adId);

    void saveLoader(String adId, AdLoader loader);

    /**
     * The flags decide whether the given loader may be returned and whether retrieval must be
     * idempotent; implementations define the effect.
     */
    AdLoader pollLoader(String adId, @Nullable AdLoader exceptLoader, boolean includeExceptLoader, boolean needIdempotent);

    AdLoader takeLoader(String adId, boolean needIdempotent);

}
