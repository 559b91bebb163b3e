package unnamed;

import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告位请求管理控制类
 */
public final class AdPositionManager {

    // 日志
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    // 监听器列表
    private final List<ValueCallback2<AdInfoSnapshot>> listeners = new ArrayList<>();

    // 待请求列表
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> pendingItems = new ArrayList<>();

    // 正在请求的广告，key=adPositionType
    private final Set<String> inFlightTypes = new HashSet<>();

    // 加载尝试次数（用于小步长）
    private final Map<String, Integer> attemptCounts = new HashMap<>();

    /**
     * Holds the types that have a delayed retry posted but not yet run; requestPosition and
     * scheduleLoad both refuse a type found here, so each type has at most one pending retry.
     */
    private final Set<String> scheduledKeys = Collections.synchronizedSet(new HashSet<>()); // key=adPositionType

    // 刷新状态标记
    private final AtomicBoolean refreshing = new AtomicBoolean(false);

    // 正在请求集合的读写锁
    private final ReadWriteLock stateLock = new ReentrantReadWriteLock();

    // 上次更新时间
    private long lastUpdateTime;

    // 上次拉取配置的时间
    private long lastFetchTime;

    // 配置就绪时间
    private long cacheLoadTime;

    /**
     * 获取实例
     */
    public static AdPositionManager getInstance() {
        // Delegates to the nested holder, whose static field is created when that class is first
        // initialized, so the JVM builds the single instance once and lazily.
        return AdPositionManager.InstanceHolder.getInstance();
    }

    /**
     * 内部静态类
     */
    public static class InstanceHolder {

        // 实例
        private final static AdPositionManager instance = new AdPositionManager();

        /**
         * 获取实例
         */
        public static AdPositionManager getInstance() {
            return AdPositionManager.InstanceHolder.instance;
        }

    }

    /**
     * 移除监听器
     */
    public boolean removeListener(ValueCallback2<AdInfoSnapshot> listener) {
        // Removes one equal entry; because addListener allows duplicates, a listener added twice
        // stays registered after a single removal.
        return listeners.remove(listener);
    }

    /**
     * 添加监听器
     */
    public void addListener(ValueCallback2<AdInfoSnapshot> listener) {
        // No duplicate check: a listener added twice receives every snapshot twice from
        // notifyListeners.
        listeners.add(listener);
    }

    /**
     * 拉取远程广告位配置
     */
    public void fetchRemoteConfig(ResultCallback3<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        // Stamped before the request is sent, and later handed to each AdPositionController
        // through setHighEcpmItem together with cacheLoadTime.
        lastFetchTime = System.currentTimeMillis();

        // Captured before the network call so the error path can fall back to whatever config was
        // cached at the moment of the request.
        HighEcpmPositionConfigBean oldConfig = AdCacheManager.getHighEcpmPositionConfig();

        AdPositionConfigLoader.getInstance(SdkMain.getAppContext()).fetchHighEcpmConfig(new ResultCallback3<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean data) {
                // Only a successful network fetch advances lastUpdateTime, which restarts the
                // twelve-hour window checked by isConfigExpired.
                lastUpdateTime = System.currentTimeMillis();
                cacheLoadTime = System.currentTimeMillis();
                // 更新 BottomAdPoolManager
                BottomAdPoolManager.getInstance().setHighEcpmConfig(data);

                // The caller gets the flattened items before the new bean is written to
                // AdCacheManager, so cache reads made synchronously from the callback still return
                // the previous config.
                callback.onSuccess(extractItems(data));
                //更新成功后，将结果存储到本地
                AdCacheManager.saveHighEcpmPositionConfig(data);
            }

            @Override
            public void onError(String msg) {
                // cacheLoadTime moves even on failure because a fallback config may still be
                // served below; lastUpdateTime does not, so the next isConfigExpired check still
                // reports expiry and triggers another fetch.
                cacheLoadTime = System.currentTimeMillis();
                //上报失败
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
                errorResponse.resultInfo = msg;
                AdReporter2.reportObject(errorResponse);

                // Falls back to the bean read before the request; callers then get onSuccess with
                // the old items and cannot tell a fallback from a fresh fetch. onError is reached
                // only when nothing was cached.
                if (oldConfig != null) {
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // 更新 BottomAdPoolManager
                    BottomAdPoolManager.getInstance().setHighEcpmConfig(oldConfig);
                    callback.onSuccess(extractItems(oldConfig));
                } else {
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    callback.onError(msg);
                }
            }
        });
    }

    /**
     * 判断当前广告位配置是否过期
     */
    public boolean isConfigExpired(HighEcpmPositionConfigBean config) {
        // 超过12小时，或者旧配置为空，就重新拉取
        return System.currentTimeMillis() - lastUpdateTime > 12 * 60 * 60 * 1000 || config == null;
    }

    /**
     * 从缓存读取指定广告位配置
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem findItemByType(String adPositionType) {
        HighEcpmPositionConfigBean config = AdCacheManager.getHighEcpmPositionConfig();

        // A missing or stale config counts as no match: while lastUpdateTime is still 0, or once
        // more than 43,200,000 ms (12 hours) have passed since the last successful network fetch,
        // this returns null and requestPosition goes on to a remote refresh.
        if (isConfigExpired(config)) {
            return null;
        }

        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : extractItems(config)) {
            // Position types are ints in the config but strings here, so type "3" matches an item
            // whose getAdPositionType() is 3; poolConfigs are searched before errorPoolConfigs and
            // the first match wins.
            if (String.valueOf(item.getAdPositionType()).equals(adPositionType)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 判断广告策略是否允许本次请求
     */
    public boolean isAdAllowed(String source, PositionConfigBean bean) {
        AdStrategyConfig strategy = AdCacheManager.getAdSourceConfig();
        // Permissive default: a missing bean, strategy or pool list means every source is allowed.
        if (bean == null || strategy == null || strategy.highPoolConfigList == null || strategy.highPoolConfigList.size() == 0) {
            AppLogger.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
        // Debug 输出位置策略和信息
        if (SdkMain.isDebugMode()) {
            // The dump of each pool's adType and positionId entries is built only when debug mode
            // is on, so the string work is skipped otherwise.
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (AdStrategyConfig.PoolConfig pool : strategy.highPoolConfigList) {
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(pool.adType)
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (pool.positionId != null) {
                    for (String name : pool.positionId) {
                        sb.append(name).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            AppLogger.debug(LOG_TAG, sb.toString());
        }

        int adPositionType = bean.getAdPositionType();

        // 遍历位置配置
        for (AdStrategyConfig.PoolConfig pool : strategy.highPoolConfigList) {
            // Only the first pool whose adType equals the bean's type decides; later pools with
            // the same type are never consulted.
            if (adPositionType != pool.adType) {
                continue;
            }
            // 有匹配广告位ID
            if (pool.positionId == null || pool.positionId.isEmpty()) {
                AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType + StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A matching pool with no positionId entries places no restriction on the source.
                return true;
            }

            // 来源是否允许
            boolean allowed = !pool.positionId.contains(source);

            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + source + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + allowed);

            // positionId works as a block list: a listed source is refused. For example, with
            // positionId ["a", "b"], source "a" gives false and "c" gives true.
            return allowed;
        }

        // 配置中未找到广告位
        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A type absent from every pool is allowed too, so this method returns false only through
        // the block-list check above.
        return true;
    }

    /**
     * 加载指定广告位
     */
    public void loadPositionByType(String type) {

        // Nothing is loaded until the preload manager reports it has started; the call is dropped,
        // not queued.
        if (!PreLoadManager.getInstance().isPreloadStarted()) {
            AppLogger.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + type + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + type);
        // fetchConfig reuses the cached config unless it has expired, unlike refreshAndLoad, which
        // always goes to the network.
        fetchConfig(new ResultCallback3<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                if (items == null || items.isEmpty()) {
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + type + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }

                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                    if (type.equals(String.valueOf(item.getAdPositionType()))) {
                        // Stops at the first item of the requested type; a load starts only when
                        // the cached loader count is below minCacheCount, and loadAdForItem then
                        // skips a type that is already in flight.
                        if (!hasEnoughCache(item)) {
                            loadAdForItem(item);
                        } else {
                            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdPositionType() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return;
                    }
                }

                // Reached when the config holds no item of the requested type.
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + type + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onError(String errorMsg) {
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
            }
        });
    }

    /**
     * 请求广告位
     */
    public void requestPosition(String type, String source) {

        // Calls made during a batch refresh are ignored, since the refresh is already loading the
        // configured types.
        if (refreshing.get()) {
            AppLogger.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // A delayed retry for this type is already posted and will run loadPositionByType itself.
        if (scheduledKeys.contains(type)) {
            AppLogger.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + type + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = findItemByType(type);
        // A null item covers both an unknown type and an expired config, so either case forces a
        // network fetch through refreshAndLoad, even when enough ads are cached.
        if (item == null || !hasEnoughCache(item)) {
            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + source + StringDecoder.decode(new byte[]{}, new byte[]{}) + type + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // getInstance() returns this same singleton, so this is an ordinary call on the
            // current object.
            AdPositionManager.getInstance().refreshAndLoad(type);
        }
    }

    /**
     * Always fetches from the network through fetchRemoteConfig, then loads the first matching
     * item if its cache is short; unlike loadPositionByType it does not check whether preloading
     * has started.
     */
    public void refreshAndLoad(String type) {
        AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + type);

        fetchRemoteConfig(new ResultCallback3<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {

                if (items == null || items.isEmpty()) {
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + type + StringDecoder.decode(new byte[]{}, new byte[]{}));

                    return;
                }

                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                    if (type.equals(String.valueOf(item.getAdPositionType()))) {
                        if (!hasEnoughCache(item)) {
                            loadAdForItem(item);
                        } else {
                            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + type + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return;
                    }
                }

                // Reached when the fetched config holds no item of this type.
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + type + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onError(String errorMsg) {
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
            }
        });
    }

    /**
     * 刷新缓存广告位
     */
    public void startRefresh(int batchSize) {
        AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // compareAndSet from false leaves the flag true either way, so a second startRefresh
        // during a refresh still proceeds and replaces pendingItems.
        refreshing.compareAndSet(false, true); // 设置为正在刷新

        fetchConfig(new ResultCallback3<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                // The list comes from extractItems, so it is a fresh mutable ArrayList that
                // loadBatch and loadAdPosition can remove items from.
                pendingItems = items;
                loadBatch(batchSize);
            }

            @Override
            public void onError(String msg) {
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // Clearing the flag on failure lets requestPosition accept calls again.
                refreshing.compareAndSet(true, false); // 出错也要恢复
            }
        });
    }

    /**
     * 分批触发加载
     */
    private void loadBatch(int batchSize) {
        // An empty config ends the refresh at once and hands over to polling.
        if (pendingItems == null || pendingItems.isEmpty()) {
            AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            refreshing.compareAndSet(true, false); // 恢复
            PreLoadManager.getInstance().startPoll();
            return;
        }

        // 第一时间移除满足缓存的
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> removeList = new ArrayList<>();
        // Types already holding minCacheCount loaders are dropped up front so they never take a
        // batch slot.
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : pendingItems) {
            if (hasEnoughCache(item)) {
                removeList.add(item);
            }
        }

        pendingItems.removeAll(removeList);
        // If every type was already full, the refresh ends here just as in the empty case.
        if (pendingItems.isEmpty()) {
            AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            PreLoadManager.getInstance().startPoll();
            refreshing.compareAndSet(true, false); // 恢复
            return;
        }


        // Starts at most batchSize loads: 5 pending items with batchSize 2 start two now, and the
        // other three are pulled by processNextItem as those loads finish. A batchSize of zero or
        // less starts nothing here.
        int end = Math.min(batchSize, pendingItems.size());
        for (int i = 0; i < end; i++) {
            // One call can use up several items when in-flight types are skipped through
            // processNextItem, so the queue may empty before the loop ends; this check keeps
            // get(0) off an empty list.
            if (!pendingItems.isEmpty()) {
                // Always takes the head because loadAdPosition removes the item it handles or
                // skips, which advances the queue.
                loadAdPosition(pendingItems.get(0));
            } else {
                return;
            }
        }
    }

    /**
     * 提取所有广告位列表
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> extractItems(HighEcpmPositionConfigBean config) {
        // Copies into a new list with poolConfigs first and errorPoolConfigs after, so callers may
        // remove from it without touching the bean; config must not be null.
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> result = new ArrayList<>();
        if (config.poolConfigs != null && !config.poolConfigs.isEmpty()) {
            result.addAll(config.poolConfigs);
        }
        if (config.errorPoolConfigs != null && !config.errorPoolConfigs.isEmpty()) {
            result.addAll(config.errorPoolConfigs);
        }

        return result;
    }

    /**
     * 安排加载重试
     */
    private void scheduleLoad(boolean resetAttempt, String adPositionType, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // A reset follows a successful load so the next delay starts again at minDuration; after a
        // failure the count is kept so delays grow.
        if (resetAttempt) {
            resetAttemptCount(adPositionType);
        }

        // 缓存足够，无需再加载
        if (hasEnoughCache(item)) {
            // Once the minimum is reached nothing more is posted; a later refresh or request
            // restarts the cycle.
            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdPositionType() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // At most one posted retry per type; runScheduledLoad clears the key when the retry runs.
        if (scheduledKeys.contains(adPositionType)) {
            AppLogger.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // incrementAttempt returns the stored count without changing it, so a stored 0 gives
        // attempt 1 and the delay minDuration; the stored value moves only when runScheduledLoad
        // saves attempt.
        int attempt = incrementAttempt(adPositionType) + 1;

        int delay = computeRetryDelay(attempt, item);

        AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + delay + StringDecoder.decode(new byte[]{}, new byte[]{}) + attempt);

        // The retry runs on the main thread after delay milliseconds, and the key is added
        // straight after posting so scheduledKeys covers the whole wait.
        HandlerUtils.postDelayedOnMain(() -> runScheduledLoad(item, adPositionType, attempt), delay);

        scheduledKeys.add(adPositionType);
    }

    private void runScheduledLoad(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, String adPositionType, int attempt) {

        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdPositionType() + StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Other loads may have filled the cache during the wait; in that case the type starts over
        // from attempt zero and no load is made.
        if (hasEnoughCache(item)) {
            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdPositionType() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            resetAttemptCount(adPositionType);
            scheduledKeys.remove(adPositionType);
            return;
        }

        // Saving attempt makes the next scheduleLoad compute attempt + 1, for example 2 after a
        // first retry, which lengthens the delay by one step.
        setAttemptCount(adPositionType, attempt);

        // The key is cleared before reloading so a failure callback from this load can post the
        // next retry.
        scheduledKeys.remove(adPositionType);
        // 重新加载
        loadPositionByType(adPositionType);
    }

    /**
     * 计算重试延迟时间（毫秒）
     */
    public static int computeRetryDelay(int attempt, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // Durations are in seconds and the result is in milliseconds. With minDuration 5,
        // maxDuration 60 and stepCount 12, totalSteps is 11, range 55 and step 5, so attempt 1
        // gives 5000, attempt 3 gives 15000 and attempt 20 (100 s) is capped to 60000.
        int totalSteps = Math.max(1, item.stepCount - 1);         // 至少 1 步
        int range = item.maxDuration - item.minDuration;
        // Integer division can leave the steps short of the maximum: minDuration 5, maxDuration 30
        // and stepCount 4 give step 8, so attempts yield 5, 13, 21 and 29 s, and only the fifth is
        // capped to 30. A stepCount of 2 or less makes step the whole range.
        int step = range / totalSteps;                           // 每次增加的时间（秒）
        int current = item.minDuration + (attempt - 1) * step;   // 当前 attempt 应该是多少秒后
        current = Math.min(current, item.maxDuration);           // 不超过最大限制

        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + item.minDuration + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.maxDuration + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.stepCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + step + StringDecoder.decode(new byte[]{}, new byte[]{}) + current + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return current * 1000;

    }

    /**
     * 标记广告位正在加载
     */
    private void markInFlight(String adPositionType) {
        // Changes take the write lock and the queries below take the read lock, so the set is
        // never read while it is being changed by a callback on another thread.
        stateLock.writeLock().lock();
        try {
            inFlightTypes.add(adPositionType);
        } finally {
            stateLock.writeLock().unlock();
        }
    }

    /**
     * 取消广告位加载标记
     */
    private void unmarkInFlight(String adPositionType) {
        stateLock.writeLock().lock();
        try {
            inFlightTypes.remove(adPositionType);
        } finally {
            stateLock.writeLock().unlock();
        }
    }

    /**
     * 判断是否存在任何加载中的广告位
     */
    private boolean hasInFlight() {
        stateLock.readLock().lock();
        try {
            // True while any batch or single load awaits its callback; processNextItem uses this
            // to decide that the refresh is over.
            return inFlightTypes.size() > 0;
        } finally {
            stateLock.readLock().unlock();
        }
    }

    /**
     * 判断指定广告位是否正在加载
     */
    private boolean isInFlight(String adPositionType) {
        stateLock.readLock().lock();
        try {
            // Keyed by the string form of the position type; both load paths check it, so a type
            // has at most one load running at a time.
            return inFlightTypes.contains(adPositionType);
        } finally {
            stateLock.readLock().unlock();
        }
    }

    /**
     * 判断广告位缓存是否已满足条件
     */
    private boolean hasEnoughCache(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        String adPositionType = String.valueOf(item.getAdPositionType());

        // Counts loaders currently held for this type; a minCacheCount of 0 makes the type count
        // as full every time, so it is never loaded.
        int size = AdLoaderCache.createDefaultSink().countLoaders(adPositionType, true);
        boolean enough = size >= item.minCacheCount;

        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + size + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.minCacheCount);

        return enough;
    }

    /**
     * 获取指定广告位当前的加载尝试次数（不存在时初始化为 0）
     */
    private int incrementAttempt(String key) {
        // Returns the stored count, first creating a zero entry when the key is missing or mapped
        // to null; an existing value is left unchanged.
        initAttemptCount(key);
        return attemptCounts.get(key);
    }

    /**
     * 设置指定广告位加载尝试次数
     */
    private void setAttemptCount(String key, int count) {
        attemptCounts.put(key, count);
    }

    /**
     * 重置指定广告位加载次数
     */
    private void resetAttemptCount(String key) {
        attemptCounts.put(key, 0);

        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}));

    }

    private void initAttemptCount(String key) {
        // Handles both a missing key and a key mapped to null, since get returns null in either
        // case and unboxing that null in incrementAttempt would throw.
        if (attemptCounts.containsKey(key)) {
            if (attemptCounts.get(key) == null) {
                attemptCounts.put(key, 0);
            }
        } else {
            attemptCounts.put(key, 0);
        }
    }

    /**
     * 加载指定类型的广告位
     */
    private void loadAdPosition(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {

        String positionType = String.valueOf(item.getAdPositionType());

        String poolId = item.getAdPoolId();

        // A type already loading is dropped from the queue rather than waited on, and the next
        // item starts at once.
        if (isInFlight(positionType)) {
            AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId);
            pendingItems.remove(item);
            processNextItem();
            return;
        }

        AdConfig2 adConfig = new AdConfig2(poolId);
        // Batch loads get a fresh AdContainer, while loadAdForItem passes null.
        AdPositionController positionController = new AdPositionController(SdkMain.getAppContext(), adConfig, new AdContainer());
        positionController.startLoad(new EmptyAdListener() {
            @Override
            public void onAdFailed(String error) {
                AppLogger.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId);

                unmarkInFlight(positionType);
                // The batch moves on before the retry decision, so a failed item never stalls the
                // queue.
                processNextItem();

                //判断该广告位是否配置了广告
                boolean hasAds = false;

                List<PositionConfigBean.PositionConfigItem> adConfigs = item.getAdConfig();
                List<PositionConfigBean.PositionConfigItem> bidConfigs = item.getBidConfigs();
                // Retries only items that list ad or bid configs; an item with neither is not
                // retried.
                if ((adConfigs != null && !adConfigs.isEmpty()) || (bidConfigs != null && !bidConfigs.isEmpty())) {
                    hasAds = true;
                }

                if (hasAds) {
                    scheduleLoad(false, positionType, item);
                }
            }

            @Override
            public void onAdLoaded() {
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId);

                unmarkInFlight(positionType);
                processNextItem();


                notifyListeners(positionController.getRequestState(), item.getAdPositionType());
                // After a success the attempt count is reset and another load is scheduled at
                // minDuration, repeating until the cache reaches minCacheCount.
                scheduleLoad(true, positionType, item);


            }

        });


        AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId);

        positionController.setAdPlacement(StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId);

        // Passes the fetch and config-ready timestamps of the latest fetchConfig or
        // fetchRemoteConfig call along with the item.
        positionController.setHighEcpmItem(item, lastFetchTime, cacheLoadTime);

        // Removing the item here is what lets loadBatch keep reading get(0).
        pendingItems.remove(item);


        // Marked after startLoad is called; the load callbacks unmark it.
        markInFlight(positionType);
    }

    /**
     * 处理下一个广告位加载
     */
    private void processNextItem() {
        if (!pendingItems.isEmpty()) {
            loadAdPosition(pendingItems.get(0));
        } else {
            // The refresh ends only when the queue is empty and the last in-flight load has
            // reported back; earlier completions return here without effect.
            if (!hasInFlight()) {
                AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                refreshing.compareAndSet(true, false);
                PreLoadManager.getInstance().startPoll();
            }
        }
    }

    /**
     * 加载单个广告位
     */
    private void loadAdForItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        String positionType = String.valueOf(item.getAdPositionType());
        String poolId = item.getAdPoolId();

        AdConfig2 adConfig = new AdConfig2(poolId);

        if (isInFlight(positionType)) {
            AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId);
            return;
        }

        // Unlike loadAdPosition, this path uses no queue and no container, and it retries after
        // every failure without checking the item's ad or bid configs.
        AdPositionController positionController = new AdPositionController(SdkMain.getAppContext(), adConfig, null);
        positionController.startLoad(new EmptyAdListener() {
            @Override
            public void onAdFailed(String error) {
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId);
                unmarkInFlight(positionType);
                scheduleLoad(false, positionType, item);
            }

            @Override
            public void onAdLoaded() {
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId);
                unmarkInFlight(positionType);
                notifyListeners(positionController.getRequestState(), item.getAdPositionType());
                scheduleLoad(true, positionType, item);
            }

        });
        AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId);
        positionController.setHighEcpmItem(item, lastFetchTime, cacheLoadTime);
        markInFlight(positionType);
    }

    /**
     * 通知监听器
     */
    private void notifyListeners(AdRequestState state, int positionType) {

        for (ValueCallback2<AdInfoSnapshot> listener : listeners) {
            // Each listener gets its own new AdInfoSnapshot, in registration order, on the thread
            // that delivered the load callback.
            listener.onResult(new AdInfoSnapshot(state, 2, positionType));
        }
    }

    /**
     * 获取缓存广告位配置
     */
    private void fetchConfig(ResultCallback3<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        // Stamped even when the cached config is reused without a network call.
        lastFetchTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean oldConfig = AdCacheManager.getHighEcpmPositionConfig();

        // A cached config within twelve hours of the last successful network fetch is used
        // directly, with no network call.
        if (isConfigExpired(oldConfig)) {
            AdPositionConfigLoader.getInstance(SdkMain.getAppContext()).fetchHighEcpmConfig(new ResultCallback3<HighEcpmPositionConfigBean>() {
                @Override
                public void onSuccess(HighEcpmPositionConfigBean config) {
                    lastUpdateTime = System.currentTimeMillis();
                    cacheLoadTime = System.currentTimeMillis();
                    // 更新 BottomAdPoolManager
                    BottomAdPoolManager.getInstance().setHighEcpmConfig(config);

                    List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = extractItems(config);
                    callback.onSuccess(items);
                    //更新成功后，将结果存储到本地
                    AdCacheManager.saveHighEcpmPositionConfig(config);
                }

                @Override
                public void onError(String msg) {

                    // As in fetchRemoteConfig, a failure still marks the config as ready while
                    // lastUpdateTime stays put, so the next call fetches again.
                    cacheLoadTime = System.currentTimeMillis();
                    //上报失败
                    ErrorResponse errorResponse = new ErrorResponse();
                    errorResponse.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
                    errorResponse.resultInfo = msg;
                    AdReporter2.reportObject(errorResponse);

                    if (oldConfig != null) {
                        // 更新 BottomAdPoolManager
                        BottomAdPoolManager.getInstance().setHighEcpmConfig(oldConfig);

                        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = extractItems(oldConfig);
                        callback.onSuccess(items);
                    } else {
                        callback.onError(msg);
                    }
                }
            });
        } else {

            // The cached path also counts as the config becoming ready, and it pushes the cached
            // bean to BottomAdPoolManager on every call.
            cacheLoadTime = System.currentTimeMillis();

            // 更新 BottomAdPoolManager
            BottomAdPoolManager.getInstance().setHighEcpmConfig(oldConfig);

            // oldConfig is non-null here because isConfigExpired returns true for null.
            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = extractItems(oldConfig);
            callback.onSuccess(items);
        }
    }
}
