/*
 * Declares the operations of an ad-loader cache: resolving a loader key from an ad id, creating
 * and storing AdLoader instances, registering child caches under a key, and reading one id's set
 * or all sorted sets of TimedAdLoader.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

public interface AdCacheBase {

    String resolveLoaderKey(String adId);

    void registerChild(String key, AdCacheBase adCache);

    AdLoader createLoader(String adId, String adChannel, int adSource);

    Set<TimedAdLoader> getAdSet(String adId, boolean createIfNeeded);

    void putLoader(String adId, AdLoader adLoader);

    Set<TimedAdLoader> getAdSetByKey(String adId);

    Collection<? extends SortedSet<TimedAdLoader>> getAllSets();
}
