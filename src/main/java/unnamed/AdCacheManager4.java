/*
 * Adapts the AdLoaderStore operations onto the inherited AdLoaderCache. Most methods prepend one
 * fixed decoded prefix to the caller's key and then delegate to an inherited helper, so this
 * store's entries live in their own key space inside the shared loaderSets map. Lookups build an
 * AdRequestConfig and hand it to pollLoader or pollLoaders. Insertions mark the loader as cached
 * before storing it. Any change in loader count triggers a high-eCPM config request on
 * BottomAdPoolManager.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdCacheManager4 extends AdLoaderCache implements AdLoaderStore {

    public AdCacheManager4() {
        // The no-argument constructor appends a decoded suffix to the inherited logTag. The tagged
        // constructor passes its tag to the superclass unchanged.
        logTag += StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public AdCacheManager4(String tag) {
        super(tag);
    }

    @Override
    public String resolveLoaderKey(String key) {
        // Builds a text dump of the set for the prefixed key. If no set exists, only the decoded
        // header is returned. Otherwise the key is followed by each loader's ad type, with a
        // separator after each one, in the skip-list's sorted order.
        String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + key;
        StringBuilder builder = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConcurrentSkipListSet<TimedAdLoader> loaders = this.loaderSets.get(cacheKey);
        if (loaders != null) {
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            builder.append(cacheKey);
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (TimedAdLoader wrapper : loaders) {
                AdLoader loader = wrapper.loader;
                builder.append(loader.getAdType());
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return builder.toString();
    }

    @Override
    public int getAdCount(String key, boolean isPreload) {
        String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + key;
        return countLoaders(cacheKey, isPreload);
    }

    @Override
    public void registerChild(String adType, AdCacheBase requester) {
        String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + adType;
        // The raw adType goes to the requester, which resolves it by its own rules. Every loader
        // it returns is added here under this store's prefixed key.
        addAllLoaders(cacheKey, requester.getAdSetByKey(adType));
    }

    @Override
    public AdLoader getOrCreateLoader(String adType, @Nullable AdLoader loader, boolean isPreload) {
        String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + adType;
        // Builds a muted request carrying the optional loader and the preload flag. pollLoader
        // then picks one loader for the prefixed key.
        AdRequestConfig params = AdRequestConfig.Builder.create(cacheKey)
                .setMuted(true)
                .setAdLoader(loader)
                .setPreload(isPreload)
                .build();
        return pollLoader(params);
    }

    @Override
    public AdLoader createLoader(String key, String apiKey, int adType) {
        String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + key;
        return findLoader(cacheKey, apiKey, adType);
    }

    @Override
    public void storeLoader(String key, AdLoader o) {
        String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + key;
        // Removes o from the prefixed key's set through removeLoader. Nothing is added here.
        removeLoader(cacheKey, o);
    }

    @Override
    public AdLoader getLoader(String key) {
        // Same as getOrCreateLoader with no loader and with preload off.
        return getOrCreateLoader(key, null, false);
    }

    @Override
    public Set<TimedAdLoader> getAdSet(String key, boolean isPreload) {
        String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + key;
        return getLoaderSet(cacheKey, isPreload);
    }

    @Override
    public void onLoaderCountChanged(int count) {
        AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The count argument is ignored, so every change sends a config request.
        BottomAdPoolManager.getInstance().requestHighEcpmConfig();
    }

    @Override
    public void removeLoader(String key) {
        String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + key;
        this.clearKey(cacheKey);
    }

    @Override
    public void putLoader(String key, AdLoader o) {
        // The raw key is passed on because addLoader adds the prefix itself. This way the prefix
        // is applied only once.
        addLoader(key, o);
    }

    @Override
    public Set<TimedAdLoader> getAdSetByKey(String key) {
        String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + key;
        return getLoaders(cacheKey);
    }

    @Override
    public boolean containsLoader(String key, boolean isPreload) {
        String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + key;
        return hasLoaderFlag(cacheKey, isPreload);
    }

    @Override
    public Collection<? extends SortedSet<TimedAdLoader>> getAllSets() {
        return allLoaderSets();
    }

    @Override
    public boolean isConfigEnabled() {
        // Config is reported as disabled for this store in every case.
        return false;
    }

    @Override
    public AdLoader peekLoader(String key) {
        String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + key;
        // Unlike getOrCreateLoader, this request is unmuted and sets no loader or preload flag, so
        // those keep the builder's defaults.
        AdRequestConfig params = AdRequestConfig.Builder.create(cacheKey)
                .setMuted(false)
                .build();
        return pollLoader(params);
    }

    @Override
    public void addLoader(String passId, AdLoader loader) {
        // The loader is marked cached before insertion, so it already carries that state once
        // other threads can see it in the set.
        loader.markCached();
        String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + passId;
        putLoader2(cacheKey, loader);
    }

    @Override
    public AdLoader[] getLoaders(String key, @Nullable AdLoader pullNetwork, boolean preload) {
        String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + key;
        // Like getOrCreateLoader, but it also clears the ad type and user data and turns on
        // autoplay. It asks pollLoaders for an array of loaders instead of a single one.
        AdRequestConfig params = AdRequestConfig.Builder.create(cacheKey)
                .setMuted(true)
                .setAdType(null)
                .setUserData(null)
                .setAdLoader(pullNetwork)
                .setPreload(preload)
                .setAutoPlay(true)
                .build();
        return pollLoaders(params);
    }
}
