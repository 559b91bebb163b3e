/*
 * Declares a keyed store of AdLoader objects that extends AdCacheBase, with operations to count,
 * create, add, peek, remove and list loaders; three of them also take a full-screen flag.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface AdLoaderStore extends AdCacheBase {

    String storeKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    int getAdCount(String adKey, boolean isFullScreen);

    AdLoader getOrCreateLoader(String adKey, @Nullable AdLoader loader, boolean isFullScreen);

    void storeLoader(String adKey, AdLoader loader);

    AdLoader getLoader(String adKey);

    void removeLoader(String adKey);

    boolean containsLoader(String adKey, boolean isFullScreen);

    AdLoader peekLoader(String adKey);

    void addLoader(String adKey, AdLoader loader);

    AdLoader[] getLoaders(String adKey, @Nullable AdLoader excluded, boolean onlyTopTier);

}
