/*
 * Drives ad preloading and on-demand ad loads for ad positions. preLoad fetches a preload config,
 * and handlePreLoad starts up to adLoadQueueSize position loads. Each finished load pulls at most
 * one more entry from the same list, so the list drains in a chain of callbacks. Once no preload
 * load is pending, the refresh cycle starts once with the same queue size. Preload and
 * loadAdRequest both mark keys in one lock-guarded set while loading, so a key is not started
 * twice. prepareLoader attaches a cached loader's eCPM data to a copied controller.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PreLoadBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 预加载管理器
 */
public class PreLoadManager {
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Guards pendingPositionIds, a plain HashSet shared by load callbacks and callers. Readers
     * take the read lock, and add and remove take the write lock.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Keys currently loading. Preload uses vAdPosId or adPosId, and loadAdRequest uses adKey. Both
     * paths check and mark this one set, so a key held by either path makes the other skip it.
     * Entries leave the set only in load callbacks.
     */
    private final Set<String> pendingPositionIds = new HashSet<>();
    /**
     * Preload configs whose load has started but not yet reported loaded or failed.
     * continueLoading starts the refresh only when this is empty. Copy-on-write lets callbacks
     * remove entries while toString iterates it for logging.
     */
    private final List<PreLoadBean.AdConfigBean> pendingConfigs = new CopyOnWriteArrayList<>();
    /**
     * Set by startPreload so the refresh starts at most once per instance.
     */
    private final AtomicBoolean preloadStarted = new AtomicBoolean(false);
    /**
     * True while a config fetch runs. Only the error callback clears it, so after a successful
     * fetch, or when the SDK was not initialized, later fetchPreLoadConfig calls return early.
     */
    private final AtomicBoolean fetching = new AtomicBoolean(false);
    /**
     * Set by startPoll so the bottom pool load is triggered once.
     */
    private final AtomicBoolean pollStarted = new AtomicBoolean(false);
    /**
     * Cap on the initial preload batch and the size passed to startRefresh. It is 3 until a
     * fetched config overwrites it.
     */
    private int maxLoadQueueSize = 3;

    /**
     * Starts the head of the list. loadPosition removes that entry, so repeated calls walk the
     * list front to back. An empty list does nothing, which ends a callback chain.
     */
    private void loadNext(List<PreLoadBean.AdConfigBean> positionList, boolean preloadLoad) {
        if (!positionList.isEmpty()) {
            PreLoadBean.AdConfigBean next = positionList.get(0);
            loadPosition(positionList, next, preloadLoad);
        }
    }

    /**
     * Starts one preload load, or skips entries until one starts. An entry whose key already has a
     * reported loader, or is already loading, is removed, and loadNext recurses onto the next
     * entry. One call therefore starts at most one load, however many entries it skips.
     */
    private void loadPosition(List<PreLoadBean.AdConfigBean> positionList, PreLoadBean.AdConfigBean preBean, boolean preloadLoad) {
        String adPosId = preBean.adPosId;
        String vAdPosId = preBean.vAdPosId;

        // Dedup key: adPosId "a1" with empty vAdPosId gives "a1"; with vAdPosId "v9" it gives
        // "v9".
        String lookupKey = TextUtils.isEmpty(vAdPosId) ? adPosId : vAdPosId;

        // 检查是否已上报
        if (AdLoaderCache.createReportSink().hasLoader(lookupKey)) {
            AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosId + StringDecoder.decode(new byte[]{}, new byte[]{}) + vAdPosId);
            positionList.remove(preBean);
            loadNext(positionList, preloadLoad);
            return;
        }

        // 检查是否正在加载
        if (isLoading(lookupKey)) {
            AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosId + StringDecoder.decode(new byte[]{}, new byte[]{}) + vAdPosId);
            positionList.remove(preBean);
            loadNext(positionList, preloadLoad);
            return;
        }

        // Marked before the controller exists, so a later entry with the same key is skipped until
        // a callback below clears it.
        addLoadingPosition(lookupKey);

        AdConfig2 iAdConfig = new AdConfig2(adPosId);
        final String loadKey = lookupKey;

        // 创建广告位控制器
        AdPositionController iAdPositionController = new AdPositionController(SdkMain.getAppContext(), iAdConfig, new AdContainer(),
                new EmptyAdListener() {
                    // Both callbacks do the same bookkeeping: clear the key, drop the entry from
                    // pendingConfigs, start the next list entry, then let continueLoading check
                    // whether all preloads are done. A failure advances the chain just like a
                    // success.
                    @Override
                    public void onAdFailed(String message) {
                        super.onAdFailed(message);
                        removeLoadingPosition(loadKey);
                        pendingConfigs.remove(preBean);
                        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosId + StringDecoder.decode(new byte[]{}, new byte[]{}) + vAdPosId);
                        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingConfigs.size() + StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingConfigs.toString());
                        loadNext(positionList, preloadLoad);
                        continueLoading(preloadLoad);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        removeLoadingPosition(loadKey);
                        pendingConfigs.remove(preBean);
                        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosId + StringDecoder.decode(new byte[]{}, new byte[]{}) + vAdPosId);
                        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingConfigs.size() + StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingConfigs.toString());
                        loadNext(positionList, preloadLoad);
                        continueLoading(preloadLoad);
                    }
                }
        );
        // The entry leaves the work list and joins pendingConfigs before the load is requested.
        // pendingConfigs is therefore non-empty while this load runs, and continueLoading does not
        // start the refresh yet.
        positionList.remove(preBean);
        pendingConfigs.add(preBean);
        // Entries with a vAdPosId request a new load. Entries with only adPosId call clearState
        // instead.
        if (!TextUtils.isEmpty(vAdPosId)) {
            iAdPositionController.requestLoadWithNew();
        } else {
            iAdPositionController.clearState();
        }
        AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPosId + StringDecoder.decode(new byte[]{}, new byte[]{}) + vAdPosId);
        // 当前配置大小
        AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingConfigs.size() + StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingConfigs.toString());
    }

    /**
     * 处理预加载结果
     */
    private void handlePreLoad(PreLoadBean preLoadBean, boolean preloadLoad) {
        // Without SDK init nothing is loaded, and fetching stays set.
        if (!SdkMain.isInitialized()) {
            AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // The config's queue size replaces the current value, and a later startRefresh uses it
        // too.
        maxLoadQueueSize = preLoadBean.adLoadQueueSize;
        AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + maxLoadQueueSize);
        List<PreLoadBean.AdConfigBean> positionList = preLoadBean.positionList;
        AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionList.toString());
        // An empty list still reaches continueLoading. With preloadLoad true and nothing pending,
        // that starts the refresh at once.
        if (positionList.isEmpty()) {
            AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            continueLoading(preloadLoad);
            return;
        }
        // Initial batch is min(queue size, list size): 5 entries with size 3 gives 3 iterations,
        // and 2 entries gives 2. A size of 0 or less starts nothing and never reaches
        // continueLoading.
        int i = maxLoadQueueSize;
        if (positionList.size() < maxLoadQueueSize) {
            i = positionList.size();
        }
        // Example: list [A,B,C,D], size 2, A already loading. The first pass drops A and starts B,
        // and the second starts C. D waits until B or C completes and its callback calls loadNext.
        for (int j = 0; j < i; j++) {
            // Skipped entries can drain the list before i iterations, so the loop stops early.
            if (positionList.isEmpty()) {
                return;
            }
            PreLoadBean.AdConfigBean preBean = positionList.get(0);
            loadPosition(positionList, preBean, preloadLoad);
        }
    }

    /**
     * Only a preload flow with nothing pending starts the refresh; other cases just log.
     * startPreload runs once, so calls from later callbacks have no further effect.
     */
    private void continueLoading(boolean preloadLoad) {
        if (preloadLoad && pendingConfigs.isEmpty()) {
            startPreload();
        } else if (!preloadLoad) {
            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private boolean isLoading(String posId) {
        try {
            lock.readLock().lock();
            return pendingPositionIds.contains(posId);
        } finally {
            lock.readLock().unlock();
        }
    }

    private void removeLoadingPosition(String posId) {
        lock.writeLock().lock();
        try {
            pendingPositionIds.remove(posId);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void addLoadingPosition(String posId) {
        lock.writeLock().lock();
        try {
            pendingPositionIds.add(posId);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Loop request: loadAdRequest applies the per-position config checks before loading.
     */
    public void requestAd(AdLoaderChain2 iAdPositionConfig) {
        loadAdRequest(iAdPositionConfig, true);
    }

    public boolean isPreloadStarted() {
        return preloadStarted.get();
    }

    /**
     * Triggers the bottom ad pool load once per instance. Later calls are ignored.
     */
    public void startPoll() {
        if (pollStarted.compareAndSet(false, true)) {
            AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            BottomAdPoolManager.getInstance().loadAds();
        }
    }

    public void preLoad() {
        fetchPreLoadConfig(true);
    }

    public void fetchPreLoadConfig(boolean preloadLoad) {
        // One fetch at a time. A second call while one is in flight, or after a success, logs and
        // returns.
        if (!fetching.compareAndSet(false, true)) {
            AppLogger.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        AdStatLogger.logStart();
        AdPositionConfigLoader.getInstance(SdkMain.getAppContext())
                .fetchPreLoadConfig(new ResultCallback3<PreLoadBean>() {
                    @Override
                    public void onSuccess(PreLoadBean preLoadBean) {
                        handlePreLoad(preLoadBean, preloadLoad);
                    }

                    @Override
                    public void onError(String message) {
                        // Clearing on error lets a later call retry the fetch.
                        fetching.set(false);
                    }
                });
    }

    /**
     * Starts the refresh directly, without fetching a config or preloading. The once-only flag
     * still applies, and the current queue size is used (3 unless a config set it).
     */
    public void preloadNow() {
        startPreload();
    }

    /**
     * Looks up a ready loader for the controller's position. It first asks the counter cache by
     * cache key, request key and source id, then falls back to the report sink keyed by a
     * generated request id. It returns without change when the controller is null, the config is
     * missing, the config is not cache-not-empty auto bidding, or no loader is found.
     */
    public void prepareLoader(AdPositionController loadAdPosition) {
        if (loadAdPosition == null) {
            return;
        }
        String name = loadAdPosition.getRequestKey();
        PositionConfigBean adModelConfig = AdCacheManager.getPositionConfigOrFallback(name);
        if (adModelConfig != null) {
            if (adModelConfig.isCacheNotEmptyAutoBidding()) {
                // 是否bidding存在缓存
                AdLoader iLoader = null;
                AdLoader iLoaderCache = AdLoaderCache.createCounter().obtainLoader(loadAdPosition.getAdCacheKey(), loadAdPosition.getRequestKey(), loadAdPosition.getAdSourceId(), false);
                if (iLoaderCache != null) {
                    AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    iLoader = iLoaderCache;
                } else {
                    AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AdLoader adLoader = AdLoaderCache.createReportSink().getLoader(loadAdPosition.generateRequestId());
                    if (adLoader != null) {
                        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        iLoader = adLoader;
                    } else {
                        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
                if (iLoader == null) {
                    return;
                }
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + name, StringDecoder.decode(new byte[]{}, new byte[]{}) + iLoader.getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + iLoader.getLoaderName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + iLoader.getEcpm());
                AdPositionController adPositionControllerNew = AdPositionController.copyController(loadAdPosition);

                // The strategy item carries the loader's name, source name, eCPM, stg path and
                // timestamp to the copied controller through setEcpmProvider.
                AdStrategyItem adStrategyItem = new AdStrategyItem();
                adStrategyItem.setName(iLoader.getLoaderName());
                adStrategyItem.setTag(iLoader.getAdSource().getSourceName());
                adStrategyItem.setRatio(iLoader.getEcpm());
                adStrategyItem.setUrl(iLoader.getAdInfo().getStgPath());
                adStrategyItem.setTimestamp(iLoader.getTimestamp());
                AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + iLoader.getEcpm());
                // 新的AdPosition设置ecpm
                adPositionControllerNew.setEcpmProvider(adStrategyItem);
            } else {
                AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public boolean isFetching() {
        return fetching.get();
    }

    /**
     * startRefresh runs once, with whatever maxLoadQueueSize holds at that moment.
     */
    private void startPreload() {
        if (preloadStarted.compareAndSet(false, true)) {
            AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 开始刷新
            AdPositionManager.getInstance().startRefresh(maxLoadQueueSize);
        }
    }

    /**
     * Loads one position on demand. In loop mode the position config decides. With no config the
     * load proceeds. A config without cache-empty auto push stops here. With auto push,
     * checkLoopFree must also pass. Non-loop calls skip these checks.
     */
    public void loadAdRequest(AdLoaderChain2 iAdPositionConfig, boolean isLoop) {
        if (iAdPositionConfig == null) {
            AppLogger.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // adUnitId selects the config, while adKey is the loading key shared with the preload set.
        String name = iAdPositionConfig.adUnitId;
        String positionKey = iAdPositionConfig.adKey;
        if (isLoop) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, iAdPositionConfig.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 查询配置 看是否开启预加载
            PositionConfigBean adModelConfig = AdCacheManager.getPositionConfigOrFallback(name);
            if (adModelConfig != null) {
                if (!adModelConfig.isCacheEmptyAutoPush()) {
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, iAdPositionConfig.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                } else {
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, iAdPositionConfig.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (!iAdPositionConfig.checkLoopFree()) {
                        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, iAdPositionConfig.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }
                }
            } else {
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, iAdPositionConfig.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, iAdPositionConfig.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // An already-loading key is only logged, and no second load starts.
        if (isLoading(positionKey)) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, iAdPositionConfig.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            addLoadingPosition(positionKey);
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, StringDecoder.decode(new byte[]{}, new byte[]{}) + iAdPositionConfig.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            AdPositionController adPositionController = iAdPositionConfig.getAdSource();
            // Loading runs on a copy. The original is consulted below only for canShowCachedAd.
            AdPositionController adPositionControllerNew = AdPositionController.copyController(adPositionController);
            // The listener clears the key on either outcome, so the position can be requested
            // again.
            adPositionControllerNew.startLoad(new EmptyAdListener() {
                @Override
                public void onAdFailed(String message) {
                    super.onAdFailed(message);
                    removeLoadingPosition(positionKey);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    removeLoadingPosition(positionKey);
                }
            });

            // Four cases: cached ad available and loop uses requestLoadWithCache; cached and
            // non-loop calls pause; no cache and loop calls prepare; no cache and non-loop calls
            // requestLoadNormal.
            if (adPositionController.canShowCachedAd()) {
                if (isLoop) {
                    adPositionControllerNew.requestLoadWithCache();
                } else {
                    adPositionControllerNew.pause();
                }
            } else {
                if (isLoop) {
                    adPositionControllerNew.prepare();
                } else {
                    adPositionControllerNew.requestLoadNormal();
                }
            }
        }
    }

    public static PreLoadManager getInstance() {
        return PreLoadManager.SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized, which the JVM does once, so every
         * getInstance call returns this one object.
         */
        private static final PreLoadManager INSTANCE = new PreLoadManager();

        private SingletonHolder() {
        }

        public static PreLoadManager getInstance() {
            return INSTANCE;
        }
    }
}
