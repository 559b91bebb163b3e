/*
 * Caches preloaded ad loaders by position id, together with the time each one finished loading,
 * and allows at most five loads to run at once while extra requests wait in a FIFO queue. loadAd
 * checks three things in order: whether a fresh cached loader exists, whether a load for the id is
 * already running, and whether a slot is free. Only then does it start a load through
 * AdPositionController, whose callback fills the cache, frees the slot and starts the next queued
 * request. Every early return and every completion drains one queued entry, so the queue keeps
 * moving without a separate worker. Callers read results through getValidLoader, takeLoader and
 * releaseLoader, and freshness is judged from loadTimestamps against expiryMillis.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告预加载管理器
 * 功能：
 * 1. 预加载广告并缓存
 * 2. 获取缓存的广告实例
 * 3. 检查广告是否已缓存
 * 4. 过期广告自动重新加载
 */
public class AdPreloadManager {

    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Upper bound on pendingRequests; once reached, loadAd sends new requests to waitingQueue
     * instead of starting them.
     */
    private static final int MAX_CONCURRENT_LOADS = 5;

    private static volatile AdPreloadManager instance;

    /**
     * Maps position id to the real loader from a finished load; expiry does not remove entries,
     * only takeLoader and releaseLoader do.
     */
    private ConcurrentMap<String, AdLoader> loaderCache = new ConcurrentHashMap<>();
    /**
     * Success time per position id; isExpired treats a missing entry as expired.
     */
    private ConcurrentMap<String, Long> loadTimestamps = new ConcurrentHashMap<>();
    /**
     * In-flight requests guarded by lock; isPending and removePending match entries by position
     * id, not by object identity.
     */
    private volatile Set<AdConfig2> pendingRequests = new HashSet<>();
    private ReadWriteLock lock = new ReentrantReadWriteLock();
    private Queue<AdConfig2> waitingQueue = new LinkedBlockingQueue<>();

    /**
     * Default 45 minutes (2,700,000 ms); it also sets the minimum gap between cleanupExpired
     * passes.
     */
    private static long expiryMillis = TimeUnit.MINUTES.toMillis(45);

    /**
     * Starts at 0, so the time check in the first cleanupExpired call always passes.
     */
    private volatile long lastCleanupTime;

    private AdPreloadManager() {}

    /**
     * Double-checked locking; the volatile field lets other threads see a fully built instance.
     */
    public static AdPreloadManager getInstance() {
        if (instance == null) {
            synchronized (AdPreloadManager.class) {
                if (instance == null) {
                    instance = new AdPreloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty list does nothing; each id gets a fresh AdConfig2 and is loaded without
     * pass-through.
     */
    public void loadAdsForIds(Activity activity, List<String> adIds) {
        if (adIds != null && !adIds.isEmpty()) {
            for (String adId : adIds) {
                AdConfig2 adModel = new AdConfig2(adId);
                loadAdDefault(activity, adModel);
            }
        }
    }

    public void loadAdDefault(Activity activity, AdConfig2 adModel) {
        loadAd(activity, adModel, false);
    }

    /**
     * 加载广告
     */
    public void loadAd(Activity activity, AdConfig2 adModel, boolean usePassThrough) {
        if (activity == null || activity.getApplicationContext() == null) {
            AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        final String adId = adModel.getPositionId();
        // 已缓存且未过期
        if (loaderCache.get(adId) != null && !isExpired(adId)) {
            AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
            // Even when no load starts, one queued request is pulled so waiting items are not
            // stranded.
            loadNextQueued();
            return;
        }
        // 正在加载中
        if (isPending(adModel)) {
            AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
            loadNextQueued();
            return;
        }
        // 并发数已满，排队等待
        if (pendingRequests.size() >= MAX_CONCURRENT_LOADS) {
            enqueue(adModel);
            AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
            return;
        }
        AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
        final AdContainer container = new AdContainer();
        container.setPreloadMode(true);
        container.setPassThrough(usePassThrough);
        final AdPositionController controller = new AdPositionController(activity, adModel, container);
        controller.startLoad(new EmptyAdListener() {
            @Override
            public void onAdLoaded() {
                AdLoader loader = controller.getLoader();
                if (loader != null) {
                    // Caches the loader's real loader rather than the controller's wrapper, and
                    // stamps the time used by isExpired.
                    loaderCache.put(adId, loader.getRealLoader());
                    loadTimestamps.put(adId, System.currentTimeMillis());
                    AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
                    // The slot is freed before loadNextQueued runs, so the queued request's loadAd
                    // sees room under the limit.
                    removePending(adId);
                    loadNextQueued();
                    cleanupExpired();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                // A failure frees the slot and drains the queue but caches nothing, so the next
                // request for the id loads again.
                removePending(adId);
                loadNextQueued();
                AppLogger.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
                cleanupExpired();
            }
        });
        addPending(adModel);
        controller.clearState();
    }

    private void removePending(String adId) {
        lock.writeLock().lock();
        try {
            // Matches are collected first and removed afterwards, because removing from a HashSet
            // while iterating it throws ConcurrentModificationException.
            List<AdConfig2> removed = new ArrayList<>();
            for (AdConfig2 model : pendingRequests) {
                if (model.getPositionId().equals(adId)) {
                    removed.add(model);
                }
            }
            pendingRequests.removeAll(removed);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void enqueue(AdConfig2 adModel) {
        waitingQueue.add(adModel);
    }

    private void addPending(AdConfig2 adModel){
        lock.writeLock().lock();
        try{
            pendingRequests.add(adModel);
        }finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Loads at most one queued entry per call; with no top activity it returns before poll, so the
     * queue stays intact.
     */
    private void loadNextQueued(){
        Activity activity = SdkMain.getTopActivity();
        if (activity == null){
            return;
        }
        AdConfig2 next = waitingQueue.poll();
        // A queued entry with an empty position id is dropped after being polled.
        if (next != null && !TextUtils.isEmpty(next.getPositionId())){
            loadAdDefault(activity,next);
        }
    }

    private boolean isPending(AdConfig2 adModel) {
        lock.readLock().lock();
        try {
            for (AdConfig2 model : pendingRequests) {
                if (model.getPositionId().equals(adModel.getPositionId())) {
                    return true;
                }
            }
            return false;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 获取未过期的缓存广告
     */
    public AdLoader getValidLoader(String adId) {
        // An expired loader yields null here but stays in loaderCache.
        AdLoader loader = loaderCache.get(adId);
        if (loader != null && !isExpired(adId)) {
            return loader;
        }
        return null;
    }

    /**
     * 取出未过期的缓存广告并从缓存中移除
     */
    public AdLoader takeLoader(String adId) {
        if (adId == null) return null;
        if (getValidLoader(adId) != null) {
            // A null id returns null, and a valid loader is removed so only one caller receives
            // it.
            return loaderCache.remove(adId);
        }
        return null;
    }

    /**
     * 仅当缓存中仍是该实例时将其移除
     */
    public void releaseLoader(String adId, AdLoader loader) {
        // Reference comparison, so if a newer load has replaced the cached loader, the newer one
        // is kept.
        if (loaderCache.get(adId) == loader) {
            loaderCache.remove(adId);
        }
    }

    private boolean isExpired(String adId) {
        long now = System.currentTimeMillis();
        Long loadTime = loadTimestamps.get(adId);
        // Example with a 45-minute expiry: a loader loaded at time t is still fresh at t+44 min
        // and counts as expired from t+45 min onward, because the check uses >=.
        return loadTime == null || (now - loadTime) >= expiryMillis;
    }

    /**
     * 设置缓存时长（分钟）
     */
    public void setExpiryMinutes(int minutes) {
        // For example, 10 minutes gives 600,000 ms; this also changes how often cleanup may run.
        expiryMillis = TimeUnit.MINUTES.toMillis(minutes);
    }

    private void cleanupExpired(){
        long now = System.currentTimeMillis();
        // Runs at most once per expiry period, and only when nothing is pending or queued.
        if (now - lastCleanupTime < expiryMillis || pendingRequests.size()>0 || waitingQueue.size()>0){
            return;
        }
        AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        lastCleanupTime = now;
        // Reloads every expired cached entry from its loader's config; because the entry is
        // expired, loadAd passes the freshness check and starts a real load.
        for (String adId : loaderCache.keySet()) {
            if (this.loaderCache.get(adId) == null || isExpired(adId)){
                Activity activity = SdkMain.getTopActivity();
                if (activity != null){
                    AdLoader loader = loaderCache.get(adId);
                    if (loader != null){
                        loadAdDefault(activity,loader.getAdConfig());
                    }
                }
            }
        }
    }
}
