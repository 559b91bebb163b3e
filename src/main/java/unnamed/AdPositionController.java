package unnamed;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionController {

    /** 让外部通过控制器访问其统计上报与竞价记录 */
    public static final class Bridge {
        private final AdPositionController controller;

        public Bridge(AdPositionController controller) {
            this.controller = controller;
        }

        public boolean isLoaded() {
            return AdPositionController.isLoaded(controller);
        }

        public void notifyStart() {
            AdPositionController.getStatsReporter(controller).onStart();
        }

        public void notifyFinish() {
            AdPositionController.getStatsReporter(controller).onFinish();
        }

        public void notifyEvent(AdTrack.Event event) {
            AdPositionController.getStatsReporter(controller).onEvent(event);
        }

        public void updateBid(double ecpm, String source, String key) {
            AdRecord record = controller.getAdStatus(key).getRecord();
            if (record != null) {
                record.setEcpm(ecpm);
                record.setBidEcpm(ecpm);
                record.setSource(source);
                record.setBidSource(source);
            }
        }
    }

    @Deprecated
    public static final String DEFAULT_TAG = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static long defaultTimeoutMillis = 5000;

    // ---- 状态标志 ----
    private static final int FLAG_ACTIVE = 1;
    private static final int FLAG_REQUESTED = 2;
    private static final int FLAG_BIDDER_SET = 4;
    private static final int FLAG_BIDDING_ENABLED = 8;
    private static final int FLAG_LOAD_TIMEOUT = 16;
    private static final int FLAG_CLICK_DELAY = 32;
    private static final int FLAG_HIGH_ECPM_CONFIG = 64;
    private static final int FLAG_REPORT_BATCH = 128;
    private static final int FLAG_LOADER_SET = 1024;

    private static final int BATCH_SIZE = 256;
    private static final int BUFFER_LIMIT = 512;
    private static final int BUFFER_SIZE = 2048;

    private final AtomicBoolean cancelFlag;
    private final String positionKey2;
    private final String positionKey;
    private CacheBase adData;
    private AdLoadCallback adEventListener2;
    private AdSession eventListener;
    private AdLoader currentLoader;
    private StringBuilder debugLog;
    private CompositeListener adEventListener;
    private Context context;
    private AdLoadParams adCallback;
    private String requestId;
    private boolean bidFlag;
    public String adKey;
    private String logTag;
    private boolean debugEnabled;
    private final Handler mainHandler;
    private long expireTime2;
    private long elapsedTime;
    private BottomAdPoolConfigHolder adCallback2;
    private AdRequestConfig adConfig2;
    private int retryCount;
    private long cacheDuration;

    private final AdPositionLoader adStatsReporter;
    private List<AdEventListener3> listeners = new CopyOnWriteArrayList<>();
    private boolean hasBid;
    private AdConfig2 adConfig;
    private String adSource;

    private String adPositionTypeName;
    private long expireTime;
    public volatile boolean getLoadTask;
    private boolean adRequesting = false;
    private AdLoader cachedLoader = null;

    private final AtomicBoolean destroyed = new AtomicBoolean();

    private int loadCount = 0;

    private final Map<String, AdStatus> adLoaderMap = new ConcurrentHashMap<>();

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    public AdPositionController(Context context, @NonNull AdConfig2 adConfig) {
        this(context, adConfig, null, null);
    }

    private void resetState() {
        mainHandler.removeCallbacksAndMessages(null);
        cancelFlag.compareAndSet(true, false);
        debugEnabled = true;
    }


    // ---------- createLoader ----------

    private AdLoader createLoader(PositionConfigBean bestConfig) {
        String mappedTag = generateRequestId();
        String staticTag = getAdCacheKey();
        String moduleTag = getCurrentPositionId();

        boolean forceFinal;
        if (getAdConfig() != null) {
            forceFinal = getAdConfig().shouldSkipBucket();
        } else {
            forceFinal = false;
        }
        AdLoader bucketLoader = null;

        if (!forceFinal && AdPositionManager.getInstance().isAdAllowed(positionKey, bestConfig)) {
            AppLogger.info(logTag, StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            bucketLoader = AdLoaderPool.createDefaultSink().fetchLoader(staticTag, false);
            if (bucketLoader != null) {
                AppLogger.info(logTag, StringDecoder.decode(
                        new byte[]{}, new byte[]{}) + bucketLoader.getPositionId());
                AppLogger.info(logTag, StringDecoder.decode(
                        new byte[]{}, new byte[]{}) + bucketLoader.getEcpm());
            } else {
                AppLogger.info(logTag, StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
                AdPositionManager.getInstance().loadPositionByType(staticTag);
            }
        } else if (forceFinal) {
            AppLogger.info(logTag, StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        } else {
            AppLogger.info(logTag, StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }

        AdLoader counterLoader = AdLoaderPool.createCounter().findLoader(moduleTag, getSlotId(), getRawId(), false);
        boolean hasReportLoader = AdLoaderPool.createCounter().hasLoader(mappedTag, moduleTag);

        if (counterLoader != null) {
            AppLogger.info(logTag, StringDecoder.decode(
                    new byte[]{}, new byte[]{}) + counterLoader.getPositionId());
            AppLogger.info(logTag, StringDecoder.decode(
                    new byte[]{}, new byte[]{}) + counterLoader.getEcpm());
        } else {
            AppLogger.info(logTag, StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }

        AdLoader sinkLoader = null;
        if (bestConfig.isEnableCache()) {
            AppLogger.info(logTag, StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            sinkLoader = AdLoaderPool.createReportSink().pollLoader(mappedTag);
            if (sinkLoader != null) {
                AppLogger.info(logTag, StringDecoder.decode(
                        new byte[]{}, new byte[]{}) + sinkLoader.getPositionId());
                AppLogger.info(logTag, StringDecoder.decode(
                        new byte[]{}, new byte[]{}) + sinkLoader.getEcpm());
            } else {
                AppLogger.info(logTag, StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
            }
        } else {
            AppLogger.info(logTag, StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }

        // 取三个来源中更优的加载器
        AdLoader best = pickBetterLoader(sinkLoader, pickBetterLoader(bucketLoader, counterLoader));

        if (bucketLoader == null && sinkLoader == null && !hasReportLoader) {
            AppLogger.debug(logTag,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            best = null;
        }

        if (best != null) {
            if (bucketLoader != null && best != bucketLoader) {
                bucketLoader.getAdInfo().setSelfEcpm(bucketLoader.getEcpm());
                double targetPrice = best.getEcpm();
                bucketLoader.getAdInfo().setWinnerEcpm(targetPrice);
            }
            AppLogger.info(logTag,
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + best.getPositionId());

            best.markUsed();
            if (best.isFromBucket()) {
                adKey = staticTag;
            } else if (best.isFromCounter()) {
                adKey = moduleTag;
            } else {
                adKey = mappedTag;
            }
        }

        return best;
    }

    private void resetPendingCount() {
        loadCount = 0;
    }

    public static String getAdUnitTag(AdPositionController channel) {
        return channel.logTag;
    }

    // ---------- handleLoadedLoader ----------

    private void handleLoadedLoader(PositionConfigBean bestConfig, AdLoader selectedLoader, String filterKey) {

        DownloadRecord reqConfig = new DownloadRecord();
        reqConfig.setContext(this);
        reqConfig.setName(positionKey);
        reqConfig.setToken(adEventListener);

        reqConfig.setHandler(context);
        reqConfig.setPayload(adConfig2);
        reqConfig.setPath(bestConfig.getStgId());
        reqConfig.setRevision(bestConfig.getAdPositionType());
        reqConfig.setKey(filterKey);
        reqConfig.setSequence(selectedLoader.getLoadMode() == 0 ? 0 : 1);

        AdPositionController channel = selectedLoader.getPositionController();
        if (channel != null) {
            channel.hasBid = true;
            if (!channel.isBottomPosition() && !channel.isModulePosition()) {
                if (bestConfig.isLocalCacheConfig()) {
                    selectedLoader.getAdInfo().setAdSlot(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    selectedLoader.getAdInfo().setAdSlot(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (channel.isModulePosition()) {
                selectedLoader.getAdInfo().setStrategyId(bestConfig.getModuleId());
                selectedLoader.getAdInfo().setModuleName(bestConfig.getModuleName());
                selectedLoader.getAdInfo().setVadPosName(bestConfig.getAdPosName());
                selectedLoader.getAdInfo().setEcpmBase(bestConfig.getAdPositionType());
                selectedLoader.getAdInfo().setPageName(bestConfig.getAdPositionTypeName());
            }
        }
        eventListener = AdSessionFactory.create(reqConfig, selectedLoader);

        hasBid = true;
        debugLog(StringDecoder.decode(
                new byte[]{}, new byte[]{}) + selectedLoader.getAdSource().getSourceName());
        debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedLoader.getLoadMode());
        debugLog(StringDecoder.decode(
                new byte[]{}, new byte[]{}) + selectedLoader.getLoadState());
        debugLog(StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        debugLog(StringDecoder.decode(
                new byte[]{}, new byte[]{}) + selectedLoader.getPositionId());

        adStatsReporter.recordConfig(bestConfig);
        eventListener.start();
    }

    public static void dispatchLoader(AdPositionController controller, PositionConfigBean bean, AdLoader loader) {
        controller.processLoader(bean, loader);
    }

    public static String setRequestId(AdPositionController controller, String requestId) {
        controller.requestId = requestId;
        return requestId;
    }

    public static long getExpireTime2(AdPositionController controller) {
        return controller.expireTime2;
    }
}
