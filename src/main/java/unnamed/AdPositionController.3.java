package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告位控制器
 */
public class AdPositionController {
    private static final int FLAG_BIT_4 = 16;
    private static final int FLAG_BIT_6 = 64;
    private static final int FLAG_BIT_5 = 32;
    private static final int FLAG_BIT_11 = 2048;
    private static final int FLAG_BIT_1 = 2;
    private static final int FLAG_BIT_7 = 128;
    private static final int FLAG_BIT_2 = 4;
    private static final int FLAG_BIT_0 = 1;
    private static final int FLAG_BIT_9 = 512;
    private static final int FLAG_BIT_10 = 1024;
    private static final int FLAG_BIT_3 = 8;
    @Deprecated
    public static final String LEGACY_VALUE = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private Context context;
    private boolean loadFinished = false;
    private boolean debugEnabled;
    public volatile boolean getLoadTask;

    public static long defaultTimeoutMillis = 5000L;
    private String requestId; //广告位ID
    private int retryCount;
    private AdContainer adConfig2;
    private final AtomicBoolean cancelFlag;
    private long cacheDuration;
    private long expireTime;
    private long elapsedTime; // 获取广告开始的时间
    private final String positionKey2;
    private final String positionKey;
    private String adSource;
    private String logTag;
    private AdStrategyItem adCallback;
    private CompositeListener adEventListener;
    private AdLoaderChain2 eventListener;
    private AdLoader currentLoader;
    private boolean bidFlag;
    public String adKey;
    private String adPositionTypeName;
    private final AdStatsReporter adStatsReporter;

    public static final class AdActionHelper {
        private final AdPositionController controller;

        public AdActionHelper(AdPositionController ii) {
            this.controller = ii;
        }

        public boolean canRequest() {
            return AdPositionController.isPaused(controller);
        }

        public void loadAd() {
            AdPositionController.getDelegate(controller).setAutoStrategy();
        }

        public void cancelAll() {
            AdPositionController.getDelegate(controller).manualStrategy();
        }

        public void setListener(RangeMatcher.MatchResult result) {
            AdPositionController.getDelegate(controller).syncStrategyId(result);
        }

        public void reportBid(double price, String id, String positionId) {
            AdPositionInfo a = controller.getLoaderState(positionId).getAdInfo();
            if (a != null) {
                a.setCpm(price);
                a.setEcpmBase(price);
                a.setStgCode(id);
                a.setAdPositionType(id);
            }
        }
    }

    private void performLoad() {
        if (!SdkMain.isInitialized()) {
            if (AdPositionController.this.adEventListener != null) {
                AdPositionController.this.adEventListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (isFinished()) {
            AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        getLoadTask = false;
        loadFinished = false;
        AdStrategyConfig strategyConfig = AdCacheManager.getAdSourceConfig();
        List<String> disabledList = null;
        if (strategyConfig != null) {
            disabledList = strategyConfig.disabledPositions;
        }
        // 该广告位被配置为禁用时直接返回失败
        if (disabledList != null && disabledList.size() > 0 && disabledList.contains(this.positionKey)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLogger.warn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (this.adEventListener != null) {
                this.adEventListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        this.adStatsReporter.reset();
        if (isCompleted()) {
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.positionKey);
            BackgroundExecutor2.getExecutor().execute(() -> {
                this.loadAdAsync();
            });
            return;
        }
        if (isBidding()) {
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.positionKey);
            BackgroundExecutor2.getExecutor().execute(() -> {
                this.loadAdFromCache();
            });
            return;
        }
        this.elapsedTime = SystemClock.uptimeMillis(); //启动后经过的时间(毫秒)
        PositionConfigBean bean = AdCacheManager.getPositionConfigOrFallback(this.positionKey);
        int bidStrategyType; // 广告的加载策略
        if (bean != null) {
            bidStrategyType = bean.getBidStrategyType();
        } else {
            bidStrategyType = 0;
        }
        AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getSlotId() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + AdRequestBuilder.bidStrategyName(bidStrategyType));
        String deviceId = AdReporter2.getDeviceId();
        this.adSource = deviceId;
        if (this.canLoadAd()) {
            AdPositionInfo info = new AdPositionInfo();
            info.setPosKey(this.positionKey);//广告位Key
            info.setDeviceId(deviceId);
            AdReporter2.reportAdMeta(info);
            if (bean != null) {
                this.requestId = bean.getVAdPosId();
                this.retryCount = bean.getAdPositionType();
                this.adPositionTypeName = bean.getAdPositionTypeName();
                this.adStatsReporter.bindPositionConfig(bean, deviceId);
                this.adKey = this.generateRequestId();
                if (!TextUtils.isEmpty(this.requestId)) {
                    if (AdLoadRegistry.getInstance().addLoader(this.requestId, this)) {
                        AppLogger.verbose(logTag, this.positionKey + " " + this.requestId + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        return;
                    }
                    AppLogger.verbose(logTag, this.positionKey + " " + this.requestId + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }
            if (!this.cancelFlag.compareAndSet(false, true)) {
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            if (!this.hasLoadedAd()) {
                AdLoader loader = this.getLoader();
                if (loader != null && !loader.isConsumed() && !this.canReuseLoader(bean, loader) && !TimedAdLoader.isLoaderExpired(loader)) {
                    AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (this.adEventListener != null) {
                        this.adEventListener.onAdLoaded();
                    }
                    return;
                }
            }
            String configId = this.getAdConfig() != null ? this.getAdConfig().getId() : null;
            this.adStatsReporter.onFillSuccess(configId);
            if (bean != null) {
                this.requestId = bean.getVAdPosId();
                this.retryCount = bean.getAdPositionType();
                this.adPositionTypeName = bean.getAdPositionTypeName();
                AdLoader loader = this.createLoader(bean);
                if (loader != null && !this.canReuseLoader(bean, loader)) {
                    this.handleLoadedLoader(bean, loader, deviceId);
                    if (!AdRequestBuilder.isNoBidStrategy(bidStrategyType)) {
                        AdRequestBuilder adRequestBuilder = AdRequestBuilder
                                .builder()
                                .setAppKey(this.positionKey2)
                                .setPositionKey(this.positionKey)
                                .setDeviceId(deviceId)
                                .setPrice(this.getPrice())
                                .setAdType(this.getAdType())
                                .setBidStrategyType(bidStrategyType)
                                .build();
                        AdPositionConfigLoader.getInstance(this.context).requestConfig(adRequestBuilder);
                    }
                    return;
                }
            }
        }
        if (this.canShowCachedAd() && bean != null) {
            this.requestId = bean.getVAdPosId();
            this.retryCount = bean.getAdPositionType();
            this.adPositionTypeName = bean.getAdPositionTypeName();
            this.adKey = this.generateRequestId();
            AdLoader loader = this.currentLoader;
            if (loader != null) {
                this.prepareRecord(bean, loader);
                AppLogger.verbose(logTag, this.positionKey + " " + this.requestId + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }
        if (this.hasCachedLoader() && bean != null) {
            this.requestId = bean.getVAdPosId();
            String cacheKey = this.generateRequestId();
            AdLoader loader = AdLoaderCache.createReportSink().getLoader(cacheKey);
            if (loader != null && !this.canReuseLoader(bean, loader)) {
                AppLogger.debug(logTag, this.positionKey + " " + this.requestId + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                this.adStatsReporter.applyOrderedStrategy(bean);
                if (this.adEventListener != null) {
                    this.adEventListener.onAdLoaded();
                }
                return;
            }
        }
        AppLogger.verbose(logTag, StringDecoder.decode(new byte[]{},
                new byte[]{}) + this.positionKey + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        this.getLoaderState(deviceId).setExpireTime(SystemClock.uptimeMillis());
        AdRequestBuilder adRequestBuilder =
                AdRequestBuilder.builder()
                        .setAppKey(this.positionKey2)
                        .setPositionKey(this.positionKey)
                        .setDeviceId(deviceId)
                        .setPrice(this.getPrice())
                        .setAdType(this.getAdType())
                        .setBidStrategyType(bidStrategyType)
                        .setLoadCallback(new LoadCallback(this, deviceId))
                        .build();
        AdPositionConfigLoader.getInstance(this.context).requestConfig(adRequestBuilder);
    }

    public static void forwardLoadAndShow(AdPositionController ii, Activity activity, int i, PositionConfigBean bean) {
        ii.loadAndShow(activity, i, bean);
    }

    public static AdContainer getAdConfigHolder(AdPositionController ii) {
        return ii.adConfig2;
    }

    public static void forwardAdEvent(AdPositionController ii, AdEvent il) {
        ii.onAdEvent(il);
    }

    public static boolean setDebugEnabledFlag(AdPositionController ii, boolean value) {
        ii.debugEnabled = value;
        return value;
    }

    private void prepareRecord(PositionConfigBean average, AdLoader bestLoader) {
        DownloadRecord record = new DownloadRecord();
        record.setPayload(this);
        record.setToken(positionKey);
        record.setCallback(adEventListener);
        record.setContext(context);
        record.setHandler(adConfig2);
        record.setTitle(average.getStgId());
        record.setRevision(average.getAdPositionType());
        record.setSequence(bestLoader.getBidMode() == 0 ? 0 : 1);
        record.setKey(bestLoader.getSourceKey());
        this.eventListener = ChainedAdLoader.create(record, bestLoader);
        appendLog(StringDecoder.decode(new byte[]{},
                new byte[]{}) + bestLoader.getSourceInfo().getName());
        appendLog(StringDecoder.decode(new byte[]{}, new byte[]{})
                + bestLoader.getBidMode());
        appendLog(StringDecoder.decode(new byte[]{}, new byte[]{})
                + bestLoader.getPriority());
        appendLog(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        appendLog(StringDecoder.decode(new byte[]{},
                new byte[]{}) + bestLoader.getLoadState());
        this.adStatsReporter.applyStrategy(average);
        this.eventListener.onReset();
    }

    public static boolean setBidFlagValue(AdPositionController ii, boolean value) {
        ii.bidFlag = value;
        return value;
    }

    public static void forwardHandleLoadedLoader(AdPositionController ii,
                                                 PositionConfigBean bean, AdLoader loader, String deviceId) {
        ii.handleLoadedLoader(bean, loader, deviceId);
    }
}
