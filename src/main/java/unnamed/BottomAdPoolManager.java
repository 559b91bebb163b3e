/*
 * Keeps the bottom-level ad caches filled up to a minimum count for each position type, and
 * decides whether an ad position may show ads. A run starts at loadAds, usually through
 * requestHighEcpmConfig. It turns the current pool config into a queue and walks that queue one
 * item at a time. An item whose type is short of cached ads, and short of in-flight requests,
 * starts one load; that load's success or failure callback then resumes the queue with the next
 * item. Once the queue is empty, any type still short triggers a delayed retry of the whole run,
 * up to retryThreshold times in a row. The processing flag, the delayPending flag and the
 * lock-guarded showCounts map are the state these steps share.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.BottomAdPoolConfig;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * There is one shared instance, reached through getInstance; the constructor is private.
 */
public class BottomAdPoolManager {
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * This is the starting retry threshold. setHighEcpmConfig also adds it as a margin to each
     * type's minimum cache count when it raises the threshold.
     */
    private static final int MIN_RETRY_COUNT = 2; // 最小重试次数
    public static final int DEFAULT_RETRY_COUNT = 2;
    private static final int DELAY_MILLIS = 30 * 1000; // 延迟时间（单位：毫秒）

    private static final BottomAdPoolManager INSTANCE; // 单例实例
    private final ReadWriteLock cacheLock; // 缓存锁
    /**
     * Counts consecutive retries posted by scheduleRetry. It resets to 0 when a pass finds every
     * type filled or when the threshold is reached.
     */
    private final AtomicInteger retryCounter = new AtomicInteger(0); // 重试计数器
    /**
     * True while a queue of config items is being walked. loadAds refuses to start another run
     * while it is set, and processItems clears it once the queue is empty.
     */
    private final AtomicBoolean processing;
    /**
     * Holds only the types of the current config's success items; loadIfNeeded checks only these
     * types.
     */
    private final Set<Integer> positionTypes;
    /**
     * Keys are the position type as a decimal string, so type 5 is stored under "5". Entries are
     * read under the read lock and changed under the write lock.
     */
    private final Map<String, Integer> showCounts = new HashMap<>(); // 按广告位类型记录正在进行的加载请求数

    /**
     * Caps the number of consecutive retries; only setHighEcpmConfig changes it, and only upward.
     */
    private int retryThreshold; // 重试阈值
    private BottomAdPoolConfig poolConfig; // 广告池配置
    /**
     * Set when a retry is posted and cleared when it fires. While it is set, loadAds returns
     * without loading.
     */
    private boolean delayPending = false; // 延迟加载标志

    static {
        INSTANCE = new BottomAdPoolManager(); // 初始化单例实例
    }

    private BottomAdPoolManager() {
        cacheLock = new ReentrantReadWriteLock();
        retryThreshold = MIN_RETRY_COUNT;
        positionTypes = new HashSet<>();
        processing = new AtomicBoolean(false);
    }

    // 静态方法，返回单例实例
    public static BottomAdPoolManager getInstance() {
        return INSTANCE;
    }

    // 检查是否需要加载广告
    private boolean needsLoad(int adPositionType) {
        int adCount = getAdCount(adPositionType); // 获取广告数量
        int minCount = getMinCacheCount(adPositionType); // 获取最小缓存数量
        // A type needs loading only when its cached count is strictly below its minimum. A minimum
        // of 0 therefore never triggers a load for a non-negative count.
        boolean shouldLoad = adCount < minCount; // 判断是否需要加载广告
        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + adCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + minCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + shouldLoad);
        return shouldLoad;
    }

    // 检查正在进行的加载请求是否已达到最小缓存数量
    private boolean hasEnoughAds(String adPoolId, int adPositionType) {
        // Counts outstanding requests, not cached ads. With a minimum of 2 and two loads pending,
        // this returns true, so no third load starts. A missing entry counts as 0.
        try {
            cacheLock.readLock().lock(); // 获取读锁
            Integer showCount = this.showCounts.get(adPoolId); // 获取请求数
            int count = showCount != null ? showCount : 0; // 如果为空则为0
            return count >= getMinCacheCount(adPositionType); // 返回结果
        } finally {
            cacheLock.readLock().unlock(); // 释放读锁
        }
    }

    // 获取广告数量
    private int getAdCount(int adPositionType) {
        return AdLoaderCache.createRecorder().getAdCount(String.valueOf(adPositionType), false);
    }

    // 获取最小缓存数量
    private int getMinCacheCount(int adPositionType) {
        // Success items are searched first, and the first one with a matching type wins. A type
        // listed both as success and as error therefore uses the success minimum.
        if (this.poolConfig != null && this.poolConfig.poolConfigs != null) {
            for (BottomAdPoolConfig.SuccessPositionConfigItem item : this.poolConfig.poolConfigs) {
                if (adPositionType == item.getAdPositionType()) {
                    int minCacheAdCount = item.minCacheAdCount; // 获取最小缓存广告数量
                    AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + minCacheAdCount); // 记录调试日志
                    return minCacheAdCount; // 返回最小缓存广告数量
                }
            }
        }
        // 处理错误位置配置项
        if (this.poolConfig != null && this.poolConfig.errorPoolConfigs != null) {
            for (BottomAdPoolConfig.ErrorPositionConfigItem item : this.poolConfig.errorPoolConfigs) {
                if (adPositionType == item.getAdPositionType()) {
                    AppLogger.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getAdPoolId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.errorMsg + StringDecoder.decode(new byte[]{}, new byte[]{})); // 记录警告日志
                    return 0;
                }
            }
        }
        // 如果没有找到匹配的位置配置项，返回0
        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType + StringDecoder.decode(new byte[]{}, new byte[]{})); // 记录调试日志
        // Unknown types also fall back to 0, so nothing is loaded for them either.
        return 0;
    }

    // 加载广告
    private void loadFromPool(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        // 取出队列中的第一个项目
        BottomAdPoolConfig.BottomAdPoolConfigItem item = items.get(0);
        // 获取广告位类型
        int adPositionType = item.getAdPositionType();
        // 获取广告池ID
        String poolId = item.getAdPoolId();

        // Always handles the head of the queue. The same list object is passed into the callbacks,
        // so each step consumes one item and the rest continue later.
        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType);
        // 将位置类型转换为字符串
        String positionKey = String.valueOf(adPositionType);

        // 检查是否需要加载广告
        boolean needsLoad = this.needsLoad(adPositionType);
        // Both checks must pass. The in-flight count is raised before the request is built, so a
        // later item of the same type sees this request as outstanding.
        if (needsLoad && !this.hasEnoughAds(positionKey, adPositionType)) {
            // 增加计数
            this.incrementCount(positionKey);
            // 创建广告配置2
            AdConfig2 adConfig2 = new AdConfig2(poolId);
            // 创建广告位控制器
            AdPositionController positionController = new AdPositionController(SdkMain.getAppContext(), adConfig2, new AdContainer(), new EmptyAdListener() {
                // 广告加载失败回调
                @Override
                public void onAdFailed(String errorMessage) {
                    // Failure takes the same path as success: free this request's in-flight slot,
                    // then resume the remaining queue. A failed load therefore does not end the
                    // run.
                    super.onAdFailed(errorMessage);
                    // 减少计数
                    BottomAdPoolManager.this.decrementCount(positionKey);
                    // 记录日志
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType);
                    // 处理项目
                    BottomAdPoolManager.this.processItems(items);
                }

                // 广告加载成功回调
                @Override
                public void onAdLoaded() {
                    // Because the queue resumes only from these callbacks, the next item is
                    // examined after this load finishes. Loads within one run happen one after
                    // another.
                    super.onAdLoaded();
                    // 减少计数
                    BottomAdPoolManager.this.decrementCount(positionKey);
                    // 记录日志
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType);
                    // 处理项目
                    BottomAdPoolManager.this.processItems(items);
                }
            });
            // 设置选择策略
            positionController.setSelectionStrategy(new BottomAdPoolConfigHolder(item));
            // 从队列中移除项目
            items.remove(item);
            // 记录日志
            AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType);
        } else {
            // 记录日志
            String skipReason = StringDecoder.decode(new byte[]{}, new byte[]{});
            // The skip reason depends on which check failed: the type needed ads but enough loads
            // were already in flight, or its cache already met the minimum.
            if (needsLoad) {
                skipReason = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // A skipped item is dropped and the next one is handled at once by direct recursion,
            // not after a callback.
            AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + skipReason + StringDecoder.decode(new byte[]{}, new byte[]{}) + poolId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType);
            // 从队列中移除项目
            items.remove(item);
            // 处理项目
            processItems(items);
        }
    }

    // 检查延迟加载是否需要等待
    private boolean isDelayPending() {
        return this.delayPending;
    }

    // 减少计数
    private void decrementCount(String adPoolId) {
        this.cacheLock.writeLock().lock();
        try {
            Integer showCount = this.showCounts.get(adPoolId); // 获取请求数
            // Clamped at 0, so an extra decrement cannot go negative. The entry exists because
            // loadFromPool increments the same key before the controller whose callbacks decrement
            // it is created.
            int newCount = Math.max(0, showCount - 1); // 计算新的请求数
            this.showCounts.put(adPoolId, newCount); // 更新请求数
        } finally {
            this.cacheLock.writeLock().unlock(); // 释放写锁
        }
    }

    // 增加计数
    private void incrementCount(String adPoolId) {
        this.cacheLock.writeLock().lock();
        try {
            Integer showCount = this.showCounts.get(adPoolId); // 获取请求数
            // The first request for a key starts its count at 1.
            int newCount = showCount == null ? 1 : showCount + 1; // 如果为空则为1
            this.showCounts.put(adPoolId, newCount); // 更新请求数
        } finally {
            this.cacheLock.writeLock().unlock(); // 释放写锁
        }
    }

    // 判断是否需要请求高优配置
    private boolean shouldUseHighEcpm() {
        HighEcpmPositionConfigBean highEcpmPositionConfig = AdCacheManager.getHighEcpmPositionConfig();
        // The high-eCPM config is refetched only when AdPositionManager reports the cached one as
        // expired.
        return AdPositionManager.getInstance().isConfigExpired(highEcpmPositionConfig);
    }

    // 处理项目
    private void processItems(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        // An empty or null queue ends the run. The flag is cleared before loadIfNeeded, so the
        // loadAds reached later through a retry is not blocked by it.
        if (items == null || items.isEmpty()) {
            this.processing.set(false);
            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            loadIfNeeded();
        } else {
            // Set on every step; in the middle of a run it is already true.
            this.processing.set(true);
            this.loadFromPool(items);
        }
    }

    // 设置广告池配置
    public void setPoolConfig(BottomAdPoolConfig config) {
        // A null config is ignored and the previous one stays in use.
        if (config == null) {
            return;
        }
        this.poolConfig = config;
        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Position types are rebuilt from the new config, so loadIfNeeded follows it.
        this.updatePositionTypes(config);
    }

    // 设置高优配置
    public void setHighEcpmConfig(HighEcpmPositionConfigBean config) {
        if (config == null) {
            return;
        }
        // Replaces any config set by setPoolConfig with one built from the bean's success and
        // error lists.
        this.poolConfig = new BottomAdPoolConfig(config.bottomAdPoolConfigs, config.errorBottomAdPoolConfigs);
        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        updatePositionTypes(this.poolConfig);
        // The threshold becomes the largest of its current value and each type's minimum plus 2.
        // Minimums 1 and 3 give max(2, 3, 5) = 5. A later config never lowers it.
        for (Integer positionType : positionTypes) {
            int minCacheCount = getMinCacheCount(positionType);
            int retryCount = minCacheCount + MIN_RETRY_COUNT;
            this.retryThreshold = Math.max(this.retryThreshold, retryCount);
        }
    }

    // 请求高优配置
    public void requestHighEcpmConfig() {
        // Both outcomes of the remote fetch go on to loadAds, so a failed fetch still loads with
        // whatever config is held.
        if (shouldUseHighEcpm()) {
            AppLogger.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AdPositionManager.getInstance().fetchRemoteConfig(new ResultCallback3<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
                @Override
                public void onError(String code) {
                    loadAds();
                }

                @Override
                public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> config) {
                    loadAds();
                }
            });
        } else {
            loadAds();
        }
    }

    // 构建项目列表
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> buildItemList(BottomAdPoolConfig config) {
        // Success items are queued before error items, so error items are reached last. A
        // LinkedList keeps removing the head, which is what loadFromPool does, cheap.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> itemList = new LinkedList<>();
        List<BottomAdPoolConfig.SuccessPositionConfigItem> successConfigs = config.poolConfigs;
        if (successConfigs != null && !successConfigs.isEmpty()) {
            itemList.addAll(successConfigs);
        }
        List<BottomAdPoolConfig.ErrorPositionConfigItem> errorConfigs = config.errorPoolConfigs;
        if (errorConfigs != null && !errorConfigs.isEmpty()) {
            itemList.addAll(errorConfigs);
        }
        return itemList;
    }

    // 加载广告
    public void loadAds() {
        // Three guards each log and return: no config, a run already in progress, or a retry
        // already waiting.
        if (this.poolConfig == null) {
            AppLogger.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        if (this.isRunning()) {
            AppLogger.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        if (this.isDelayPending()) {
            AppLogger.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        List<BottomAdPoolConfig.BottomAdPoolConfigItem> items = this.buildItemList(this.poolConfig);
        // An empty queue returns before processing is set, and no retry is scheduled.
        if (items.isEmpty()) {
            AppLogger.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        this.processItems(items);
    }

    // 加载延迟完成
    private void onDelayFinished() {
        // The flag is cleared first so that the loadAds reached through requestHighEcpmConfig
        // passes its delay guard.
        this.delayPending = false;
        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.requestHighEcpmConfig();
    }

    // 安排重试
    private void scheduleRetry() {
        // With a threshold of 2, the first shortfall gives count 1, below 2, so a retry is posted.
        // If that pass is still short, count 2 reaches the threshold, the counter resets, and no
        // retry is posted until loadAds is called again from outside.
        int currentCount = this.retryCounter.incrementAndGet();
        if (currentCount >= this.retryThreshold) {
            AppLogger.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.retryThreshold + StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.retryCounter.set(0);
        } else {
            // Fixed wait of 30,000 ms, that is 30 seconds, before the next attempt.
            this.scheduleDelay(30000);
            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + currentCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.retryThreshold);
        }
    }

    private boolean isRunning() {
        return this.processing.get();
    }

    // 安排延迟
    private void scheduleDelay(long delay) {
        this.delayPending = true;

        // onDelayFinished runs after the delay through HandlerUtils and restarts the cycle at
        // requestHighEcpmConfig.
        HandlerUtils.postDelayedOnMain(() -> {
            this.onDelayFinished();
        }, delay);

        // The delay is logged in whole seconds, so 30000 ms appears as 30.
        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + delay / 1000 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // 在需要时加载广告
    private void loadIfNeeded() {
        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

        boolean needsLoad = false;
        // Does not stop at the first short type; needsLoad runs, and logs, for every type.
        for (Integer type : this.positionTypes) {
            if (needsLoad(type)) {
                needsLoad = true;
            }
        }

        if (!needsLoad) {
            AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Every type met its minimum, so the retry streak starts over.
            this.retryCounter.set(0);
        } else {
            this.scheduleRetry();
        }
    }

    // 更新位置类型
    private void updatePositionTypes(BottomAdPoolConfig config) {
        List<BottomAdPoolConfig.SuccessPositionConfigItem> list = config.poolConfigs;
        // Cleared before refilling so types from the old config are dropped. Types of error items
        // are never added.
        this.positionTypes.clear();
        if (list != null) {
            for (BottomAdPoolConfig.SuccessPositionConfigItem item : list) {
                int adPositionType = item.getAdPositionType();
                this.positionTypes.add(adPositionType);
                AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType);
            }
        }
    }

    /**
     * 判断广告是否可以展示
     *
     * @param adPositionId 广告位ID
     * @param positionConfig 位置配置
     * @return 如果广告不需要隐藏，则返回true，否则返回false
     */
    public boolean canShowAd(String adPositionId, PositionConfigBean positionConfig) {
        // 从缓存中获取广告源配置
        AdStrategyConfig strategyConfig = AdCacheManager.getAdSourceConfig();
        // 如果位置配置为空或者广告源配置为空，或者广告源池配置为空，则返回true
        if (positionConfig == null || strategyConfig == null || strategyConfig.basePoolConfigList == null || strategyConfig.basePoolConfigList.size() == 0) {
            // Without a position config or a base pool list nothing is hidden, so the answer
            // defaults to showing.
            AppLogger.warn(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }

        // In debug mode only, one log line is built listing each pool's type and its position ids.
        if (SdkMain.isDebugMode()) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (AdStrategyConfig.PoolConfig poolConfig : strategyConfig.basePoolConfigList) {
                logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                logBuilder.append(poolConfig.adType);
                logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                List<String> adPositions = poolConfig.positionId;
                if (adPositions != null) {
                    for (String adPosition : adPositions) {
                        logBuilder.append(adPosition);
                        logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
                logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            AppLogger.debug(LOG_TAG, logBuilder.toString());
        }

        int adPositionType = positionConfig.getAdPositionType();
        // Only the first pool whose adType equals the position's type decides. Its positionId list
        // names the positions to hide.
        for (AdStrategyConfig.PoolConfig poolConfig : strategyConfig.basePoolConfigList) {
            if (adPositionType == poolConfig.adType) {
                List<String> adPositions = poolConfig.positionId;
                // An empty or missing list hides nothing for that type.
                if (adPositions == null || adPositions.isEmpty()) {
                    AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return true;
                }

                // With the list ["a", "b"], id "a" gives false (hide) and id "c" gives true
                // (show).
                boolean shouldShow = !poolConfig.positionId.contains(adPositionId);
                AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + shouldShow);
                return shouldShow;
            }
        }
        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionType + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // No pool for this type means the ad is shown.
        return true;
    }
}
