/*
 * Coordinates ad loads per string key on one background thread. A preload request registers a
 * single in-flight entry for its key in adCache, and later ordinary requests for that key queue
 * behind it instead of loading. Other ordinary requests start a direct load whose key is tracked
 * in loadingKeys until it finishes. The callback receives true when the request is absorbed by an
 * existing load, and false when a new load starts or the key is empty. When a preload finishes,
 * successfully or not, the requests queued behind it are cancelled and the key's entry is dropped.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdPreloadManager2 {
    /**
     * Maps each request key to at most one preload entry, whose value is the list of later
     * non-preload requests waiting on that preload.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<AdRequestKey, CopyOnWriteArrayList<AdRequestKey>>> adCache;
    /**
     * Keys with a direct non-preload load in flight; each add is undone by one remove in that
     * load's listener, so a key added twice needs two completions to disappear.
     */
    private final CopyOnWriteArrayList<String> loadingKeys;
    /**
     * One thread runs every loadAdInternal call in order, so the check-then-put steps on adCache
     * and loadingKeys never interleave between two requests.
     */
    private final ExecutorService executor;

    /**
     * The holder class is initialized on first access, so INSTANCE is built on the first
     * getInstance call rather than when AdPreloadManager2 is loaded.
     */
    public static class InstanceHolder {
        private static final AdPreloadManager2 INSTANCE = new AdPreloadManager2();

        private InstanceHolder() {
        }

        public static AdPreloadManager2 getInstance() {
            return INSTANCE;
        }
    }

    public static AdPreloadManager2 getInstance() {
        return AdPreloadManager2.InstanceHolder.getInstance();
    }

    public AdPreloadManager2() {
        this.adCache = new ConcurrentHashMap<>();
        this.loadingKeys = new CopyOnWriteArrayList<>();
        this.executor = Executors.newSingleThreadExecutor();
    }

    public void requestAd(AdLoaderHolder request, Callback3<Boolean> callback) {
        // Returns at once; the lookup, any load start and the callback all happen later on the
        // executor thread.
        executor.execute(() -> loadAdInternal(request, callback));
    }

    private void loadAdInternal(AdLoaderHolder request, Callback3<Boolean> callback) {
        String key = request.getKey();
        // A null or empty key can be neither cached nor tracked, so it is answered with false and
        // no load is started.
        if (TextUtils.isEmpty(key)) {
            callback.onResult(false);
            return;
        }

        // 创建此次操作唯一key
        AdRequestKey param = new AdRequestKey();
        // Equality and hash of param delegate to the wrapped request, so two params holding equal
        // requests count as the same map key.
        AdRequestKey.setAd(param, request);

        // 预加载
        if (request.isPreload()) {
            // 该 key 正在加载中
            if (loadingKeys.contains(key)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String loadingMsg = request.getKey() + StringDecoder.decode(new byte[]{}, new byte[]{});
                // A direct load for this key is already running, so the preload reports success
                // without starting a second load.
                callback.onResult(true);
                return;
            }

            ConcurrentHashMap<AdRequestKey, CopyOnWriteArrayList<AdRequestKey>> map;
            if (adCache.containsKey(key)) {
                map = adCache.get(key);
                if (map == null) {
                    map = new ConcurrentHashMap<>();
                }
            } else {
                map = new ConcurrentHashMap<>();
                adCache.put(key, map);
            }

            // 已有预加载请求
            if (!map.isEmpty()) {
                callback.onResult(true);
            } else {
                // The entry goes in with an empty pending list before the load starts, so
                // non-preload requests arriving meanwhile find it and queue behind it.
                map.put(param, new CopyOnWriteArrayList<>());
                AdRequestKey.getAd(param).load(new AdLoadListener(request) {
                    @Override
                    public void onAdLoaded() {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String msg3 = request.getKey() + StringDecoder.decode(new byte[]{}, new byte[]{});
                        // On completion, every request queued behind this preload has its loader
                        // cancelled and the key is removed, so the next preload for the key starts
                        // fresh.
                        List<AdRequestKey> cachePool = findCachedAds(request);
                        if (cachePool == null) {
                            return;
                        }
                        for (AdRequestKey p : cachePool) {
                            AdLoaderHolder ad = AdRequestKey.getAd(p);
                            ad.cancel();
                        }
                        adCache.remove(request.getKey());
                    }

                    @Override
                    public void onAdFailed(String error) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String msg4 = request.getKey() + StringDecoder.decode(new byte[]{}, new byte[]{});
                        List<AdRequestKey> cachePool = findCachedAds(request);
                        if (cachePool == null) {
                            return;
                        }
                        for (AdRequestKey p : cachePool) {
                            AdLoaderHolder ad = AdRequestKey.getAd(p);
                            ad.cancel();
                        }
                        adCache.remove(request.getKey());
                    }
                });
                // False tells the caller that a new preload load has just been started.
                callback.onResult(false);
            }
        } else {
            // 检查缓存
            if (adCache.containsKey(key)) {
                ConcurrentHashMap<AdRequestKey, CopyOnWriteArrayList<AdRequestKey>> map = adCache.get(key);
                if (map != null && !map.isEmpty()) {
                    // 将后续的广告请求添加到队列中
                    for (AdRequestKey currentAd : map.keySet()) {
                        CopyOnWriteArrayList<AdRequestKey> pendingRequests = map.get(currentAd);
                        if (pendingRequests == null) {
                            pendingRequests = new CopyOnWriteArrayList<>();
                            map.put(currentAd, pendingRequests);
                        }
                        pendingRequests.add(param);
                        callback.onResult(true);
                        return;
                    }
                }
            }

            // 添加到加载队列
            loadingKeys.add(key);
            // 加载广告
            AdRequestKey.getAd(param).load(new AdLoadListener(request) {
                @Override
                public void onAdLoaded() {
                    loadingKeys.remove(key);
                }

                @Override
                public void onAdFailed(String error) {
                    loadingKeys.remove(key);
                }
            });
            callback.onResult(false);
        }
    }

    public static List getCachedAds(AdPreloadManager2 adPreloadManager, AdLoaderHolder request) {
        return adPreloadManager.findCachedAds(request);
    }

    public static CopyOnWriteArrayList getLoadingKeys(AdPreloadManager2 adPreloadManager) {
        return adPreloadManager.loadingKeys;
    }

    /**
     * Returns the live map itself, so a caller's changes alter the manager's state.
     */
    public static ConcurrentHashMap getAdCache(AdPreloadManager2 adPreloadManager) {
        return adPreloadManager.adCache;
    }

    /**
     * Returns the pending list of the first preload entry for the request's key, or null when the
     * key is null, absent, or has no entries.
     */
    private List<AdRequestKey> findCachedAds(AdLoaderHolder request) {
        String key = request.getKey();
        if (key == null) {
            return null;
        }
        if (!adCache.containsKey(key)) {
            return null;
        }

        ConcurrentHashMap<AdRequestKey, CopyOnWriteArrayList<AdRequestKey>> map = adCache.get(key);
        if (map != null && !map.isEmpty()) {
            for (AdRequestKey currentAd : map.keySet()) {
                CopyOnWriteArrayList<AdRequestKey> r = map.get(currentAd);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    public static class AdLoadListener extends EmptyAdListener {
        public final AdLoaderHolder request; // 广告请求

        public AdLoadListener(AdLoaderHolder request) {
            this.request = request;
        }
    }

    /**
     * Map key wrapping one loader; setAd must run before the object is hashed or compared, because
     * equals and hashCode call methods on ad directly.
     */
    public static class AdRequestKey {
        private AdLoaderHolder ad; // 广告请求

        public static AdLoaderHolder getAd(AdRequestKey adRequestKey) {
            return adRequestKey.ad;
        }

        /**
         * Stores ad on the given key and returns the value just stored.
         */
        public static AdLoaderHolder setAd(AdRequestKey adRequestKey, AdLoaderHolder ad) {
            adRequestKey.ad = ad;
            return adRequestKey.ad;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof AdRequestKey)) return false;
            AdRequestKey adRequestKey = (AdRequestKey) obj;
            return this.ad.equals(adRequestKey.ad);
        }

        @Override
        public int hashCode() {
            return ad.hashCode();
        }

        private AdRequestKey() {
        }
    }

}
