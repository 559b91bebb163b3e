/*
 * Manages an ad SDK's runtime settings: it maps product IDs to ad position IDs and holds a
 * strategy config that drives bidding, event sampling and per-ad-type settings. At startup,
 * position mappings come from a cached map or a bundled asset file. They are superseded by the
 * server list once fetchAdPositions succeeds. A read-write lock guards both maps, and lookups
 * prefer the server map whenever it is non-empty. Strategy config arrives through fetchConfig or
 * onLaunchRequest and is spread into fields by applyConfig, while requestConfig runs a separate
 * strategy request guarded by an atomic flag; timestamps of both flows drive the 12-hour refresh
 * checks in shouldShowAd.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ResourceUtils;
import com.talratra.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdPositionManager2 {

    /**
     * Twelve hours in milliseconds (43,200,000), the age after which shouldShowAd and
     * refreshIfStale trigger a new request.
     */
    private static final long refreshInterval = 12 * 60 * 60 * 1000;
    private static final long retryInterval = 5 * 60 * 1000;
    /**
     * Guards productToPosition and assetPositionMap, which are written from network callbacks and
     * a background thread and read by lookups.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Server-supplied mapping; once non-empty it takes precedence over assetPositionMap in
     * getPositionId and hasPosition.
     */
    private final Map<String, String> productToPosition = new HashMap<>();
    /**
     * Fallback mapping filled from the persisted map or the bundled asset, and cleared when a
     * server mapping is saved.
     */
    private final Map<String, String> assetPositionMap = new HashMap<>();
    /**
     * Per-ad-type config keyed by adType; applyConfig only adds or overwrites entries, so types
     * from older configs stay until overwritten.
     */
    private final Map<Integer, AdStrategyConfig.PositionAdTypeConfig> adItems = new HashMap<>();
    private static final Set<String> pendingPositions = new HashSet<>();
    /**
     * -1 means no config fetch yet, 0 means the last fetchConfig failed, and a positive value is
     * the elapsedRealtime of the last success or cached apply.
     */
    private long lastFetchTime = -1;
    /**
     * Same convention as lastFetchTime, but for the requestConfig strategy flow; refreshIfStale
     * treats 0 as an immediate retry.
     */
    private long lastRequestTime = -1;
    private BigDecimal bidRatio;
    private BigDecimal ecpmRatio;
    private String token;
    private boolean bidEnabled;
    private boolean forceLoad;
    private Integer bidType;
    public List<String> whiteList;
    private List<String> allowedSources;
    /**
     * Copied from the config's bidCacheLimit; getRetryCount maps values below 1 back to 3.
     */
    public int retryCount = 3;
    /**
     * Percentage threshold compared against a random value in shouldShowAd; 100 is used when the
     * config has no uploadRate.
     */
    public int sampleRate = 100;

    public static AdPositionManager2 getInstance() {
        return Holder.getInstance();
    }

    /**
     * Initialization-on-demand holder: the JVM creates the single instance when Holder is first
     * loaded, so no locking is needed.
     */
    public static class Holder {
        private static final AdPositionManager2 instance = new AdPositionManager2();

        private Holder() {}

        public static AdPositionManager2 getInstance() {
            return instance;
        }
    }

    private boolean pendingRefresh = false;

    public void warmUp() {
    }

    /**
     * Consumes the flag set by initialize exactly once and schedules the position fetch on the
     * main thread; later calls do nothing until the flag is set again.
     */
    public void applyPendingRefresh() {
        if (!pendingRefresh) {
            return;
        }
        pendingRefresh = false;
        HandlerUtils.postToMainAsync(new Runnable() {
            @Override
            public void run() {
                fetchAdPositions();
            }
        });
    }

    /**
     * The cached or asset mapping is loaded first so lookups work before any network result. When
     * the SDK is enabled, a pre-initialized but not-ready SDK fetches positions after 3 seconds;
     * otherwise the fetch waits for applyPendingRefresh.
     */
    public void initialize() {
        AdConfigRegistry.init();
        loadPositionMap();
        if (SdkMain.getSdkConfig().isEnabled()) {
            if (SdkMain.isPreInit() && !SdkMain.getSdkConfig().isReady()) {
                HandlerUtils.postDelayedOnMain(this::fetchAdPositions, 3000);
            } else {
                pendingRefresh = true;
            }
        }
    }

    /**
     * Reports timing and outcome through AdReporter2. On error the error code is -1, and the
     * existing maps are left untouched.
     */
    private void fetchAdPositions() {
        AdPositionInfo info = new AdPositionInfo();
        info.setLoadStartTime(SystemClock.uptimeMillis());
        AdPositionConfigLoader loader = AdPositionConfigLoader.getInstance(SdkMain.getAppContext());

        loader.fetchAdProdIdMappings(new ResultCallback3<List<AdProdID2PosAdIDBean>>() {
            @Override
            public void onError(String errorMsg) {
                info.setErrorCode(-1);
                info.setResponseTime(SystemClock.uptimeMillis());
                AdReporter2.reportAdSimple(info);
            }
            @Override
            public void onSuccess(List<AdProdID2PosAdIDBean> result) {
                // An empty server list is ignored without reporting, so the current mappings keep
                // serving lookups.
                if (result.isEmpty()) {
                    return;
                }
                info.setResponseTime(SystemClock.uptimeMillis());
                info.setErrorCode(0);
                AdReporter2.reportAdSimple(info);
                try {
                    lock.writeLock().lock();
                    // Entries are merged with put rather than replacing the map. A duplicate
                    // productID keeps the last value in the list.
                    for (int i = 0; i < result.size(); i++) {
                        AdProdID2PosAdIDBean item = result.get(i);
                        productToPosition.put(item.productID, item.positionId);
                    }
                    // The asset map is cleared only after the server map has content, so lookups
                    // never see both maps empty during a refresh.
                    if (!productToPosition.isEmpty()) {
                        assetPositionMap.clear();
                        AdCacheManager.saveStringMap(productToPosition);
                    }
                } finally {
                    lock.writeLock().unlock();
                }
            }
        });
    }

    /**
     * A persisted non-empty map is used directly; otherwise parsing the bundled asset is moved off
     * the calling thread.
     */
    private void loadPositionMap() {
        Map<String, String> cachedMap = AdCacheManager.getStringMap();
        if (cachedMap == null || cachedMap.isEmpty()) {
            BackgroundExecutor2.execute(this::loadAssetPositions);
        } else {
            assetPositionMap.putAll(cachedMap);
        }
    }

    private void loadAssetPositions() {
        String bulkJson = ResourceUtils.readAssets2String(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (bulkJson != null) {
            List<AdProdID2PosAdIDBean> parsedList = null;
            try {
                // Parse failures are printed and leave parsedList null, so the asset map stays as
                // it was.
                parsedList = JSON.parseArray(bulkJson, AdProdID2PosAdIDBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (parsedList != null) {
                try {
                    lock.writeLock().lock();
                    for (int i = 0; i < parsedList.size(); i++) {
                        AdProdID2PosAdIDBean bean = parsedList.get(i);
                        assetPositionMap.put(bean.productID, bean.positionId);
                    }
                } finally {
                    lock.writeLock().unlock();
                }
            }
        }
    }

    private AdPositionManager2() {}

    private final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * compareAndSet lets only one strategy request run at a time. Both callbacks reset the flag,
     * so a new request is possible after either outcome.
     */
    public void requestConfig() {
        if (loading.compareAndSet(false, true)) {
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            AdStrategyManager.getInstance().requestStrategy(result -> onStrategyLoaded(result),
                    error -> onStrategyFailed(error));
        }
    }

    private void onStrategyLoaded(Catalog result) {
        if (AppLogger.isEnabled()) {
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + ProtoMapper.describe(result));
        }
        loading.set(false);
        AdCacheManager.setAdConfigState(result);
        // Stamps success so refreshIfStale waits a full refreshInterval before requesting again.
        lastRequestTime = SystemClock.elapsedRealtime();
    }

    private void onStrategyFailed(VolleyError error) {
        AppLogger.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
        loading.set(false);
        // Zero marks failure, which makes the next refreshIfStale call retry at once.
        lastRequestTime = 0;
    }

    /**
     * Returns false for an empty source and whenever applyConfig has not supplied a non-empty
     * allowedSources list.
     */
    public boolean isAllowedSource(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        if (allowedSources != null && allowedSources.size() > 0) {
            boolean result = allowedSources.contains(source);
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + source
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
            return result;
        }
        return false;
    }

    /**
     * Once set, shouldBid returns true for the rest of the instance's life, since nothing here
     * resets the flag.
     */
    public void setForceLoad() {
        this.forceLoad = true;
    }

    /**
     * Skipped requests still stamp lastRequestTime, which pushes the refreshIfStale trigger
     * another 12 hours out. When the config is not ready or in debug mode, the request always goes
     * ahead.
     */
    public void refreshOnSchedule() {
        boolean adConfigReady = AdCacheManager.isAdConfigReady();
        if (adConfigReady && !SdkMain.isDebugMode()) {
            Calendar calendar = Calendar.getInstance();
            int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // No refresh between 00:00 and 00:10 on matching devices
            if ((DeviceInfo2.isManufacturerMatch() && hourOfDay == 0
                    && minute >= 0 && minute <= 10)) {
                AppLogger.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                lastRequestTime = SystemClock.elapsedRealtime();
                return;
            }
            long decodeLong = MmkvStore2.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .decodeLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Wall-clock difference against the stored save time; for a save 90 minutes ago this
            // is 5,400,000 ms, below the 7,200,000 ms limit, so the request is skipped.
            long elapsedRealtime = System.currentTimeMillis() - decodeLong;
            // A strategy saved less than two hours ago is still used
            boolean shouldSleep = decodeLong > 0 && elapsedRealtime < 2 * 60 * 60 * 1000;
            if (shouldSleep) {
                AppLogger.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                lastRequestTime = SystemClock.elapsedRealtime();
                return;
            }
        }
        requestConfig();
    }

    /**
     * Returns the mapped position ID, or the input itself when no mapping exists or the mapped
     * value is empty; for a mapping "a"→"" the result is "a".
     */
    public String getPositionId(String input) {
        try {
            lock.readLock().lock();
            Map<String, String> targetMap = assetPositionMap;
            if (productToPosition != null && !productToPosition.isEmpty()) {
                targetMap = productToPosition;
            }
            if (targetMap != null && targetMap.containsKey(input)) {
                String value = targetMap.get(input);
                return TextUtils.isEmpty(value) ? input : value;
            }
        } finally {
            lock.readLock().unlock();
        }
        return input;
    }

    /**
     * Loads bidType lazily from the registry on first use and falls back to 1 while no source
     * config provides it.
     */
    public int getBidType() {
        if (bidType == null) {
            loadBidType();
        }
        if (bidType == null) {
            return 1;
        }
        return bidType;
    }

    private void loadBidType() {
        AdSourceIDConfig config = AdConfigRegistry.getInstance().getConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (config != null) {
            bidType = config.bidType;
        }
    }

    /**
     * A forced load overrides the server config; without one, bidding follows the cached clientBid
     * flag and defaults to false.
     */
    public boolean shouldBid() {
        if (forceLoad == true) {
            AppLogger.info(AdReporter2.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
        AdStrategyConfig config = AdCacheManager.getAdSourceConfig();
        if (config != null && config.adReqFreqConfigDto != null) {
            return config.adReqFreqConfigDto.clientBid;
        }
        return false;
    }

    private final AtomicBoolean configLoading = new AtomicBoolean(false);

    public static boolean isFrequencyEnabled() {
        AdStrategyConfig config = AdCacheManager.getAdSourceConfig();
        if (config != null && config.adReqFreqConfigDto != null) {
            return config.adReqFreqConfigDto.shareStatus;
        }
        return false;
    }

    public static Double getBidPrice() {
        AdStrategyConfig config = AdCacheManager.getAdSourceConfig();
        if (config != null && config.adReqFreqConfigDto != null) {
            return config.adReqFreqConfigDto.shareEcpm;
        }
        return null;
    }

    /**
     * Every branch clears configLoading before returning. A null cache or debug mode always
     * fetches fresh config.
     */
    public void onLaunchRequest() {
        configLoading.set(true);
        AdStrategyConfig cachedConfig = AdCacheManager.getAdSourceConfig();
        if (cachedConfig == null || SdkMain.isDebugMode()) {
            configLoading.set(false);
            fetchConfig();
        } else {
            long lastSaveTime = AdCacheManager.getLastSaveTime();
            // -1 stands for an unknown save time; the lastSaveTime > 0 check below routes that
            // case to fetchConfig.
            long cacheAge = lastSaveTime > 0 ? System.currentTimeMillis() - lastSaveTime : -1;
            // A cached config younger than 30 minutes is applied without fetching
            if (lastSaveTime > 0 && cacheAge < 30 * 60 * 1000) {
                configLoading.set(false);
                applyConfig(cachedConfig);
                // Recording the fetch time makes shouldShowAd wait 12 hours before refetching
                // after using the cache.
                lastFetchTime = SystemClock.elapsedRealtime();
                AppLogger.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                configLoading.set(false);
                fetchConfig();
            }
        }
    }

    public boolean isPreloadEnabled() {
        AdStrategyConfig config = AdCacheManager.getAdSourceConfig();
        if (config != null && config.adReqFreqConfigDto != null) {
            return config.adReqFreqConfigDto.preloadEnabled;
        }
        return false;
    }

    public AdStrategyConfig.RiskShowConfig getExtra() {
        AdStrategyConfig config = AdCacheManager.getAdSourceConfig();
        return config != null ? config.riskShowConfig : null;
    }

    private void refreshIfStale() {
        // Fires after a failure (0) or when a successful request is older than 12 hours; -1,
        // meaning never requested, does not trigger.
        if (lastRequestTime == 0
                || lastRequestTime > 0 && (SystemClock.elapsedRealtime() - lastRequestTime > refreshInterval)) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            requestConfig();
        }
    }

    /**
     * A null config resets the whitelist to empty and sampling to 100. ConfigWrapper is posted in
     * both cases, so listeners also receive the null.
     */
    private void applyConfig(AdStrategyConfig config) {
        if (config != null) {
            whiteList = config.filterEventList;
            sampleRate = config.uploadRate != null ? config.uploadRate : 100;

            if (config.adReqFreqConfigDto != null) {
                allowedSources = config.adReqFreqConfigDto.allowedSources;
                bidEnabled = config.adReqFreqConfigDto.bidEnabled;
            }

            try {
                // If building ecpmRatio throws, bidRatio is not assigned either, and both keep
                // their previous values.
                ecpmRatio = new BigDecimal(config.wiPrice);
                bidRatio = new BigDecimal(config.faPrice);
            } catch (Exception ignored) {
            }
            String sourceConfigs = config.appSourceConfig;
            token = config.token;
            // New source IDs are persisted before the registry is cleared and sources are rebuilt,
            // so loadBidType reads the fresh configuration; exceptions from the rebuild are
            // swallowed.
            if (!TextUtils.isEmpty(sourceConfigs)) {
                AdCacheManager.saveAdSourceIdConfigs(sourceConfigs);
                AdConfigRegistry.clear();
                try {
                    AdSourceRegistry.getInstance().initAllSources();
                    loadBidType();
                } catch (Exception e1) {
                }
            }

            if (config.positionAdTypeConfigs != null && !config.positionAdTypeConfigs.isEmpty()) {
                for (AdStrategyConfig.PositionAdTypeConfig item : config.positionAdTypeConfigs) {
                    adItems.put(item.adType, item);
                }
            }

            AdLoadCache.updateConfig(config);
            retryCount = config.bidCacheLimit;
        } else {
            whiteList = new ArrayList<>();
            sampleRate = 100;
        }
        EventDispatcher.getInstance().post(new ConfigWrapper(config));
    }

    /**
     * Uses the same map choice as getPositionId, so it reports only keys of the server map once
     * that map is non-empty.
     */
    public boolean hasPosition(String adUnitId) {
        try {
            lock.readLock().lock();
            Map<String, String> targetMap = assetPositionMap;
            if (productToPosition != null && !productToPosition.isEmpty()) {
                targetMap = productToPosition;
            }
            return targetMap != null ? targetMap.containsKey(adUnitId) : false;
        } finally {
            lock.readLock().unlock();
        }
    }

    public String getSourceName() {
        AdStrategyConfig config = AdCacheManager.getAdSourceConfig();
        return config != null ? config.ip : "";
    }

    /**
     * Lazily defaults to 1 when applyConfig has not set a ratio or parsing failed.
     */
    public BigDecimal getEcpmRatio() {
        if (ecpmRatio == null) {
            ecpmRatio = BigDecimal.valueOf(1);
        }
        return ecpmRatio;
    }

    /**
     * Checks both refresh paths before deciding. Whitelisted events always pass; other events pass
     * when the random value is below sampleRate. The random value is 0 to 98, so with sampleRate
     * 100 every event passes, and with 50 about half do.
     */
    public boolean shouldShowAd(String eventName) {
        if (lastFetchTime >= 0
                && (SystemClock.elapsedRealtime() - lastFetchTime > refreshInterval)) {
            fetchConfig();
        }
        refreshIfStale();
        if (whiteList != null && whiteList.contains(eventName)) {
            AppLogger.debug(AdReporter2.logTag, eventName + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
        int randValue = new Random().nextInt(0x63);
        System.out.println(randValue);
        AppLogger.debug(AdReporter2.logTag, eventName + StringDecoder.decode(new byte[]{}, new byte[]{}) + sampleRate);
        if (randValue < sampleRate) {
            AppLogger.debug(AdReporter2.logTag, eventName + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        } else {
            AppLogger.debug(AdReporter2.logTag, eventName + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
    }

    public BigDecimal getBidRatio() {
        if (bidRatio == null) {
            bidRatio = BigDecimal.valueOf(1);
        }
        return bidRatio;
    }

    public String getToken() {
        return token;
    }

    /**
     * On success the config is applied, persisted and timestamped, and tracking data is forwarded.
     * On error the cached config, possibly null, is reapplied and lastFetchTime becomes 0.
     */
    public void fetchConfig() {
        InfoRepository loader = InfoRepository.getInstance(SdkMain.getAppContext());
        loader.fetchRaw(new ResultCallback3<AdStrategyConfig>() {
            @Override
            public void onSuccess(AdStrategyConfig data) {
                applyConfig(data);
                AdCacheManager.saveAdSourceConfig(data);
                lastFetchTime = SystemClock.elapsedRealtime();
                AdStrategyConfig.FrequencyConfig frequencyConfig = data.adReqFreqConfigDto;
                if (frequencyConfig != null) {
                    Tracker.track(frequencyConfig.trackingId,
                            frequencyConfig.trackingValue,
                            frequencyConfig.trackingType,
                            frequencyConfig.trackingTime);
                }
            }
            @Override
            public void onError(String errorMsg) {
                AdStrategyConfig adSourceConfig = AdCacheManager.getAdSourceConfig();
                applyConfig(adSourceConfig);
                lastFetchTime = 0;
            }
        });
    }

    public String getChannel() {
        AdStrategyConfig config = AdCacheManager.getAdSourceConfig();
        return config != null ? config.ksMediaId : "";
    }

    public int getRetryCount() {
        return retryCount < 1 ? 3 : retryCount;
    }

    /**
     * Synchronized with a static set, so each ad unit ID triggers at most one strategy request.
     * Units are skipped while a request is running or the device is offline, and those skipped
     * units are not added to the set, so they can retry later.
     */
    public synchronized void requestPositionOnce(String adUnitId) {
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adUnitId)) {
            return;
        }
        if (pendingPositions.contains(adUnitId)) {
            return;
        }
        if (loading.get()) {
            return;
        }
        Context context = SdkMain.getAppContext();
        boolean isOffline = !DeviceInfo2.isNetworkConnected(context);
        if (isOffline) {
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + adUnitId
                            + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        AppLogger.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + adUnitId
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));

        pendingPositions.add(adUnitId);
        requestConfig();
    }

    public boolean getBidEnabled() {
        return bidEnabled;
    }

    /**
     * Returns the config stored for this ad type by applyConfig when present.
     */
    public AdStrategyConfig.PositionAdTypeConfig getAdItem(int type) {
        if (adItems.containsKey(type)) {
            return adItems.get(type);
        }
        return ((AdStrategyConfig.PositionAdTypeConfig) null).createDefault();
    }
}
