/*
 * Turns one ad position's config into a chain of ad loaders. Each config item is resolved to a
 * platform adapter and then to a loader. The loader is then filtered and, for regular items,
 * checked against price and show-count limits. loadAds is the entry point. Bid-config items go
 * into a single root group, and regular items go into priority groups linked with setNextChain.
 * Every group built in one call shares one DownloadRecord.Progress and the request state unpacked
 * from LoadParams. loadAds returns the root group when one exists, with the first priority group
 * attached as its parent group, or else the first priority group.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;

/**
 * All entry points are static and keep no state between calls. They work only on their arguments
 * and on singletons such as AdSourceRegistry, AdPositionManager2 and ImpressionTracker.
 */
public class AdLoadDispatcher {
    
    // ==================== 加载结果 ====================
    
    /** 单项广告加载结果 */
    public static final class LoadResult {
        /** 加载器，null 表示不可用 */
        public AdLoader loader;
        /** 是否被过滤器跳过 */
        public boolean skipped;
        /** 结果消息（跳过原因或错误信息） */
        public String message;
    }
    
    /** 广告项过滤检查 */
    public static final class AdFilter {
        
        /**
         * Created only inside this class: loadAdItem and loadAds each make a fresh instance for
         * every config item they check.
         */
        private AdFilter() {
        }
        
        /**
         * Callers run this check first, before isFilteredByPosition and isFilteredByLoad. A true
         * result makes them report index 1 and drop the item.
         */
        public boolean isFilteredByPlatform(PositionConfigBean.PositionConfigItem configItem) {
            AppLogger.info(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            String platform = configItem.getAdPlatform();
            // The platform string is dereferenced directly, so a config item whose getAdPlatform()
            // returns null throws NullPointerException here.
            if (platform.equals(StringDecoder.decode(new byte[]{},
                    new byte[]{}))) {
                AppLogger.info(StringDecoder.decode(new byte[]{},
                                new byte[]{}),
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}));
            }
            return false;
        }
        
        /**
         * Callers run this check third. A true result makes them report index 3 and drop the item.
         */
        public boolean isFilteredByLoad(PositionConfigBean.PositionConfigItem configItem) {
            AppLogger.info(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            return false;
        }
        
        /**
         * Callers run this check second, after the platform check. A true result makes them report
         * index 2 and drop the item.
         */
        public boolean isFilteredByPosition(PositionConfigBean.PositionConfigItem configItem) {
            AppLogger.info(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            String platform = configItem.getAdPlatform();
            configItem.getAdPositionType();
            // Same direct dereference as in the platform check: a null platform throws
            // NullPointerException before any filtering happens.
            if (platform.equals(StringDecoder.decode(new byte[]{},
                    new byte[]{}))) {
                AppLogger.info(StringDecoder.decode(new byte[]{},
                                new byte[]{}),
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}));
            }
            return false;
        }
    }
    
    // ==================== 核心方法：创建广告加载器 ====================

    /**
     * 依次尝试各加载器工厂创建加载器，均不支持时返回 AdLoaderBase
     */
    public static AdLoader createLoader(Context context, AdRequest2 adSource, PositionConfigBean.PositionConfigItem configItem,
                                        AdEventListener listener, AdContainer adContainer, String requestKey) {
        // The factories are tried in a fixed order, and the first non-null loader wins, so
        // AdLoaderFactory takes precedence over AdLoaderFactory6. Because AdLoaderBase is the
        // final fallback, this method never returns null, and createPlatformLoader relies on that
        // when it calls setters without a null check.
        AdLoader loader = AdLoaderFactory.createLoader(context, adSource, configItem, listener, adContainer, requestKey);
        if (loader != null) {
            return loader;
        }
        AdLoader secondaryLoader = AdLoaderFactory6.createLoader(context, adSource, configItem, listener, adContainer, requestKey);
        if (secondaryLoader != null) {
            return secondaryLoader;
        }
        // createPlatformLoader treats an AdLoaderBase result as "no usable loader" and reports it
        // with code 502, so the choice of this fallback class is significant.
        return new AdLoaderBase(context, adSource, configItem, listener, adContainer, requestKey);
    }
    
    /**
     * 根据平台配置项创建对应的广告加载器
     * <p>
     * 创建流程：
     * 1. 从 AdSourceRegistry 获取平台适配器
     * 2. 若平台未注册，上报错误并返回 null
     * 3. 若平台已注册，通过 createLoader() 创建加载器实例
     * 4. 配置加载器的必要参数
     * 5. 若得到的只是 AdLoaderBase，上报错误并返回 null
     *
     * @param tagName           请求标识
     * @param context           应用上下文
     * @param configItem        平台配置项
     * @param eventDispatcher   事件监听器
     * @param adContainer       广告容器
     * @param requestDispatcher 请求回调
     * @param startTime         请求开始时间
     * @param requestKey        请求唯一标识
     * @param queryConfig       广告位配置控制器
     * @param adType            广告类型
     * @return 对应类型的广告加载器，不可用时为 null
     */
    private static AdLoader createPlatformLoader(String tagName, Context context, PositionConfigBean.PositionConfigItem configItem,
                                                 AdEventListener eventDispatcher, AdContainer adContainer, AdConfig2 requestDispatcher,
                                                 long startTime, String requestKey, AdPositionController queryConfig, int adType) {
        String platform = configItem.getAdPlatform();
        // The adapter is looked up by the raw platform string; a null result means no adapter is
        // registered under that name.
        AdRequest2 adSource = AdSourceRegistry.getInstance().getAdapter(platform);

        if (adSource == null) {
            AppLogger.error(null,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) + platform);
            // An AdLoaderBase needs an adapter object, so the platform name is wrapped only to
            // produce an AdInfo for the 501 report. The loader built here is discarded and null is
            // returned.
            FixedNameSource fakePlatform = new FixedNameSource(platform);
            AdLoader loader = new AdLoaderBase(context, fakePlatform, configItem, eventDispatcher, adContainer, requestKey);
            AdReporter2.reportAdAsync(loader.getAdInfo(),
                    501, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }

        // No null check is needed because createLoader always yields a loader, at worst an
        // AdLoaderBase.
        AdLoader loader = createLoader(context, adSource, configItem, eventDispatcher, adContainer, requestKey);
        // Configuration runs before the AdLoaderBase check, so the AdInfo sent with a 502 report
        // already carries the position key set below.
        loader.setAdConfig(requestDispatcher);
        loader.setStartTime(startTime);
        loader.setPositionController(queryConfig, tagName);
        loader.setPositionKey(tagName);
        loader.setAdType(adType);
        loader.getAdInfo().setPosKey(tagName);
        // Reaching this branch means the adapter is registered but neither factory produced a
        // loader. Returning null makes callers treat it exactly like an unregistered platform;
        // only the report code differs (501 versus 502).
        if (loader instanceof AdLoaderBase) {
            AdReporter2.reportAdAsync(loader.getAdInfo(),
                    502, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        
        return loader;
    }

    /**
     * 单条广告配置加载（非自主策略、非缓存模式下使用）
     * 过滤 → 创建加载器 → 展示次数检查
     *
     * @param ctx        加载参数
     * @param configItem 广告配置项
     * @param slotConfig 广告位类型配置
     * @param filter     广告过滤器（可为 null）
     * @return 加载结果（包含 loader 和是否被跳过）
     */
    public static LoadResult loadAdItem(LoadParams ctx, PositionConfigBean.PositionConfigItem configItem,
                                        AdStrategyConfig.PositionAdTypeConfig slotConfig,
                                        @Nullable AdItemFilter filter) {
        // The result starts with a null loader and skipped false. Every early return leaves the
        // loader null. Only the debug-filter path sets skipped, which loadAds ORs into its toast
        // flag; the other rejections return with just a message.
        LoadResult result = new LoadResult();

        // 从 ctx 解包所需字段
        String tagName = ctx.positionKey;
        boolean isBidding = ctx.bidMode;
        Context context = ctx.context;
        PositionConfigBean positionConfig = ctx.positionConfig;
        AdPositionController cacheController = ctx.requestConfig;
        // requestConfig must be non-null. Its request key, event listener and container are handed
        // to the created loader.
        String requestKey = cacheController.getRequestKey();
        AdEventListener eventDispatcher = cacheController.getEventListener();
        AdContainer adContainer = cacheController.getAdConfig();
        AdConfig2 requestDispatcher = ctx.callback;
        long startTime = ctx.requestTime;

        // 从 slotConfig 提取所需字段
        int adType = slotConfig.adType;
        // The slot's overTime value becomes the loader's chain level, but only once the loader has
        // passed every check below.
        int level = slotConfig.overTime;

        // 过滤器判定
        if (filter != null && filter.shouldSkip(configItem)) {
            result.skipped = true;
            result.message = StringDecoder.decode(new byte[]{},
                    new byte[]{});
            return result;
        }

        // 已有价格不低于该项 ECPM 时跳过
        Double price = configItem.getThirdEcpm();
        // The item is dropped only when an ad has already been displayed, both prices are present,
        // and the existing price is at least this item's ECPM. Example: existing 12.0 with item
        // 10.0 means skip, while item 15.0 continues. A null on either side never skips, and
        // skipped stays false so no toast follows.
        if (cacheController.isDisplayed() && cacheController.getPrice() != null && price != null && cacheController.getPrice() >= price) {
            result.message = StringDecoder.decode(new byte[]{}, new byte[]{})
                    + configItem.getAdId()
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{})
                    + price
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + cacheController.getPrice()
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{});
            return result;
        }

        // 创建加载器
        AdLoader loader = createPlatformLoader(tagName, context, configItem, eventDispatcher, adContainer, requestDispatcher, startTime, requestKey, cacheController, adType);

        // 无可用加载器则跳过
        if (loader == null) {
            // createPlatformLoader has already reported 501 or 502. Here the message is assigned
            // and logged in the same expression, and the result goes back without a loader.
            AppLogger.error(null,
                    result.message = StringDecoder.decode(new byte[]{},
                            new byte[]{}) + configItem.getAdPlatform());
            return result;
        }

        // The position config is attached only after a real loader exists, because both null paths
        // above return first.
        loader.setPositionConfig(positionConfig);

        // In bid mode, a loader without bidding support has bidding turned off, is reported with
        // code 508 and is dropped. Outside bid mode, such loaders are kept.
        if (isBidding && !loader.supportsBidding()) {
            // 竞价模式下加载器不支持竞价：上报并跳过
            loader.setBiddingEnabled(false);
            AdReporter2.reportAdAsync(loader.getAdInfo(),
                    508, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.error(null,
                    result.message = StringDecoder.decode(new byte[]{},
                            new byte[]{}) + configItem.getAdPlatform());
            return result;
        }

        // ---- 单条广告过滤 ----
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                configItem.getAdId());

        AdFilter itemFilter = new AdFilter();
        // The three checks run in a fixed order: platform, then position, then load. The first
        // match reports its index (1, 2 or 3) and returns without a loader. Unlike the debug
        // filter, these paths leave skipped false.
        if (itemFilter.isFilteredByPlatform(configItem)) {
            AdReporter2.reportAdIndex(loader.getAdInfo(), 1);
            AppLogger.info(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            AppLogger.info(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            result.message = StringDecoder.decode(new byte[]{},
                    new byte[]{});
            return result;
        }
        if (itemFilter.isFilteredByPosition(configItem)) {
            AdReporter2.reportAdIndex(loader.getAdInfo(), 2);
            AppLogger.info(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            AppLogger.info(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            result.message = StringDecoder.decode(new byte[]{},
                    new byte[]{});
            return result;
        }
        if (itemFilter.isFilteredByLoad(configItem)) {
            AdReporter2.reportAdIndex(loader.getAdInfo(), 3);
            AppLogger.info(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            AppLogger.info(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            result.message = StringDecoder.decode(new byte[]{},
                    new byte[]{});
            return result;
        }

        // The flag is reset first and turned on only below, when the impression count for this
        // item is actually read against its limit.
        loader.setShowCountTracked(false);
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        String uniqueKey = configItem.getRecordShowCountKey();
        // An item with no show-count key is never capped, and its loader passes straight through.
        if (uniqueKey == null) {
            AppLogger.info(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AppLogger.info(StringDecoder.decode(new byte[]{},
                    new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + uniqueKey);
            int ecpmLimit = positionConfig.getEcpmLimit();
            AppLogger.info(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) + ecpmLimit);
            // An ecpmLimit of Integer.MAX_VALUE turns off the show-count cap for the whole
            // position.
            if (ecpmLimit == Integer.MAX_VALUE) {
                AppLogger.info(StringDecoder.decode(new byte[]{},
                                new byte[]{}),
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}));
            } else {
                AppLogger.info(StringDecoder.decode(new byte[]{},
                                new byte[]{}),
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                AppLogger.info(StringDecoder.decode(new byte[]{},
                        new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + price);
                // A null ECPM skips the cap, so the loader is kept with showCountTracked still
                // false.
                if (price != null) {
                    // Only items whose ECPM reaches the limit are capped; the int limit widens to
                    // double for the comparison. Example: limit 50, price 60.0, maxShowCount 3. A
                    // recorded count of 3 gives 3 >= 3, so report index 4 and drop the item; a
                    // count of 2 keeps it. A price of 40.0 is never capped.
                    if (price >= ecpmLimit) {
                        AppLogger.info(StringDecoder.decode(new byte[]{},
                                        new byte[]{}),
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{}));
                        int limit = configItem.getMaxShowCount();
                        AppLogger.info(StringDecoder.decode(new byte[]{},
                                        new byte[]{}),
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{}) + limit);
                        // The count is keyed by the record key rather than the ad id, so items
                        // sharing a key share one count.
                        int showCount = ImpressionTracker.getInstance().getNameCount(uniqueKey);
                        AppLogger.info(StringDecoder.decode(new byte[]{},
                                        new byte[]{}),
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{}) + showCount);
                        // Set before the limit comparison, but a loader over the limit is not
                        // returned, so only kept loaders ever carry true from this path.
                        loader.setShowCountTracked(true);
                        if (showCount >= limit) {
                            // 显示次数已达限制：上报后跳过
                            AdReporter2.reportAdIndex(loader.getAdInfo(), 4);
                            AppLogger.info(StringDecoder.decode(new byte[]{},
                                            new byte[]{}),
                                    StringDecoder.decode(new byte[]{},
                                            new byte[]{}));
                            AppLogger.info(StringDecoder.decode(new byte[]{},
                                            new byte[]{}),
                                    StringDecoder.decode(new byte[]{},
                                            new byte[]{}));
                            AppLogger.info(StringDecoder.decode(new byte[]{},
                                            new byte[]{}),
                                    StringDecoder.decode(new byte[]{},
                                            new byte[]{}));
                            AppLogger.info(StringDecoder.decode(new byte[]{},
                                            new byte[]{}),
                                    StringDecoder.decode(new byte[]{},
                                            new byte[]{}));
                            result.message = StringDecoder.decode(new byte[]{}, new byte[]{});
                            return result;
                        }
                    } else {
                        AppLogger.info(StringDecoder.decode(new byte[]{},
                                        new byte[]{}),
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{}));
                        AppLogger.info(StringDecoder.decode(new byte[]{},
                                        new byte[]{}),
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{}));
                    }
                } else {
                    AppLogger.info(StringDecoder.decode(new byte[]{},
                                    new byte[]{}),
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                }
            }
        }

        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        // 设置链路等级
        loader.getAdInfo().setChainLevel(level);
        // A non-null loader in the result means the item passed every check, and that is the only
        // way loadAds adds it to a group.
        result.loader = loader;
        return result;
    }
    
    // ==================== 核心入口：广告加载链构建 ====================

    /**
     * 根据配置构建完整的广告加载链
     * <p>
     * 执行流程：
     * 1. 提取配置信息（竞价配置、普通配置、策略类型等）
     * 2. 创建进度记录和配置过滤器
     * 3. 遍历竞价配置项，将可用加载器加入竞价根组
     * 4. 遍历普通配置项，按优先级创建分组并通过 setNextChain 链接
     * 5. 有广告被过滤时提示
     * 6. 返回根组（若存在）或第一个分组
     *
     * @param ctx 加载参数容器
     * @return 构建的广告加载链
     */
    public static AdLoaderChain2 loadAds(LoadParams ctx) {
        // 从 ctx 解包所需字段
        String tagName = ctx.positionKey;
        // The unpacked values are reused by both phases below and passed into every DownloadRecord
        // and loader.
        boolean isBidding = ctx.bidMode;
        Context context = ctx.context;
        PositionConfigBean positionConfig = ctx.positionConfig;
        AdPositionController cacheController = ctx.requestConfig;
        String requestKey = cacheController.getRequestKey();
        // The strategy key is stored as the path of every DownloadRecord built here, for both the
        // root group and the priority groups.
        String frameworkVer = ctx.strategyKey;
        AdEventListener eventDispatcher = cacheController.getEventListener();
        AdContainer adContainer = cacheController.getAdConfig();
        AdConfig2 requestDispatcher = ctx.callback;
        long startTime = ctx.requestTime;

        int entryFlag = positionConfig.getAutoStrategyType();
        boolean autoMode = positionConfig.isAutoStrategy();
        boolean isAllowedCache = positionConfig.isBidStrategy();
        // Cache mode needs a bid strategy, at least one bid config, and a config that was not
        // loaded from cache. Example: a bid strategy with 2 bid configs on a freshly fetched
        // config gives cache mode; the same config marked as from cache does not.
        boolean isCacheMode = isAllowedCache && positionConfig.getBidConfigs() != null && positionConfig.getBidConfigs().size() > 0 && !positionConfig.isConfigFromCache();
        // The warnings fire only when a bid strategy falls short of cache mode. The two messages
        // tell apart a config loaded from cache from one lacking bid configs.
        if (AppLogger.isEnabled() && isAllowedCache && !isCacheMode) {
            if (positionConfig.isConfigFromCache()) {
                AppLogger.warn(StringDecoder.decode(new byte[]{},
                        new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + requestKey + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AppLogger.warn(StringDecoder.decode(new byte[]{},
                        new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + requestKey + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        String modelCode = positionConfig.getAutoStrategyId();
        // Collects the loaders created per item in phase two; propagateTag later applies the
        // request key to them and to the root.
        AdChainTracker chainTracker = new AdChainTracker(requestKey);

        int typeId = positionConfig.getAdPositionType();
        // Resolved once per call; its adType and overTime apply to every loader and group built
        // below. getAdItem must not return null here.
        AdStrategyConfig.PositionAdTypeConfig slotConfig = AdPositionManager2.getInstance().getAdItem(typeId);
        int adType = slotConfig.adType;
        int level = slotConfig.overTime;

        // 获取广告配置
        ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = positionConfig.getBidConfigs();
        ArrayList<PositionConfigBean.PositionConfigItem> allConfigs = positionConfig.getAdConfig();
        // In cache mode the regular configs are replaced by one empty item. Phase two therefore
        // builds exactly one group with sequence 1 and adds no loaders to it.
        if (isCacheMode) {
            allConfigs = new ArrayList<>();
            PositionConfigBean.PositionConfigItem bidCache = new PositionConfigBean.PositionConfigItem();
            allConfigs.add(bidCache);
        }
        // 广告过滤器
        AdItemFilter itemFilter = SdkMain.isDebugMode() ? new AdPlatformFilter() : null;
        // 加载结果跟踪
        boolean skipped = false;
        // 创建进度记录
        DownloadRecord.Progress progress = new DownloadRecord.Progress();
        // This single progress record is shared by every DownloadRecord built in this call, in
        // both phases.
        progress.setSource(requestDispatcher);
        progress.setTimestamp(startTime);

        // 构建用于分组的广告加载链，这些变量将在遍历全部加载器项时更新状态
        AdBidLoader bidRoot = null;
        // isBidding never changes during the call, so only one of the two roots can be created:
        // bidRoot in bid mode, lossRoot otherwise.
        AdGroupLoader lossRoot = null;
        // Assigned only when a new priority group starts in phase two.
        AdLoaderChain2 configuredChain;

        // ============================================================
        // 阶段一：处理竞价配置项
        // 可用的竞价加载器加入竞价根组
        // ============================================================
        for (PositionConfigBean.PositionConfigItem configItem : bidConfigs) {
            // A debug-filter skip marks the whole call for the toast shown after phase two.
            if (itemFilter != null && itemFilter.shouldSkip(configItem)) {
                skipped = true;
                continue;
            }
            // Bid items go through the same adapter lookup as regular items; a null here has
            // already been reported as 501 or 502.
            AdLoader bidLoader = createPlatformLoader(tagName, context, configItem, eventDispatcher, adContainer, requestDispatcher, startTime, requestKey, cacheController, adType);
            if (bidLoader == null) {
                String platform = configItem.getAdPlatform();
                AppLogger.error(null,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + platform);
                AppLogger.error(null, platform + StringDecoder.decode(new byte[]{}, new byte[]{}));
                continue;
            }
            bidLoader.setPositionConfig(positionConfig);

            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), configItem.getAdId());
            AdFilter bidLoaderFilter = new AdFilter();
            // The same three-step filter as loadAdItem applies here, but bid items get no price or
            // show-count checks.
            if (bidLoaderFilter.isFilteredByPlatform(configItem)) {
                AdReporter2.reportAdIndex(bidLoader.getAdInfo(), 1);
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                continue;
            } else if (bidLoaderFilter.isFilteredByPosition(configItem)) {
                AdReporter2.reportAdIndex(bidLoader.getAdInfo(), 2);
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                continue;
            } else if (bidLoaderFilter.isFilteredByLoad(configItem)) {
                AdReporter2.reportAdIndex(bidLoader.getAdInfo(), 3);
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                continue;
            }

            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Only loaders with bidding support can join either root, even when the call is not in
            // bid mode.
            if (!bidLoader.supportsBidding()) continue;
            // A record is built for every surviving item, but only the one from the first item is
            // used, when the root is created; later records are discarded. Its sequence 0 sets the
            // root apart from the priority groups.
            DownloadRecord bidCtxBuilder = new DownloadRecord();
            bidCtxBuilder.setPayload(cacheController);
            bidCtxBuilder.setSequence(0);
            bidCtxBuilder.setToken(requestKey);
            bidCtxBuilder.setPath(frameworkVer);
            bidCtxBuilder.setCallback(eventDispatcher);
            bidCtxBuilder.setContext(context);
            bidCtxBuilder.setHandler(adContainer);
            bidCtxBuilder.setTitle(positionConfig.getStgId());
            bidCtxBuilder.setRevision(typeId);
            bidCtxBuilder.setKey(tagName);
            bidCtxBuilder.setOffset(positionConfig.getFillAdTargetNum());
            bidCtxBuilder.setInfo(progress);
            bidCtxBuilder.setEnabled(autoMode);
            bidCtxBuilder.setPages(entryFlag);
            bidCtxBuilder.setName(modelCode);
            bidCtxBuilder.setVisible(isAllowedCache);
            if (isBidding) {
                if (!bidLoader.supportsBidding()) {
                    // 竞价模式下加载器不支持竞价：上报并跳过
                    bidLoader.setBiddingEnabled(false);
                    AdReporter2.reportAdAsync(bidLoader.getAdInfo(),
                            508, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AppLogger.error(null,
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + configItem.getAdPlatform());
                    continue;
                }
                // The root is created lazily from the first bid loader that survives every check.
                // Its listener comes from createResultCallback with the current auto and cache
                // flags.
                if (bidRoot == null) {
                    bidRoot = new AdBidLoader(bidCtxBuilder);
                    bidRoot.setRequestTime(level);
                    bidRoot.setListener(createResultCallback(bidRoot, autoMode, isCacheMode));
                }
                bidRoot.addLoader(bidLoader);
                // Each bid loader copies its chain level from the root, so every bid loader shares
                // one level.
                bidLoader.getAdInfo().setChainLevel(bidRoot.getChainLevel());
            } else {
                // In non-bid mode, surviving bid loaders are collected into an AdGroupLoader
                // instead, created the same lazy way.
                if (lossRoot == null) {
                    lossRoot = new AdGroupLoader(bidCtxBuilder);
                    lossRoot.setRequestTime(level);
                    lossRoot.setListener(createResultCallback(lossRoot, autoMode, isCacheMode));
                }
                lossRoot.addLoader(bidLoader);
                bidLoader.getAdInfo().setChainLevel(lossRoot.getChainLevel());
            }
        }

        // ============================================================
        // 阶段二：处理普通配置项，构建多级加载链
        // 按优先级分组，组间通过 setNextChain() 链接
        // ============================================================
        AdLoaderChain2 firstChain = null; // 第一个业务组，作为返回结果的起点
        AdLoaderChain2 lastChain = null;  // 上一个业务组，用于通过 setNextChain() 构建链表
        int lastSequence = -1;                  // 当前分组已使用的优先级（-1 表示刚开始，尚未有分组）
        for (PositionConfigBean.PositionConfigItem configItem : allConfigs) {
            // 自主策略或缓存模式下不逐项创建加载器
            boolean isAlreadyDone = autoMode || isCacheMode;
            AdLoader configuredLoader = null;
            if (!isAlreadyDone) {
                // Outside auto and cache mode, each regular item goes through the full single-item
                // checks. Items that return no loader are dropped before any group is created for
                // them.
                LoadResult singleResult = loadAdItem(ctx, configItem, slotConfig, itemFilter);
                skipped |= singleResult.skipped;
                if (singleResult.loader == null) {
                    continue;
                }
                configuredLoader = singleResult.loader;
                chainTracker.attachLoader(configuredLoader);
            }
            // Grouping compares each item only with the item before it, not with a sorted order.
            // Example: priorities 1, 1, 2, 1 give three groups (1, 2, 1) linked in that order.
            int currentSequence = configItem.getPriorityS();  // 当前项的优先级
            if (isAlreadyDone) {
                // 自主策略或缓存策略：均使用 sequence=1，不受配置的 priorityS 影响
                currentSequence = 1;
            }
            // A new group starts whenever the priority differs from the previous surviving item's.
            // A dropped item never starts a group.
            if (lastSequence != currentSequence) {
                DownloadRecord ctxBuilder = new DownloadRecord();
                ctxBuilder.setPayload(cacheController);
                ctxBuilder.setSequence(currentSequence);
                ctxBuilder.setToken(requestKey);
                ctxBuilder.setPath(frameworkVer);
                ctxBuilder.setCallback(eventDispatcher);
                ctxBuilder.setContext(context);
                ctxBuilder.setHandler(adContainer);
                ctxBuilder.setTitle(positionConfig.getStgId());
                ctxBuilder.setKey(tagName);
                ctxBuilder.setInfo(progress);
                ctxBuilder.setRevision(typeId);
                ctxBuilder.setOffset(positionConfig.getFillAdTargetNum());
                ctxBuilder.setInfo(progress);
                ctxBuilder.setEnabled(autoMode);
                ctxBuilder.setPages(entryFlag);
                ctxBuilder.setName(modelCode);
                ctxBuilder.setVisible(isAllowedCache);
                // Auto mode is checked before cache mode. Auto gives AdShowTask for bidding or
                // FeedAdChain; cache gives AdShowTask or SplashAdChain; otherwise SplashAdLoader2
                // or ChainedAdShower.
                if (autoMode) {
                    if (isBidding) {
                        configuredChain = new AdShowTask(ctxBuilder, positionConfig);
                    } else {
                        configuredChain = new FeedAdChain(ctxBuilder, positionConfig);
                    }
                } else if (isCacheMode) {
                    if (isBidding) {
                        configuredChain = new AdShowTask(ctxBuilder, positionConfig);
                    } else {
                        configuredChain = new SplashAdChain(ctxBuilder, positionConfig);
                    }
                } else {
                    if (isBidding) {
                        configuredChain = new SplashAdLoader2(ctxBuilder);
                    } else {
                        configuredChain = new ChainedAdShower(ctxBuilder);
                    }
                }
                // Every group observes the root of the current mode whenever phase one produced
                // one.
                AdLoaderChain parentContainer = isBidding ? bidRoot : lossRoot;
                if (parentContainer != null) {
                    configuredChain.addObserver(parentContainer);
                }
                configuredChain.setRequestTime(level);
                // The first group becomes the head that may be returned, and each later group is
                // appended to the previous one.
                if (firstChain == null) {
                    firstChain = configuredChain;
                } else {
                    lastChain.setNextChain(configuredChain);
                }
                // 更新链表指针与当前优先级
                lastChain = configuredChain;
                lastSequence = currentSequence;
            }
            // 仅逐项创建的加载器加入当前分组
            if (!isAlreadyDone && configuredLoader != null) {
                // In auto or cache mode, groups are left without loaders from this loop.
                lastChain.addLoader(configuredLoader);
            }
        }

        // 有广告被过滤器跳过时提示
        if (skipped) {
            // A single toast per call, shown if the debug filter skipped any item in either phase.
            ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // ============================================================
        // 阶段三：返回最终结果
        // 优先级：root > firstChain
        // ============================================================
        AdLoaderChain rootCandidate = isBidding ? bidRoot : lossRoot;
        // Tags are propagated only outside auto mode. The tracker only holds loaders when neither
        // auto nor cache mode is active.
        if (!autoMode) {
            chainTracker.propagateTag(rootCandidate, requestKey);
        }
        // When a root exists it is returned, with the first priority group set as its parent
        // group. Otherwise the first group is returned, which is null when no root was built and
        // no group was created, for example when every regular item was dropped.
        if (rootCandidate != null) {
            if (firstChain != null) {
                rootCandidate.setParentGroup(firstChain);
            }
            return rootCandidate;
        }

        return firstChain;
    }

    /**
     * Auto or cache mode gets an AdRequestController; otherwise an AdLoadController. At both call
     * sites the isAlreadyDone parameter receives autoMode.
     */
    private static AdEventListener2 createResultCallback(AdLoaderChain rootCandidate, boolean isAlreadyDone, boolean isCacheMode) {
        return isAlreadyDone
                ? new AdRequestController(rootCandidate)
                : (isCacheMode
                ? new AdRequestController(rootCandidate)
                : new AdLoadController(rootCandidate));
    }

    /**
     * Filled by the caller before loadAds or loadAdItem runs. positionConfig and requestConfig are
     * dereferenced without checks, so both must be set. requestTime becomes each loader's start
     * time and the progress timestamp, and callback becomes each loader's ad config and the
     * progress source.
     */
    public final static class LoadParams {
        public String positionKey;
        public boolean bidMode;
        public Context context;
        public PositionConfigBean positionConfig;
        public AdPositionController requestConfig;
        public String strategyKey;
        public AdConfig2 callback;
        public long requestTime;
    }
}
