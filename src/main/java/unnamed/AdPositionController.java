/*
 * Loads and shows ads for one ad position. The public mode setters each clear the bit set kept in
 * loadCount, OR in their own bits and post performLoad to the main thread. performLoad and
 * LoadCallback then either reuse a loader already picked by eCPM, or fetch the position config and
 * build a loader chain through startRequest. The chain in eventListener, the per-slot AdStatus map
 * and the in-flight guard cancelFlag are shared by the load, show and report paths. cancelFlag is
 * raised when a request starts and lowered by resetState or unregister, either when the composite
 * listener hears a load or failure or after a delay scaled by the chain length.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;
import androidx.annotation.NonNull;
import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.BottomAdPoolConfig;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionController {

    @Deprecated
    public static final String DEFAULT_TAG = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static long defaultTimeoutMillis = 5000;

    // ---- 状态标志 ----
    private static final int FLAG_ACTIVE = 1;
    /**
     * Bit 2 of loadCount. requestLoadNormal, requestLoadWithCache, requestLoadWithNew,
     * requestLoadWithFlag and prepare set it, and isBidFlagSet tests it.
     */
    private static final int FLAG_REQUESTED = 2;
    /**
     * Bit 4 of loadCount, set by setEcpmProvider together with adCallback. Both isDisplayed and
     * hasBidFlag test it, and the branches taken when it is set read adCallback without a null
     * check.
     */
    private static final int FLAG_BIDDER_SET = 4;
    /**
     * Bit 8, set by setLoader together with currentLoader. canShowCachedAd tests it, and
     * performLoad and LoadCallback.onLoaded then wrap currentLoader into a chain through
     * prepareRecord.
     */
    private static final int FLAG_BIDDING_ENABLED = 8;
    /**
     * Bit 16. requestRefresh ORs it in without clearing the other bits or posting a load.
     * isRefreshPending tests it, and startRequest counts it toward bid mode.
     */
    private static final int FLAG_LOAD_TIMEOUT = 16;
    /**
     * Bit 32. pause, markFlag512 and resetCacheFlags set it, and isFlag32 tests it.
     */
    private static final int FLAG_CLICK_DELAY = 32;
    /**
     * Bit 64, set by setHighEcpmItem. isCompleted tests it, and in that mode performLoad answers
     * from highEcpmItem instead of requesting a config.
     */
    private static final int FLAG_HIGH_ECPM_CONFIG = 64;
    /**
     * Bit 128, set by requestLoadWithCache. hasCachedLoader tests it, which lets a loader already
     * held in the report sink satisfy the load.
     */
    private static final int FLAG_REPORT_BATCH = 128;
    /**
     * Bit 1024, set by setSelectionStrategy. isBidding tests it, and in that mode performLoad
     * answers from the config item held in adCallback2.
     */
    private static final int FLAG_LOADER_SET = 1024;

    private static final int BATCH_SIZE = 256;
    private static final int BUFFER_LIMIT = 512;
    /**
     * Its value 2048 is the bit requestLoadWithNew ORs into loadCount and isFlag2048 tests.
     */
    private static final int BUFFER_SIZE = 2048;

    /**
     * In-flight guard for one load request. performLoad moves it from false to true and refuses to
     * start while it is already true. resetState and unregister move it back to false, and
     * onLoadTimeout reports a timeout only while it is still true.
     */
    private final AtomicBoolean cancelFlag;
    /**
     * Original position id from AdConfig2, kept only when the position manager maps it to another
     * id; otherwise null. It is sent as the app key and strategy key of requests.
     */
    private final String positionKey2;
    /**
     * Position key used for all lookups, caches and reports. It is the mapped id when a mapping
     * exists, otherwise the id from AdConfig2.
     */
    private final String positionKey;
    /**
     * Cache created lazily by getRequester and kept for the controller's lifetime. Its kind is
     * chosen by the mode bits present at the first call.
     */
    private AdCacheBase adData;
    /**
     * Listener for the outcome of the position-config request. LoadCallback forwards onLoaded and
     * onError to it before doing its own work, and load installs one when the config is not yet
     * cached.
     */
    private AdLoadCallback adEventListener2;
    /**
     * Head of the current loader chain. startRequest, handleLoadedLoader and prepareRecord replace
     * it, and getLoader, showAd, hasLoadedAd and countChain read or walk it.
     */
    private AdLoaderChain2 eventListener;
    /**
     * Loader handed in by setLoader and wrapped into a chain when canShowCachedAd holds.
     */
    private AdLoader currentLoader;
    /**
     * Debug text built by appendLog, one message per line, only while the SDK is in debug mode.
     */
    private StringBuilder debugLog;
    /**
     * Composite listener built by startLoad. It wraps the primary listener and the extra
     * listeners, and its overrides feed load, failure and show results back into this controller.
     */
    private CompositeListener adEventListener;
    private Context context;
    /**
     * Strategy item stored by setEcpmProvider. getPrice returns its ratio, and the displayed-mode
     * report branches read its name, tag, URL and timestamp.
     */
    private AdStrategyItem adCallback;
    /**
     * Virtual ad position id taken from the position config. generateRequestId falls back to
     * positionKey when it is empty, and it is the key registered with AdLoadRegistry.
     */
    private String requestId;
    /**
     * Raised by the composite listener's onAdClosed. startRequest reads it to skip the debug
     * warning about replacing a chain whose ad never loaded, then clears it.
     */
    private boolean bidFlag;
    /**
     * Cache key of the loader last chosen or of the current request. onAdLoaded stores leftover
     * loaders under it, and reportEvent registers the requester under it.
     */
    public String adKey;
    private String logTag;
    /**
     * Toggles between showing the current chain's loader directly and selecting a loader afresh.
     * resetState sets it to true, while LoadCallback.onLoaded clears it once a new chain is
     * started. isPaused and AdActionHelper.isAdAvailable expose it.
     */
    private boolean debugEnabled;
    /**
     * Main-looper handler whose only posted work is the delayed unregister. resetState and
     * LoadCallback.onLoaded drop all its pending callbacks before rescheduling.
     */
    private final Handler mainHandler;
    /**
     * Cache check time given to setHighEcpmItem. In high-eCPM mode it is reported as the response
     * time instead of the current uptime.
     */
    private long expireTime2;
    /**
     * Uptime in milliseconds recorded by performLoad just before a config lookup. startRequest
     * subtracts it from the current uptime to send the request time.
     */
    private long elapsedTime;
    /**
     * Holder given to setSelectionStrategy. Its config item is replayed as a load success or error
     * by dispatchFirstResult.
     */
    private BottomAdPoolConfigHolder adCallback2;
    /**
     * Container for the current show. showAd replaces it when given a non-null one, and release
     * clears it.
     */
    private AdContainer adConfig2;
    /**
     * Holds the ad position type from the config, despite its name. getAdCacheKey,
     * getCurrentPositionId and getPositionIdString all turn it into the same decimal string.
     */
    private int retryCount;
    /**
     * Written as the expire time of the device-id slot when deliverResult replays a high-eCPM
     * result.
     */
    private long cacheDuration;

    /**
     * Per-position reporter and strategy delegate created in the constructor. Stats, strategy
     * binding and show reporting all go through it.
     */
    private final AdPositionLoader adStatsReporter;
    /**
     * Extra listeners passed to the composite listener. As a copy-on-write list it can be added to
     * while events are being dispatched.
     */
    private List<AdEventListener3> listeners = new CopyOnWriteArrayList<>();
    /**
     * Raised when a loader is bound into a chain by handleLoadedLoader, or marked on another
     * controller whose loader was reused. isLoaded returns it.
     */
    private boolean hasBid;
    private AdConfig2 adConfig;
    /**
     * Device id taken at the start of each performLoad. It is used as the slot key for request
     * timing and as the channel for loader creation.
     */
    private String adSource;

    private String adPositionTypeName;
    private long expireTime;
    /**
     * Lowered at the start of every performLoad and raised by the composite listener for one
     * specific failure text.
     */
    public volatile boolean getLoadTask;
    /**
     * Raised once loadAndShow starts showing a loader. From then on getLoader falls back to
     * selectBestLoader when the chain head is missing or invalid.
     */
    private boolean adRequesting = false;
    /**
     * Loader last shown by loadAndShow. loadAndReport may report it instead of the chain head, and
     * showCachedAd shows it again.
     */
    private AdLoader cachedLoader = null;

    /**
     * Set once by release; isFinished reads it, and most entry points return early after it is
     * set.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean();

    /**
     * Bit set of mode flags, not a count. Each setter clears it through resetPendingCount and then
     * ORs in its bits; zero means no mode was chosen, and load and loadAndShow then do nothing.
     */
    private int loadCount = 0;

    /**
     * Per-slot load state keyed by slot key (device id, loader key or position key). It is created
     * lazily by getLoaderState and dropped by clearState(String).
     */
    private final Map<String, AdStatus> adLoaderMap = new ConcurrentHashMap<>();

    /**
     * Result injected by setHighEcpmItem. deliverResult replays it as a config load, and
     * getBidLimitEcpm reads its floor.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    /**
     * Builds a controller with no container and no primary listener by delegating to the
     * four-argument constructor.
     */
    public AdPositionController(Context context, @NonNull AdConfig2 adConfig) {
        this(context, adConfig, null, null);
    }

    /**
     * Cancels the pending delayed unregister, lowers the in-flight guard so a new load may start,
     * and returns to direct-show mode. The composite listener calls this on every load or failure.
     */
    private void resetState() {
        mainHandler.removeCallbacksAndMessages(null);
        cancelFlag.compareAndSet(true, false);
        debugEnabled = true;
    }

    // ---------- createLoader ----------

    private AdLoader createLoader(PositionConfigBean bestConfig) {
        // Picks the best ready loader for this position from three caches. The bucket cache is
        // keyed by position type and used only when pass-through is off and the manager allows it.
        // The counter cache is keyed by the same type string, request key and source id. The
        // report sink is keyed by request id and used only when caching is enabled. The winner is
        // marked used and its key is stored in adKey. A null result sends the caller on to build a
        // fresh chain.
        String mappedTag = generateRequestId();
        String staticTag = getAdCacheKey();
        String moduleTag = getCurrentPositionId();

        // Pass-through containers skip the bucket cache entirely and only log that choice.
        boolean forceFinal;
        if (getAdConfig() != null) {
            forceFinal = getAdConfig().isPassThrough();
        } else {
            forceFinal = false;
        }
        AdLoader bucketLoader = null;

        if (!forceFinal && AdPositionManager.getInstance().isAdAllowed(positionKey, bestConfig)) {
            AppLogger.info(logTag, StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            // Takes the loader out of the bucket rather than peeking, so it has to be either used
            // or recorded as a loser below.
            bucketLoader = AdLoaderCache.createDefaultSink().takeLoader(staticTag, false);
            if (bucketLoader != null) {
                AppLogger.info(logTag, StringDecoder.decode(
                        new byte[]{}, new byte[]{}) + bucketLoader.getPositionId());
                AppLogger.info(logTag, StringDecoder.decode(
                        new byte[]{}, new byte[]{}) + bucketLoader.getEcpm());
            } else {
                AppLogger.info(logTag, StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
                // An empty bucket asks the manager to load for this position type, so a later call
                // may find one.
                AdPositionManager.getInstance().loadPositionByType(staticTag);
            }
        } else if (forceFinal) {
            AppLogger.info(logTag, StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        } else {
            AppLogger.info(logTag, StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }

        AdLoader counterLoader = AdLoaderCache.createCounter().obtainLoader(moduleTag, getRequestKey(), getAdSourceId(), false);
        // Records whether the counter cache holds a placement for this request and type. Without
        // that, or a bucket or sink loader, the counter loader alone is not accepted.
        boolean hasReportLoader = AdLoaderCache.createCounter().matchesPlacement(mappedTag, moduleTag);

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
        // The report sink is consulted only when the position config enables caching.
        if (bestConfig.isEnableCache()) {
            AppLogger.info(logTag, StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            sinkLoader = AdLoaderCache.createReportSink().getLoader(mappedTag);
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

        // For example, if only the counter cache returns a loader and it has no placement match,
        // best is discarded and the caller builds a new chain.
        if (bucketLoader == null && sinkLoader == null && !hasReportLoader) {
            AppLogger.debug(logTag,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            best = null;
        }

        if (best != null) {
            // A bucket loader that lost keeps its own eCPM and the winner's eCPM on its ad info.
            // For example, a bucket at 2.0 beaten by a counter loader at 3.0 records self 2.0 and
            // winner 3.0.
            if (bucketLoader != null && best != bucketLoader) {
                bucketLoader.getAdInfo().setSelfEcpm(bucketLoader.getEcpm());
                double targetPrice = best.getEcpm();
                bucketLoader.getAdInfo().setWinnerEcpm(targetPrice);
            }
            AppLogger.info(logTag,
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + best.getPositionId());

            // Marking the winner used lets performLoad's reuse check tell it apart from an
            // untouched loader.
            best.markUsed();
            // adKey follows the winning source. The bucket and counter keys are both the position
            // type string, and the sink key is the request id or position key.
            if (best == bucketLoader) {
                adKey = staticTag;
            } else if (best == counterLoader) {
                adKey = moduleTag;
            } else {
                adKey = mappedTag;
            }
        }

        return best;
    }

    /**
     * Clears every mode bit. Each public setter calls this first, so only the bits it then adds
     * decide the next performLoad.
     */
    private void resetPendingCount() {
        loadCount = 0;
    }

    public static String getAdUnitTag(AdPositionController channel) {
        return channel.logTag;
    }

    // ---------- handleLoadedLoader ----------

    private void handleLoadedLoader(PositionConfigBean bestConfig, AdLoader selectedLoader, String filterKey) {

        // Wraps an already loaded loader into a new chain and starts it. The record carries this
        // controller, the listener, context, container, strategy id, position type and filter key.
        // Sequence is 0 for load mode 0 and 1 for any other mode.
        DownloadRecord reqConfig = new DownloadRecord();
        reqConfig.setPayload(this);
        reqConfig.setToken(positionKey);
        reqConfig.setCallback(adEventListener);

        reqConfig.setContext(context);
        reqConfig.setHandler(adConfig2);
        reqConfig.setPath(bestConfig.getStgId());
        reqConfig.setRevision(bestConfig.getAdPositionType());
        reqConfig.setKey(filterKey);
        reqConfig.setSequence(selectedLoader.getLoadMode() == 0 ? 0 : 1);

        // A reused loader may still point at the controller that loaded it. That controller is
        // marked as bid, and its loader's ad info is tagged according to the other controller's
        // mode.
        AdPositionController channel = selectedLoader.getPositionController();
        if (channel != null) {
            channel.hasBid = true;
            // When the owning controller is in neither bidding nor high-eCPM mode, the slot text
            // depends on whether the config came from local cache.
            if (!channel.isBidding() && !channel.isCompleted()) {
                if (bestConfig.isLocalCacheConfig()) {
                    selectedLoader.getAdInfo().setAdSlot(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    selectedLoader.getAdInfo().setAdSlot(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (channel.isCompleted()) {
                // When the owner is in high-eCPM mode, this position's strategy, module, name and
                // type are copied onto the reused loader's ad info.
                selectedLoader.getAdInfo().setStrategyId(bestConfig.getModuleId());
                selectedLoader.getAdInfo().setModuleName(bestConfig.getModuleName());
                selectedLoader.getAdInfo().setVadPosName(bestConfig.getAdPosName());
                selectedLoader.getAdInfo().setEcpmBase(bestConfig.getAdPositionType());
                selectedLoader.getAdInfo().setPageName(bestConfig.getAdPositionTypeName());
            }
        }
        // Replaces the previous chain without releasing it, unlike startRequest.
        eventListener = ChainedAdLoader.create(reqConfig, selectedLoader);

        hasBid = true;
        appendLog(StringDecoder.decode(
                new byte[]{}, new byte[]{}) + selectedLoader.getAdSource().getSourceName());
        appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedLoader.getLoadMode());
        appendLog(StringDecoder.decode(
                new byte[]{}, new byte[]{}) + selectedLoader.getLoadState());
        appendLog(StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        appendLog(StringDecoder.decode(
                new byte[]{}, new byte[]{}) + selectedLoader.getPositionId());

        // The strategy is applied before the chain is reset, so the reporter has the config when
        // the chain starts its events.
        adStatsReporter.applyStrategy(bestConfig);
        eventListener.onReset();
    }

    /**
     * Static entry point that lets callers outside the instance wrap a loader into a chain through
     * prepareRecord.
     */
    public static void dispatchLoader(AdPositionController controller, PositionConfigBean bean, AdLoader loader) {
        controller.prepareRecord(bean, loader);
    }

    public static String setRequestId(AdPositionController controller, String requestId) {
        controller.requestId = requestId;
        return requestId;
    }

    public static long getExpireTime2(AdPositionController controller) {
        return controller.expireTime2;
    }

    // 配置 & 上下文

    private static final int FLAG_BIT_2 = 0x04;
    private static final int FLAG_BIT_11 = 0x800;


    // 状态标志位


    public static final class AdActionHelper {
        /**
         * Controller whose delegate and slot states the helper works on.
         */
        private final AdPositionController canRequest;

        public AdActionHelper(AdPositionController controller) {
            this.canRequest = controller;
        }

        /**
         * Reports the controller's direct-show mode, the same value isPaused returns.
         */
        public boolean isAdAvailable() {
            return AdPositionController.isPaused(this.canRequest);
        }

        /**
         * Switches the delegate to automatic strategy; nothing is loaded here.
         */
        public void loadAd() {
            AdPositionController.getDelegate(this.canRequest).setAutoStrategy();
        }

        /**
         * Switches the delegate to manual strategy; nothing is cancelled here.
         */
        public void cancelAll() {
            AdPositionController.getDelegate(this.canRequest).setManualStrategy();
        }

        public void setListener(RangeMatcher.MatchResult result) {
            AdPositionController.getDelegate(this.canRequest).syncStrategyId(result);
        }

        /**
         * Writes a bid price into both the CPM and the eCPM base, and the source key into both the
         * strategy code and the position type, of the slot named by positionKey. getLoaderState
         * creates the slot if it is missing, so status is never null.
         */
        public void reportBid(double price, String sourceKey, String positionKey) {
            AdStatus status = this.canRequest.getLoaderState(positionKey);
            AdPositionInfo info = status.getAdInfo();
            if (info != null) {
                info.setCpm(price);
                info.setEcpmBase(price);
                info.setStgCode(sourceKey);
                info.setAdPositionType(sourceKey);
            }
        }
    }

    /**
     * Builds a fresh loader chain for a position config and stores it in eventListener. Configs
     * with no ad config that are also not bid strategies are ignored and leave the old chain in
     * place.
     */
    private void startRequest(String key, PositionConfigBean bean) {
        // 1. 校验配置
        if (bean.getAdConfig() == null && !bean.isBidStrategy()) {
            return;
        }

        // 2. 释放上一次的加载链
        if (this.eventListener != null) {

            // In debug mode a chain being replaced before its ad loaded, and with no close seen
            // since, is flagged with log lines and a toast.
            if (SdkMain.isDebugMode()) {
                AdLoader loader = this.getLoader();
                if (loader != null) {
                    if (!loader.isLoaded() && !this.bidFlag) {
                        AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }

            // bidFlag is cleared per chain, and the old chain is released before the new one is
            // created so both never run at once.
            this.bidFlag = false;
            this.eventListener.markReleased();
        }

        // 3. 计算耗时与请求模式
        long elapsed = SystemClock.uptimeMillis() - this.elapsedTime;
        // Bid mode is on when any of the bits 16, 4, 32, 64 or 1024 is set in loadCount.
        boolean bidMode = this.isRefreshPending() || this.isDisplayed() || this.isFlag32() || this.isCompleted() || this.isBidding();

        // 4. 加载广告
        AdLoadDispatcher.LoadParams params = new AdLoadDispatcher.LoadParams();
        params.positionKey = key;
        params.strategyKey = this.positionKey2;
        params.bidMode = bidMode;
        params.context = context;
        params.requestConfig = this;
        params.positionConfig = bean;
        params.callback = adConfig;
        params.requestTime = elapsed;
        // The dispatcher returns the new chain head. LoadCallback checks it for null right after
        // this call to detect failure.
        this.eventListener = AdLoadDispatcher.loadAds(params);

    }

    /**
     * Stores the ad position type into retryCount and returns it.
     */
    public static int setAdPositionType(AdPositionController controller, int adPositionType) {
        controller.retryCount = adPositionType;
        return adPositionType;
    }

    public static String setAdPositionTypeName(AdPositionController controller, String adPositionTypeName) {
        controller.adPositionTypeName = adPositionTypeName;
        return adPositionTypeName;
    }

    private void clearFlags(int flags) {
        this.loadCount &= ~flags;
    }

    /**
     * Shows an ad for the given config. In direct-show mode it uses the chain's loader. Otherwise
     * it selects the best cached or freshly created loader and shows it. When neither is possible
     * it reports error 701 and dismisses.
     */
    private void loadAndShow(Activity activity, int level, PositionConfigBean bean) {
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.positionKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + (this.eventListener != null) + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.debugEnabled + StringDecoder.decode(new byte[]{}, new byte[]{}) + this);
        // Nothing happens after release, when no mode bit is set, or without a config.
        if (this.isFinished() || this.loadCount == 0 || bean == null) {
            return;
        }
        AdLoader loader = this.getLoader();
        // In direct-show mode the current chain's loader is shown through the posted showAd path
        // instead of being reselected.
        if (this.debugEnabled && loader != null) {
            this.adRequesting = true;
            this.cachedLoader = loader;
            this.showAdDefault(activity, level);
            return;
        }
        // Request id, type and type name are refreshed from the config first, because
        // selectBestLoader keys its lookups on them.
        this.requestId = bean.getVAdPosId();
        this.retryCount = bean.getAdPositionType();
        this.adPositionTypeName = bean.getAdPositionTypeName();
        AdLoader selectedLoader = this.selectBestLoader();
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedLoader);
        // A selected loader goes on to be shown only when it is not yet loaded and its eCPM is not
        // below the config's bid floor.
        if (!(selectedLoader == null || selectedLoader.isLoaded() || this.canReuseLoader(bean, selectedLoader))) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedLoader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedLoader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedLoader.getAdType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedLoader.isShared() + StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedLoader.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedLoader.getLoadState() + StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedLoader.getStartTime() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.adSource);
            // A shared loader is not shown directly. A child bound to this controller, container,
            // source and listener is made, and it joins the current chain when one exists.
            if (selectedLoader.isShared()) {
                selectedLoader = selectedLoader.createChild(activity, this, this.adConfig2, this.adSource, this.adEventListener);
                if (selectedLoader != null && this.eventListener != null) {
                    selectedLoader.setChain(this.eventListener);
                }
            }
            if (selectedLoader != null) {
                // Reporting starts before show so the show events find this request recorded.
                adStatsReporter.startRequest(this, this.positionKey, this.adSource);
                this.adRequesting = true;
                this.cachedLoader = selectedLoader;
                // The key reported with the position is the chain's ad key when a chain exists,
                // otherwise the device id from the last load.
                String adKey = this.eventListener != null ? this.eventListener.getAdKey() : this.getAdSourceName();
                AdReporter2.reportPair(this.positionKey, adKey);
                selectedLoader.show(activity, level);

                // 检测缓存是否已加载
                AdStatus status = this.getLoaderState(adKey);
                // If that slot already finished loading, showCachedAd shows the cached loader
                // again through the chain.
                if (status != null && status.isLoaded()) {
                    this.showCachedAd(bean);
                }
                return;
            }
        }
        // Reached when no loader could be shown. The request is reported with the level as
        // strategy tag and error 701, and the listener is dismissed with the same code.
        this.reportRequest(bean, level);
        if (this.adEventListener != null) {
            NamedId type = new NamedId();
            type.setId(701);
            type.setName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.adEventListener.onDismiss(type);
        }
    }

    /**
     * Unbinds before destroying so the loader is detached from its chain first. A null loader is
     * ignored.
     */
    private void releaseLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }
        loader.unbind();
        loader.destroy();
    }

    public static CompositeListener getAdListener(AdPositionController controller) {
        return controller.adEventListener;
    }

    /**
     * Static hook the composite listener calls after a load or failure to run resetState.
     */
    public static void startLoad(AdPositionController controller) {
        controller.resetState();
    }

    /**
     * Marks the controller finished, detaches the primary listener, and drops the context and
     * container. The loader is destroyed only when the registry allows this controller to load and
     * the loader has finished loading.
     */
    private void release() {
        AppLogger.debug(logTag, this + StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.destroyed.set(true);
        CompositeListener adEventListener = this.adEventListener;
        if (adEventListener != null) {
            adEventListener.setPrimaryListener(null);
        }
        AdLoader loader = this.getLoader();
        if (loader != null) {
            // When the registry refuses this controller, the loader is left alone and only logged.
            if (!AdLoadRegistry.getInstance().canLoad(this)) {
                AppLogger.debug(logTag, this + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (loader.isLoaded()) {
                AppLogger.debug(logTag, this + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader);
                this.releaseLoader(loader);
            }
        }
        // Context and container are dropped last because releaseLoader above may still need them
        // through the loader.
        this.context = null;
        this.adConfig2 = null;
    }

    public static AdLoadCallback getAdEventListener(AdPositionController controller) {
        return controller.adEventListener2;
    }

    /**
     * Called from a background executor; the result itself is delivered on the main thread.
     */
    private void loadAdAsync() {
        HandlerUtils.postToMainAsync(() -> this.deliverResult());
    }

    /**
     * Replays the injected high-eCPM item as if the config request had answered. Success goes to
     * LoadCallback.onLoaded and failure to onError with code -1, both keyed by device id. Without
     * an item, the listener is told the load failed.
     */
    private void deliverResult() {
        if (this.highEcpmItem != null) {
            String key = AdReporter2.getDeviceId();
            AdStatus status = this.getLoaderState(key);
            // The slot's expire time is what LoadCallback.onError subtracts from the current
            // uptime to compute the elapsed time.
            status.setExpireTime(cacheDuration);
            if (this.highEcpmItem.isSuccess()) {
                new LoadCallback(this, key).onLoaded(this.highEcpmItem);
            } else {
                new LoadCallback(this, key).onError(-1, this.highEcpmItem.errorMsg);
            }
        } else {
            CompositeListener adEventListener = this.adEventListener;
            if (adEventListener != null) {
                adEventListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public static AdLoader createLoader(AdPositionController controller, PositionConfigBean bean) {
        return controller.createLoader(bean);
    }

    /**
     * Builds a new controller for the same position. It falls back to the application context when
     * this one was released, and releases the current container before building.
     */
    public static AdPositionController copyController(AdPositionController controller) {
        Context ctx = controller.context;
        if (ctx == null) {
            ctx = SdkMain.getAppContext();
        }
        AdContainer container = controller.adConfig2;
        if (container != null) {
            container.release();
        }
        // The new controller receives the same AdConfig2 and the same container reference, but no
        // primary listener.
        return new AdPositionController(ctx, controller.adConfig, controller.adConfig2);
    }

    /**
     * ORs bits into loadCount without clearing the existing ones. For example, flags 2 then 128
     * leave 130.
     */
    private void addFlags(int flags) {
        this.loadCount |= flags;
    }

    public static String setVAdPosId(AdPositionController controller, String vAdPosId) {
        controller.requestId = vAdPosId;
        return vAdPosId;
    }

    /**
     * Runs after the delay scheduled by LoadCallback.onLoaded. It lowers the in-flight guard, and
     * outside direct-show mode it also cancels this controller's entry in the load registry.
     */
    private void unregister() {
        this.cancelFlag.compareAndSet(true, false);
        if (!this.debugEnabled) {
            AdLoadRegistry.getInstance().cancelLoad(this);
        }
    }

    private static final int FLAG_BIT_4 = 16;
    private static final int FLAG_BIT_6 = 64;
    private static final int FLAG_BIT_5 = 32;
    private static final int FLAG_BIT_1 = 2;
    private static final int FLAG_BIT_7 = 128;
    private static final int FLAG_BIT_0 = 1;
    private static final int FLAG_BIT_9 = 512;
    private static final int FLAG_BIT_10 = 1024;
    private static final int FLAG_BIT_3 = 8;
    @Deprecated
    public static final String LEGACY_VALUE = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private boolean loadFinished = false;


    /**
     * Main load step, always posted to the main thread by commitState. It rejects the load when
     * the SDK is not initialized, the controller is released, or the position is listed as closed.
     * High-eCPM and selection modes answer from injected results. Active mode reuses or builds a
     * chain. The remaining modes wrap a given loader or a cached one, and otherwise the config is
     * requested with a LoadCallback.
     */
    private void performLoad() {
        // An uninitialized SDK fails through the listener, while a released controller only logs.
        // In both cases no state changes.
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
        // Both markers are reset per load round.
        getLoadTask = false;
        loadFinished = false;
        AdStrategyConfig strategyConfig = AdCacheManager.getAdSourceConfig();
        List<String> disabledList = null;
        if (strategyConfig != null) {
            disabledList = strategyConfig.closePositionList;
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
        // Reporter state is reset before any branch, so every mode starts with clean stats.
        this.adStatsReporter.reset();
        // High-eCPM and selection modes hop to a background executor, and then back to the main
        // thread for delivery, instead of requesting a config.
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
                this.dispatchFirstResult();
            });
            return;
        }
        // Start time for the request time that startRequest sends.
        this.elapsedTime = SystemClock.uptimeMillis(); //启动后经过的时间(毫秒)
        // A missing config means bid strategy type 0 and skips every branch below that needs a
        // config, leading to the plain config request at the end.
        PositionConfigBean bean = AdCacheManager.getPositionConfigOrFallback(this.positionKey);
        int bidStrategyType; // 广告的加载策略
        if (bean != null) {
            bidStrategyType = bean.getBidStrategyType();
        } else {
            bidStrategyType = 0;
        }
        AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getRequestKey() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + AdRequestBuilder.bidStrategyName(bidStrategyType));
        // The device id doubles as the slot key for this round's timing and as the channel for
        // loader creation.
        String deviceId = AdReporter2.getDeviceId();
        this.adSource = deviceId;
        // Active mode, bit 1, set by clearState().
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
                // adKey is set to the request id before createLoader may overwrite it with the key
                // of the winning cache.
                this.adKey = this.generateRequestId();
                if (!TextUtils.isEmpty(this.requestId)) {
                    // When the registry accepts this controller under the request id, the load
                    // stops here and waits on the registry.
                    if (AdLoadRegistry.getInstance().addLoader(this.requestId, this)) {
                        AppLogger.verbose(logTag, this.positionKey + " " + this.requestId + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        return;
                    }
                    AppLogger.verbose(logTag, this.positionKey + " " + this.requestId + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }
            // Only one request may be in flight. A second performLoad before the guard is lowered
            // logs an error and returns.
            if (!this.cancelFlag.compareAndSet(false, true)) {
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            // With a chain that is not fully ready, a loader still unused, above the floor and not
            // expired answers the load at once.
            if (!this.hasLoadedAd()) {
                AdLoader loader = this.getLoader();
                // The four checks together mean the loader is fresh, has not been shown or taken,
                // meets the bid floor and has not timed out.
                if (loader != null && !loader.isUsed() && !this.canReuseLoader(bean, loader) && !TimedAdLoader.isLoaderExpired(loader)) {
                    AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (this.adEventListener != null) {
                        this.adEventListener.onAdLoaded();
                    }
                    return;
                }
            }
            // Fill is reported with the container id, or null when no container was given.
            String configId = this.getAdConfig() != null ? this.getAdConfig().getId() : null;
            this.adStatsReporter.onFillSuccess(configId);
            if (bean != null) {
                this.requestId = bean.getVAdPosId();
                this.retryCount = bean.getAdPositionType();
                this.adPositionTypeName = bean.getAdPositionTypeName();
                // A cached loader above the bid floor becomes a new chain through
                // handleLoadedLoader.
                AdLoader loader = this.createLoader(bean);
                if (loader != null && !this.canReuseLoader(bean, loader)) {
                    this.handleLoadedLoader(bean, loader, deviceId);
                    // Unless the strategy is no-bid, a config request is also sent, but without a
                    // load callback, so its result does not start another chain.
                    if (!AdRequestBuilder.isNoBidStrategy(bidStrategyType)) {
                        AdRequestBuilder adRequestBuilder = AdRequestBuilder
                                .builder()
                                .setAppKey(this.positionKey2)
                                .setPositionKey(this.positionKey)
                                .setDeviceId(deviceId)
                                .setPrice(this.getPrice())
                                .setAdType(this.getRetryCount())
                                .setBidStrategyType(bidStrategyType)
                                .build();
                        AdPositionConfigLoader.getInstance(this.context).requestConfig(adRequestBuilder);
                    }
                    return;
                }
            }
        }
        // Bit 8 mode: the loader given to setLoader is wrapped directly. With no loader the call
        // only returns.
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
        // Bit 128 mode: a loader already in the report sink under the request id counts as loaded,
        // provided it meets the bid floor.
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
        // The device-id slot's expire time is used as the request start time. LoadCallback.onError
        // subtracts it from the uptime to compute the elapsed time.
        this.getLoaderState(deviceId).setExpireTime(SystemClock.uptimeMillis());
        // Final fallback: ask for the position config. LoadCallback keyed by device id continues
        // the flow on success or failure.
        AdRequestBuilder adRequestBuilder =
                AdRequestBuilder.builder()
                        .setAppKey(this.positionKey2)
                        .setPositionKey(this.positionKey)
                        .setDeviceId(deviceId)
                        .setPrice(this.getPrice())
                        .setAdType(this.getRetryCount())
                        .setBidStrategyType(bidStrategyType)
                        .setLoadCallback(new LoadCallback(this, deviceId))
                        .build();
        AdPositionConfigLoader.getInstance(this.context).requestConfig(adRequestBuilder);
    }

    public static void forwardLoadAndShow(AdPositionController controller, Activity activity, int level, PositionConfigBean bean) {
        controller.loadAndShow(activity, level, bean);
    }

    public static AdContainer getAdConfigHolder(AdPositionController controller) {
        return controller.adConfig2;
    }

    public static void forwardAdEvent(AdPositionController controller, NamedId event) {
        controller.onAdEvent(event);
    }

    /**
     * Sets direct-show mode and returns the value.
     */
    public static boolean setDebugEnabledFlag(AdPositionController controller, boolean value) {
        controller.debugEnabled = value;
        return value;
    }

    /**
     * Wraps the given loader into a new chain and starts it. The record is built like
     * handleLoadedLoader's, except the strategy id goes to the title and the key is the loader's
     * own key. No other controller is touched.
     */
    private void prepareRecord(PositionConfigBean average, AdLoader bestLoader) {
        DownloadRecord record = new DownloadRecord();
        record.setPayload(this);
        record.setToken(positionKey);
        record.setCallback(adEventListener);
        record.setContext(context);
        record.setHandler(adConfig2);
        record.setTitle(average.getStgId());
        record.setRevision(average.getAdPositionType());
        // Sequence is 0 for load mode 0 and 1 for every other mode.
        record.setSequence(bestLoader.getLoadMode() == 0 ? 0 : 1);
        record.setKey(bestLoader.getLoaderKey());
        this.eventListener = ChainedAdLoader.create(record, bestLoader);
        appendLog(StringDecoder.decode(new byte[]{},
                new byte[]{}) + bestLoader.getAdSource().getSourceName());
        appendLog(StringDecoder.decode(new byte[]{}, new byte[]{})
                + bestLoader.getLoadMode());
        appendLog(StringDecoder.decode(new byte[]{}, new byte[]{})
                + bestLoader.getPriority());
        appendLog(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        appendLog(StringDecoder.decode(new byte[]{},
                new byte[]{}) + bestLoader.getLoadState());
        this.adStatsReporter.applyStrategy(average);
        this.eventListener.onReset();
    }

    /**
     * The composite listener's onAdClosed sets this to true.
     */
    public static boolean setBidFlagValue(AdPositionController controller, boolean value) {
        controller.bidFlag = value;
        return value;
    }

    public static void forwardHandleLoadedLoader(AdPositionController controller,
                                                 PositionConfigBean bean, AdLoader loader, String deviceId) {
        controller.handleLoadedLoader(bean, loader, deviceId);
    }

    /**
     * Labels the slot with one of four titles. The choice depends on whether any chain node holds
     * two or more loaders, and on whether the head is an AdLoaderChain group. buildCacheKey and
     * loadAndReport read the title later.
     */
    private void reportFillState(String positionKey) {
        boolean isChain = eventListener instanceof AdLoaderChain;
        boolean oneLoader = false;
        boolean twoLoaders = false;
        AdLoaderChain2 current = eventListener;
        // The walk stops early once both a node with two or more loaders and a node with fewer
        // have been seen, because the title no longer depends on the remaining nodes.
        while (current != null) {
            int count = current.countLoaders();
            if (count >= 2) {
                if (!twoLoaders) {
                    twoLoaders = true;
                }
            } else {
                if (!oneLoader) {
                    oneLoader = true;
                }
            }
            if (twoLoaders && oneLoader) {
                break;
            }
            current = current.getNextChain();
        }
        // twoLoaders wins over oneLoader, so a chain mixing both kinds gets the two-loader title.
        String title = twoLoaders
                ? (isChain ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                : (isChain
                        ? StringDecoder.decode(new byte[]{},
                                new byte[]{})
                        : StringDecoder.decode(new byte[]{},
                                new byte[]{}));
        getLoaderState(positionKey).setTitle(title);
    }

    /**
     * Returns the loader with the higher eCPM, keeping a on ties and replacing it when either
     * input is null. For example, a at 2.0 and b at 3.0 returns b, while a at 3.0 and b at 3.0
     * returns a.
     */
    private AdLoader pickBetterLoader(AdLoader a, AdLoader b) {
        AdLoader best = a;
        if (b != null) {
            if (best == null || !(best.getEcpm() >= b.getEcpm())) {
                best = b;
            }
        }
        return best;
    }

    public static String getPositionId(AdPositionController controller) {
        return controller.positionKey;
    }

    /**
     * Replays the config item held by the selection holder as a load result, keyed by device id
     * and with the start time set to now. Failure items carry their error message and use error
     * code -1. Without a holder or item, the listener is told the load failed.
     */
    private void dispatchFirstResult() {
        AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adCallback2 != null && adCallback2.getConfigItem() != null) {
            String posId = AdReporter2.getDeviceId();
            getLoaderState(posId).setExpireTime(SystemClock.uptimeMillis());
            if (adCallback2.getConfigItem().isSuccess()) {
                new LoadCallback(this, posId).onLoaded(adCallback2.getConfigItem());
            } else {
                // A failure item is read as BottomAdPoolConfig.ErrorPositionConfigItem, so any
                // item that is not a success has to be of that class.
                new LoadCallback(this, posId).onError(-1, ((BottomAdPoolConfig.ErrorPositionConfigItem) adCallback2.getConfigItem()).errorMsg);
            }
        } else if (adEventListener != null) {
            adEventListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static Context getAppContext(AdPositionController controller) {
        return controller.context;
    }

    public static void onLoadStarted(AdPositionController controller) {
        controller.unregister();
    }

    /**
     * Reports a dismiss or failure event with the loader current at the time it runs.
     */
    private void dispatchEvent(NamedId event) {
        adStatsReporter.onAdFailed(this, getLoader(), event);
    }

    /**
     * Posted to the main thread so the reporter reads loader state there.
     */
    private void onAdEvent(NamedId event) {
        HandlerUtils.postToMainAsync(() -> dispatchEvent(event));
    }

    /**
     * Reports a failed show request with error 701. Container details are filled when a container
     * exists, and position details come from the given config or from the cached one. The level
     * passed in becomes the strategy tag.
     */
    private void reportRequest(PositionConfigBean context, int code) {
        AdPositionInfo report = new AdPositionInfo();
        AdContainer config = adConfig2;
        if (config != null) {
            report.setContainerId(config.getId());
            report.setPosKey(positionKey);
            report.setStgDisplayName(config.getId());
            report.setExtraJson(config.getExtraJson());
        }
        PositionConfigBean positionConfig = context;
        if (positionConfig == null) {
            positionConfig = AdCacheManager.getPositionConfigOrFallback(positionKey);
        }
        if (positionConfig != null) {
            report.setCpAdPosId(positionConfig.getCpAdPosId());
            report.setVAdPosId(positionConfig.getVAdPosId());
            report.setVadPosNameAlt(positionConfig.getVadPosName());
            report.setAdPosName(positionConfig.getAdPosName());
            report.setAdPositionTypeValue(positionConfig.getAdPositionType());
            report.setAdPositionTypeName(positionConfig.getAdPositionTypeName());
            report.setAdTypeTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
            report.setStgTag(String.valueOf(code));
            report.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            report.setStgId(positionConfig.getStgId());
            report.setAdSource(positionConfig.getStgName());
            // The position key set from the container above is replaced here by the config's crowd
            // id.
            report.setPosKey(positionConfig.getCrowdId());
            report.setAdSlot(positionConfig.getModuleId());
            report.setModuleName(positionConfig.getModuleName());
            // The config's eCPM limit is written into the load timeout field of the report.
            report.setLoadTimeoutMs(positionConfig.getEcpmLimit());
            report.setPageTitle(adSource);
        }
        AdReporter2.reportAdError(report, getAdReporter(), 701, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Shows the loader from loadAndShow again through the current chain, using the target and
     * orientation saved on it. Missing loader, chain or saved show params only log.
     */
    private void showCachedAd(PositionConfigBean positionConfig) {
        if (cachedLoader == null || eventListener == null) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedLoader + StringDecoder.decode(new byte[]{}, new byte[]{}) + eventListener);
            return;
        }
        cachedLoader.setChain(eventListener);
        if (cachedLoader.getShowParams() != null) {
            cachedLoader.show(cachedLoader.getShowParams().getTarget(), cachedLoader.getShowParams().getOrientation());
        } else {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns direct-show mode, which AdActionHelper.isAdAvailable also reports.
     */
    public static boolean isPaused(AdPositionController controller) {
        return controller.debugEnabled;
    }

    /**
     * True only when every bit of flag is set. For example, with loadCount 130, hasFlag(128) is
     * true and hasFlag(4) is false.
     */
    private boolean hasFlag(int flag) {
        return (loadCount & flag) == flag;
    }

    /**
     * Notifies the reporter, and turns a load still in flight into a dismiss event with code 500.
     * Once the guard is lowered, a late timeout only notifies the reporter.
     */
    private void onLoadTimeout(AdLoader loader) {
        adStatsReporter.handleResponse(this);
        if (cancelFlag.get()) {
            onAdEvent(new NamedId(500, StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    // 比较缓存中的加载器与两路新建的加载器，取 getEcpm() 较高者
    private AdLoader selectBestLoader() {
        // The chooser's first result is taken as the best cached loader.
        AdLoader cacheBest = null;
        AdLoader[] top = AdLoaderChooser.selectTopLoaders(positionKey, this, null, true,
                false);
        if (top != null && top.length > 0) {
            cacheBest = top[0];
        }

        if (cacheBest != null) {
            AppLogger.info(StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheBest.getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheBest.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheBest.getAdType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheBest.getWeight() + StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheBest.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheBest.getLoadState() + StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheBest.getStrategyId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adSource);
        }

        AdLoader growLoader = null;
        AdLoader loadLoader = null;
        String onPositionId = getRequestKey();
        if (onPositionId != null) {
            // Two fresh loaders are requested from the requester, one for mode 0 and one for mode
            // 1, with the device id as channel.
            loadLoader = createLoader(onPositionId, adSource, 0);
            if (loadLoader != null) {
                AppLogger.info(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + loadLoader.getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadLoader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadLoader.getAdType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadLoader.getWeight() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadLoader.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadLoader.getLoadState() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadLoader.getStrategyId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adSource);
            }
            growLoader = createLoader(onPositionId, adSource, 1);
            if (growLoader != null) {
                AppLogger.info(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + growLoader.getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + growLoader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + growLoader.getAdType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + growLoader.getWeight() + StringDecoder.decode(new byte[]{}, new byte[]{}) + growLoader.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + growLoader.getLoadState() + StringDecoder.decode(new byte[]{}, new byte[]{}) + growLoader.getStrategyId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adSource);
            }
        }

        // Mode 1 replaces mode 0 unless mode 0 has a strictly higher eCPM, so a tie goes to mode
        // 1.
        if (growLoader != null && (loadLoader == null || !(loadLoader.getEcpm() > growLoader.getEcpm()))) {
            loadLoader = growLoader;
        }

        // The fresh loader replaces the cached one unless the cached one is strictly higher. For
        // example, cache 4.0, mode 0 at 4.0 and mode 1 at 3.0: mode 0 beats mode 1, then the cache
        // does not exceed 4.0, so mode 0 is returned.
        if (loadLoader != null && (cacheBest == null || !(cacheBest.getEcpm() > loadLoader.getEcpm()))) {
            cacheBest = loadLoader;
        }

        return cacheBest;
    }

    public static Handler getHandler(AdPositionController controller) {
        return controller.mainHandler;
    }

    public static void loadPositionConfig(AdPositionController controller, String positionConfig, PositionConfigBean config) {
        controller.startRequest(positionConfig, config);
    }

    /**
     * Runs on the main thread. It reports the request and pairing under the chain's ad key and
     * hands the show to the chain. Nothing happens after release or without a chain.
     */
    private void showAd(Activity activity, int index) {
        if (!isFinished() && eventListener != null) {
            adStatsReporter.startRequest(this, positionKey, eventListener.getAdKey());
            AdReporter2.reportPair(positionKey, eventListener.getAdKey());
            eventListener.onShow(activity, index);
        }
    }

    /**
     * Sets the report's max-retry level from the mode bits, checked in this order: bit 4 gives 3,
     * bit 64 gives 4, neither 16 nor 32 gives 0, then 256 gives 1, 512 or 2048 give 2, otherwise
     * 0. For example, resetCacheFlags (256 and 32) gives 1.
     */
    private void fillReportStatus(AdPositionInfo ad, CacheStats adStatus) {
        ad.setLoadPriority(adStatus.getPriority());
        if (isDisplayed()) {
            ad.setMaxRetry(3);
        } else if (isCompleted()) {
            ad.setMaxRetry(4);
        } else if (!isRefreshPending() && !isFlag32()) {
            ad.setMaxRetry(0);
        } else if (isLoadingFinished()) {
            ad.setMaxRetry(1);
        } else if (isFlag512()) {
            ad.setMaxRetry(2);
        } else if (isFlag2048()) {
            ad.setMaxRetry(2);
        } else {
            ad.setMaxRetry(0);
        }
    }

    /**
     * Exposes the reporter and strategy delegate, used by LoadCallback and the helper.
     */
    public static AdPositionLoader getDelegate(AdPositionController controller) {
        return controller.adStatsReporter;
    }

    public static AdLoaderChain2 getLoaderChain(AdPositionController controller) {
        return controller.eventListener;
    }

    public static String getPositionKey(AdPositionController controller) {
        return controller.positionKey2;
    }



    public static AdLoader getCurrentLoader(AdPositionController controller) {
        return controller.currentLoader;
    }

    public static String getRequestId(AdPositionController controller) {
        return controller.requestId;
    }

    /**
     * Static entry point for loadAndReport.
     */
    public static void callTriggerTkReport(AdPositionController controller, String slotKey) {
        controller.loadAndReport(slotKey);
    }

    /**
     * Posts performLoad asynchronously, so the caller returns before any load work runs.
     */
    private void commitState() {
        HandlerUtils.postToMainAsync(() -> performLoad());
    }

    /**
     * Mode: plain load with bit 2 only.
     */
    public void requestLoadNormal() {
        resetPendingCount();
        addFlags(2);
        commitState();
    }


    /**
     * Mode: load that may be answered by a loader already in the report sink.
     */
    public void requestLoadWithCache() {
        resetPendingCount();
        addFlags(2);
        addFlags(FLAG_REPORT_BATCH);
        commitState();
    }

    public String getRequestKey() {
        return positionKey;
    }

    /**
     * Mode with bits 2048 and 2.
     */
    public void requestLoadWithNew() {
        resetPendingCount();
        addFlags(BUFFER_SIZE);
        addFlags(2);
        commitState();
    }

    /**
     * Active mode, bit 1. This is the only mode in which performLoad runs the cache and reuse path
     * and the registry check.
     */
    public void clearState() {
        AppLogger.debug(logTag, this + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        resetPendingCount();
        addFlags(FLAG_ACTIVE);
        commitState();
    }

    /**
     * Despite its name, returns true when a bidding loader's eCPM is below the bid eCPM limit of
     * the given or cached config. Callers treat true as a loader to reject. Non-bidding and null
     * loaders always return false.
     */
    public boolean canReuseLoader(PositionConfigBean positionConfigBean, AdLoader loader) {
        if (loader == null || !loader.isBiddingAd()) {
            return false;
        }
        if (positionConfigBean == null) {
            positionConfigBean = AdCacheManager.getPositionConfigOrFallback(positionKey);
        }
        // Without any config the floor is -1, so a loader passes unless its eCPM is below -1. For
        // example, eCPM 3.5 against a floor of 5.0 returns true.
        double bidEcpmFloor = positionConfigBean == null ? -1 : positionConfigBean.getBidEcpmLimit();
        boolean result = loader.getEcpm() < bidEcpmFloor;
        AppLogger.info(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                StringDecoder.decode(new byte[]{},
                new byte[]{}) + positionKey + StringDecoder.decode(new byte[]{},
                new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getEcpm()
                + StringDecoder.decode(new byte[]{},
                new byte[]{}) + bidEcpmFloor);
        return result;
    }

    /**
     * Predicted price from the strategy item, or null when setEcpmProvider was never called.
     */
    public Double getPrice() {
        if (adCallback == null) {
            return null;
        }
        return adCallback.getRatio();
    }

    /**
     * Adds to the same list the composite listener was built with.
     */
    public void addListener(AdEventListener3 listener) {
        listeners.add(listener);
    }

    /**
     * Mode with bits 256 and 2.
     */
    public void requestLoadWithFlag() {
        resetPendingCount();
        addFlags(256);
        addFlags(2);
        commitState();
    }

    /**
     * Reads the visibility decided when the slot state was first created.
     */
    public boolean isSlotReady(String slotKey) {
        return getLoaderState(slotKey).isVisible();
    }

    public String getAdPlacement() {
        return logTag;
    }

    /**
     * Outside debug mode nothing is stored and a fixed decoded text is returned. In debug mode the
     * message is appended as a new line and the whole log is returned.
     */
    public String appendLog(String message) {
        if (!SdkMain.isDebugMode()) {
            return StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }
        if (debugLog == null) {
            debugLog = new StringBuilder("");
        }
        debugLog.append(message);
        debugLog.append("\n");
        return debugLog.toString();
    }

    /** Drops the state kept for one slot key; the next read starts it afresh. */
    public void clearState(String key) {
        adLoaderMap.remove(key);
    }

    /**
     * Active mode: bit 1, set by clearState().
     */
    public boolean canLoadAd() {
        return hasFlag(FLAG_ACTIVE);
    }

    /**
     * Request id when present, otherwise the position key. It is the cache key for the report
     * sink.
     */
    public String generateRequestId() {
        return TextUtils.isEmpty(requestId) ? positionKey : requestId;
    }

    public AdLoader getPendingLoader() {
        return cachedLoader;
    }

    /**
     * Mode bits as a binary string, sent as the SDK name in reports. For example, loadCount 130
     * gives 10000010.
     */
    public String getSdkName() {
        return Integer.toBinaryString(loadCount);
    }

    @Deprecated
    public void showToastAndReport() {
        if (SdkMain.isDebugMode()) {
            Toast.makeText(context,
                    StringDecoder.decode(new byte[]{},
                    new byte[]{}), Toast.LENGTH_SHORT).show();
        }
        // The failure is reported with the container's data, or null without a container.
        adStatsReporter.handleLoadFail(adConfig2 != null ? adConfig2.getData() : null);
    }

    /**
     * Bit 128, set by requestLoadWithCache.
     */
    public boolean hasCachedLoader() {
        return hasFlag(FLAG_REPORT_BATCH);
    }

    /**
     * getLoader is called twice here, and each call polls the chain and may fall back to
     * selectBestLoader.
     */
    public boolean isLoaderReady() {
        return getLoader() != null && getLoader().isReady();
    }

    /**
     * Stores the loader in the requester cache whose kind was fixed at its first use.
     */
    public void cacheLoader(String adId, AdLoader loader) {
        getRequester().putLoader(adId, loader);
    }

    /**
     * False without a chain; otherwise the chain decides whether the loader is its head.
     */
    public boolean chainAccepts(AdLoader adLoader) {
        return eventListener != null && eventListener.isHead(adLoader);
    }

    /**
     * Replaces the composite listener. Its overrides lower the in-flight guard after each load or
     * failure, reject loaders under the bid floor, feed dismiss events to the reporter, and keep a
     * late loader in cache when the controller is already released. The constructor calls this
     * before most fields are set, so the overrides only read controller state when events arrive.
     */
    public void startLoad(AdEventListener3 primaryListener) {
        this.adEventListener = new CompositeListener(primaryListener, listeners) {
            // Reports the show success with the loader current at that moment.
            private void notifyAdSuccess() {
                AdPositionController.getDelegate(AdPositionController.this).onAdSuccess(AdPositionController.this, AdPositionController.this.getLoader());
            }

            @Override
            public void onAdShown() {
                AdStatLogger.logText(AdPositionController.getPositionId(AdPositionController.this));
                // Posted to the main thread so the superclass notifies listeners before the
                // success report runs.
                HandlerUtils.postToMainAsync(this::notifyAdSuccess);
                super.onAdShown();
            }

            @Override
            public void onDismiss(NamedId namedId) {
                AdStatLogger.logError(AdPositionController.getPositionId(AdPositionController.this), namedId);
                // The dismiss is also routed through onAdEvent to the reporter before listeners
                // hear of it.
                AdPositionController.forwardAdEvent(AdPositionController.this, namedId);
                super.onDismiss(namedId);
            }

            @Override
            public void onAdClosed() {
                // Lets the next startRequest replace the chain without the debug warning about an
                // ad that never loaded.
                AdPositionController.setBidFlagValue(AdPositionController.this, true);
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String msg) {
                AppLogger.debug(AdPositionController.getAdUnitTag(AdPositionController.this),
                        AdPositionController.this + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // Position stats are logged only in active mode.
                if (AdPositionController.this.canLoadAd()) {
                    AdStatLogger.logPositionEvent(AdPositionController.getPositionId(AdPositionController.this), msg);
                }
                // Lowering the guard and cancelling the delayed unregister here lets a new
                // performLoad start right away.
                AdPositionController.startLoad(AdPositionController.this);
                // One specific failure text raises getLoadTask, which performLoad lowers again at
                // the start of its next run.
                if (StringDecoder.decode(new byte[]{},
                        new byte[]{}).equals(msg)) {
                    AdPositionController.this.getLoadTask = true;
                }
                super.onAdFailed(msg);
            }

            @Override
            public void onAdLoaded() {
                AdLoader loader = AdPositionController.this.getLoader();
                AppLogger.debug(AdPositionController.getAdUnitTag(AdPositionController.this),
                        AdPositionController.this + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + (loader == null ? -1 : loader.getLoadState()));
                // an ad priced below the position's bid limit is treated as a failure
                if (AdPositionController.this.canReuseLoader(null, loader)) {
                    // The rejected loader is reported as a failure through this same listener, so
                    // onAdFailed's guard reset and listener notice also happen.
                    onAdFailed(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    return;
                }
                if (AdPositionController.this.canLoadAd()) {
                    AdStatLogger.logLoader(AdPositionController.getPositionId(AdPositionController.this), AdPositionController.this.getLoader());
                }
                // The guard is reset before listeners hear of the load, so they may start another
                // load from the callback.
                AdPositionController.startLoad(AdPositionController.this);
                super.onAdLoaded();
                // When the controller was released before the ad arrived, a valid, unshown,
                // cacheable loader is kept under adKey: in the default sink for high-eCPM mode,
                // otherwise in the report sink.
                if (AdPositionController.this.isFinished() && loader != null && !loader.isInvalid() && !loader.isShown()
                        && loader.isCacheable()) {
                    if (AdPositionController.this.isCompleted()) {
                        AdLoaderCache.createDefaultSink().saveLoader(AdPositionController.this.adKey, loader);
                    } else {
                        AdLoaderCache.createReportSink().cacheLoader(AdPositionController.this.adKey, loader);
                    }
                }
            }
        };
    }

    /**
     * Returns the slot's state, creating and storing one whose visibility comes from the position
     * manager when the slot is new. Later reads see the same object until clearState(String)
     * removes it.
     */
    public AdStatus getLoaderState(String slotKey) {
        AdStatus state;
        if (adLoaderMap.containsKey(slotKey)) {
            state = adLoaderMap.get(slotKey);
        } else {
            state = new AdStatus();
            boolean isVisible = AdPositionManager2.getInstance().shouldShowAd(positionKey);
            state.setVisible(isVisible);
            adLoaderMap.put(slotKey, state);
        }
        return state;
    }

    /**
     * Shows at level -1 with the given container.
     */
    public void showWithActivity(Activity activity, AdContainer adConfig) {
        showAd(activity, -1, adConfig);
    }

    /**
     * Runs the timeout handling for the current loader.
     */
    public void dispatchLoader() {
        onLoadTimeout(getLoader());
    }

    /**
     * High-eCPM mode, bit 64. The injected item, cache expire time and cache check time are stored
     * before the load is posted, so performLoad sees them.
     */
    public void setHighEcpmItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem, long cacheExpireTime, long cacheCheckTime) {
        resetPendingCount();
        addFlags(FLAG_HIGH_ECPM_CONFIG);
        this.highEcpmItem = highEcpmPositionConfigItem;
        expireTime = cacheExpireTime;
        expireTime2 = cacheCheckTime;
        commitState();
    }

    /**
     * Mode code with precedence: bit 4 gives 2, then 256 gives 4, 512 gives 5, 1024 gives 6 and
     * 2048 gives 7, otherwise -1.
     */
    public int getStateCode() {
        if (hasBidFlag()) {
            return 2;
        }
        if (isDisplayed()) {
            return 3;
        }
        if (isLoadingFinished()) {
            return 4;
        }
        if (isFlag512()) {
            return 5;
        }
        if (isBidding()) {
            return 6;
        }
        return isFlag2048() ? 7 : -1;
    }

    /**
     * Release is posted to the main thread rather than run inline.
     */
    public void scheduleRelease() {
        HandlerUtils.postToMain(this::release, false);
    }

    /**
     * Adds bit 16 to the current modes without resetting them or starting a load.
     */
    public void requestRefresh() {
        addFlags(16);
    }

    public boolean isRefreshPending() {
        return hasFlag(16);
    }

    /**
     * Delegates to the reporter's record time for the slot.
     */
    public long getSlotCacheTime(String slotKey) {
        return adStatsReporter.recordTime(slotKey);
    }

    /**
     * Notifies close, which lets the next chain replace this one quietly, then destroys the
     * current loader when it has become invalid.
     */
    public void handleClosed() {
        if (adEventListener != null) {
            adEventListener.onAdClosed();
        }
        AdLoader loader = getLoader();
        if (loader != null && loader.isInvalid()) {
            releaseLoader(loader);
        }
    }

    /**
     * Stores a non-null container for the show, then posts the private showAd so it runs on the
     * main thread.
     */
    public void showAd(Activity activity, int index, AdContainer adConfig) {
        if (adConfig != null) {
            adConfig2 = adConfig;
        }
        HandlerUtils.postToMainAsync(() -> showAd(activity, index));
    }

    public boolean isBidding() {
        return hasFlag(FLAG_LOADER_SET);
    }

    /**
     * Selection mode, bit 1024. The holder is stored before the load is posted, so
     * dispatchFirstResult can replay its item.
     */
    public void setSelectionStrategy(BottomAdPoolConfigHolder bottomAdPoolConfigHolder) {
        resetPendingCount();
        adCallback2 = bottomAdPoolConfigHolder;
        addFlags(FLAG_LOADER_SET);
        commitState();
    }

    /**
     * True when there is no chain or every node reports all ready. The first node that is not
     * ready returns false.
     */
    public boolean hasLoadedAd() {
        AdLoaderChain2 chain = eventListener;
        if (chain == null) {
            return true;
        }
        AdLoaderChain2 adLoaderChain;
        do {
            if (!chain.isAllReady()) {
                return false;
            }
            adLoaderChain = chain.getNextChain();
            chain = adLoaderChain;
        } while (adLoaderChain != null);
        return true;
    }

    /**
     * Position type as a decimal string. The bucket cache and counter cache keys are both built
     * this way.
     */
    public String getAdCacheKey() {
        return String.valueOf(retryCount);
    }

    public void setSlotFlag(String slotKey, boolean flag) {
        getLoaderState(slotKey).getAdInfo().setFlag(flag);
    }

    /**
     * Returns the title reportFillState stored for the slot.
     */
    public String buildCacheKey(String slotKey) {
        return getLoaderState(slotKey).getTitle();
    }

    /**
     * Request state of the current loader, or null when there is none.
     */
    public AdRequestState getRequestState() {
        AdLoader loader = getLoader();
        if (loader != null) {
            return loader.getRequestState();
        }
        return null;
    }

    public String getDebugLog() {
        if (debugLog == null) {
            debugLog = new StringBuilder("");
        }
        return debugLog.toString();
    }

    public void setAdPlacement(String adPlacement) {
        logTag = adPlacement;
    }

    /**
     * Creates a loader through the requester, whose cache kind was fixed at first use.
     */
    public AdLoader createLoader(String adId, String adChannel, int adSource) {
        return getRequester().createLoader(adId, adChannel, adSource);
    }

    public AdEventListener getEventListener() {
        return adEventListener;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isSlotLoaded(String slotKey) {
        return getLoaderState(slotKey).isLoaded();
    }

    public boolean isBidFlagSet() {
        return hasFlag(2);
    }

    /**
     * Copies a range match into the slot's ad info: title into position type and strategy code,
     * offset into eCPM base, end offset into CPM, key into name. A null match or null ad info
     * changes nothing.
     */
    public void applyConfig(String slotKey, RangeMatcher.MatchResult matchResult) {
        if (matchResult == null) {
            return;
        }
        AdPositionInfo adInfo = getLoaderState(slotKey).getAdInfo();
        if (adInfo == null) {
            return;
        }
        adInfo.setAdPositionType(matchResult.title);
        adInfo.setStgCode(matchResult.title);
        adInfo.setEcpmBase(matchResult.offset);
        adInfo.setCpm(matchResult.endOffset);
        adInfo.setAdPosName(matchResult.key);
        adInfo.setAutoStrategyType(2);
        // a strategy type configured on the position info wins over the default
        if (adInfo.getAutoStrategyType() > 0) {
            adInfo.setAutoStrategyType(adInfo.getAutoStrategyType());
        } else {
            adInfo.setAutoStrategyType(2);
        }
        // With a route section, the section index becomes the max load count and its total and
        // revision build the page identity.
        Catalog.Section section = matchResult.route;
        if (section != null) {
            adInfo.setMaxLoadCount(section.getIndex());
            adInfo.buildPageIdentity(section.getTotal(), section.getRevision());
        }
    }

    public boolean isLoadingFinished() {
        return hasFlag(256);
    }

    /**
     * Stores a per-slot minimum show value that loadAndReport reports.
     */
    public void setSlotCount(String key, int retryCount) {
        AdStatus state = getLoaderState(key);
        state.setRetryCount(retryCount);
    }

    public CacheStats getAdReporter() {
        return adStatsReporter.getRecord();
    }

    /**
     * Bit 8, set by setLoader.
     */
    public boolean canShowCachedAd() {
        return hasFlag(FLAG_BIDDING_ENABLED);
    }

    /**
     * Load count per slot, reported by loadAndReport.
     */
    public void incrementSlotCount(String slotKey) {
        AdStatus state = getLoaderState(slotKey);
        state.setCount(state.getCount() + 1);
    }

    /**
     * Number of chain nodes reached by getNextChain, starting from the parent group when the head
     * is an AdLoaderChain. LoadCallback multiplies the request time by it for the unregister
     * delay.
     */
    public int countChain() {
        AdLoaderChain2 adLoaderChain;
        int i = 0;
        if (eventListener instanceof AdLoaderChain) {
            adLoaderChain = ((AdLoaderChain) eventListener).getParentGroup();
        } else {
            adLoaderChain = eventListener;
        }
        while (adLoaderChain != null) {
            adLoaderChain = adLoaderChain.getNextChain();
            i++;
        }
        return i;
    }

    public boolean hasBidFlag() {
        return hasFlag(FLAG_BIDDER_SET);
    }

    public String getPositionAdKey() {
        return adKey;
    }

    public String getAdSourceId() {
        return requestId;
    }

    /**
     * Mode bit 4. The strategy item is stored before the load is posted, so the displayed-mode
     * reports that read it find it set.
     */
    public void setEcpmProvider(AdStrategyItem adStrategyItem) {
        resetPendingCount();
        addFlags(FLAG_BIDDER_SET);
        adCallback = adStrategyItem;
        commitState();
    }

    public void showAdDefault(Activity activity, int index) {
        showAd(activity, index, null);
    }

    /**
     * Source request of the current loader, or null without one.
     */
    public AdRequest2 getLoaderDetails() {
        AdLoader loader = getLoader();
        return loader != null ? loader.getAdSource() : null;
    }

    /**
     * Tests the same bit as hasBidFlag, the one setEcpmProvider sets.
     */
    public boolean isDisplayed() {
        return hasFlag(FLAG_BIDDER_SET);
    }

    /**
     * Polls the chain head for its loader and logs it. After loadAndShow has started showing, a
     * missing or invalid head falls back to a fresh selectBestLoader each call.
     */
    public AdLoader getLoader() {
        AdLoader loader = eventListener != null ? eventListener.pollLoader() : null;
        if (loader != null) {
            AppLogger.info(StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceType()
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + loader.getAdId() + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + loader.isShown() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getEcpm()
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + loader.isBiddingAd() + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + loader.getStatusText() + StringDecoder.decode(new byte[]{}, new byte[]{}) + eventListener.getAdKey());
        }
        // while requesting, an empty or invalid head of the chain falls back to the best available loader
        if (adRequesting && (loader == null || loader.isInvalid())) {
            loader = selectBestLoader();
        }
        return loader;
    }

    private AdCacheBase adCache;
    private PositionListener positionListener;




    // Property: Bid Limit eCPM
    public Double getBidLimitEcpm() {
        // Floor from the injected high-eCPM item, or null outside that mode.
        return highEcpmItem == null ? null : highEcpmItem.bidLimitEcpm;
    }

    public boolean isFlag32() {
        return hasFlag(32);
    }


    /** Copy loader info into the ad info of the matching ad status */
    public void copyLoaderInfo(String openId, AdLoader loader) {
        AdStatus status = getLoaderState(openId);
        AdPositionInfo info = loader.getAdInfo();
        AdPositionInfo infoDst = status.getAdInfo();
        // A slot whose ad info was never set is left untouched.
        if (infoDst != null) {
            infoDst.setLegacyAlias(info.getLegacyAlias());
            infoDst.setAdVersion(info.getAdVersion());
            infoDst.setStgName(info.getStgName());
            infoDst.setPageName(info.getPageSource());
            infoDst.setEcpm(info.getEcpm());
            infoDst.setEcpmMax(info.getEffectiveEcpm());
            infoDst.setAutoLoad(info.isAutoLoad());
        }
    }

    public String getPositionIdString() {
        return String.valueOf(retryCount);
    }

    /**
     * Reads the slot's priority counter, which incrementShowCount raises by one.
     */
    public int getShowCount(String openId) {
        return getLoaderState(openId).getPriority();
    }

    public void incrementShowCount(String openId) {
        AdStatus status = getLoaderState(openId);
        status.setPriority(status.getPriority() + 1);
    }

    public void loadAd(Activity activity) {
        showAd(activity, -1, null);
    }

    public boolean isFlag512() {
        return hasFlag(512);
    }

    /**
     * Ready only when the chain reports available and its loader meets the bid floor.
     */
    public boolean isReadyToShow() {
        if (eventListener != null && eventListener.isAvailable()) {
            return !canReuseLoader(null, getLoader());
        }
        return false;
    }

    /**
     * Load ad and report ad status
     */
    public synchronized void loadAndReport(String slotKey) {
        // Reports the first load of a slot once. Later calls only register the requester. The
        // loader reported is the chain's, or the cached one when it has the same key and a higher
        // eCPM. Afterwards the cached loader is shown again through the chain.
        AdStatus adStatus = getLoaderState(slotKey);

        boolean isLoadedSuccess = adStatus.isLoaded();
        int count = adStatus.getCount();
        int minShow = adStatus.getRetryCount();
        int loadPriority = adStatus.getPriority();
        String extraTag = adStatus.getTitle();
        AdPositionInfo adInfo = adStatus.getAdInfo();
        int sceneCount = adInfo.getSceneCount();
        boolean isAutoLoad = adInfo.isLoadEnabled();
        String loadReason = adInfo.getUseLocalStgReason();

        // The reporter's current ad id is stamped on the slot before either branch.
        adInfo.setAdPriority(adStatsReporter.getCurrentAdId());

        int handled;
        // Once a slot is marked loaded below, further calls skip all timing reports.
        if (!isLoadedSuccess) {
            AdLoader loader = getLoader();

            long loadStartTime = adInfo.getLoadStartTime();
            long respTime = SystemClock.uptimeMillis();
            // The cached loader replaces the chain's loader only when its key equals this slot and
            // the chain's is missing or cheaper.
            if (cachedLoader != null && cachedLoader.getLoaderKey().equals(slotKey)) {
                if (loader == null || loader.getEcpm() < cachedLoader.getEcpm()) {
                    loader = cachedLoader;
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId());
                }
            }
            // Has available loader
            if (loader != null) {
                AdPositionInfo reportInfo;
                // A shared loader belonging to another slot is reported through this slot's own ad
                // info, so the shared loader's info is not overwritten.
                if (loader.isShared() && (!loader.getLoaderKey().equals(slotKey))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (isDisplayed()) {
                        adInfo.setSourceName(adInfo.getPageSource());
                        adInfo.setRewardKey(adInfo.getStgName());
                        adInfo.setAdEcpmFloor(adInfo.getEcpm());
                        adInfo.setAdMode(adInfo.getStrategyName());
                        // Cache time is measured from the strategy item's timestamp to now on the
                        // elapsed-realtime clock.
                        adInfo.setCacheTime(SystemClock.elapsedRealtime() - adCallback.getTimestamp());
                    }
                    reportInfo = adInfo;
                } else {
                    reportInfo = loader.getAdInfo();
                    reportInfo.setPageName(loader.getSourceId());
                    if (isDisplayed()) {
                        reportInfo.setSourceName(loader.getSourceId());
                        reportInfo.setRewardKey(loader.getSourceName());
                        reportInfo.setAdEcpmFloor(loader.getEcpm());
                        reportInfo.setAdMode(loader.getAdInfo().getStrategyName());
                        // For an owned loader, cache time is its loaded time minus the strategy
                        // item's timestamp.
                        reportInfo.setCacheTime(loader.getLoadedTime() - adCallback.getTimestamp());
                    }
                }
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, StringDecoder.decode(new byte[]{}, new byte[]{}) + reportInfo.getPageSource() + StringDecoder.decode(new byte[]{}, new byte[]{}) + reportInfo.getAdSlot() + StringDecoder.decode(new byte[]{}, new byte[]{}) + reportInfo.getEcpm());

                // Max retry is set from the mode bits before the mode name is chosen.
                fillReportStatus(reportInfo, getAdReporter());

                // In bit 4 mode the strategy item's name, tag, ratio and URL are added. The other
                // modes only set a mode name, checked in the order 64, 1024, 256, 512, 2048.
                if (isDisplayed()) {
                    reportInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    reportInfo.setAdTypeName(adCallback.getName());
                    reportInfo.setSceneName(adCallback.getTag());
                    reportInfo.setEcpmThreshold(adCallback.getRatio());
                    reportInfo.setStgPath(adCallback.getUrl());
                } else if (isCompleted()) reportInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                else if (isBidding()) reportInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                else if (isLoadingFinished()) reportInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                else if (isFlag512()) reportInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                else if (isFlag2048())
                    reportInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (loader.getAdData() != null) {
                    reportInfo.setAdTemplate(loader.getAdData().hashCode());
                }
                reportInfo.setHasSource(adInfo.getHasSource());
                reportInfo.setLoadCount(count);
                reportInfo.setMinShow(minShow);
                reportInfo.setLoadPriority(loadPriority);
                reportInfo.setExtraTag(extraTag);
                reportInfo.setSceneCount(sceneCount);
                reportInfo.setLoadEnabled(isAutoLoad);
                reportInfo.setUseLocalStgReason(loadReason);

                // Duration runs from the slot timestamp set by LoadCallback.onLoaded to the
                // response time. For example, 1200 and 1850 give 650; a value of zero or less is
                // taken again from the current uptime.
                long startTime = adStatus.getTimestamp();
                long duration = respTime - startTime;
                if (duration <= 0) duration = SystemClock.uptimeMillis() - startTime;
                adStatsReporter.setUptime(duration);
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + reportInfo.getPageSource() + StringDecoder.decode(new byte[]{}, new byte[]{}) + duration);
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AdReporter2.reportAdTiming(reportInfo, startTime, respTime, duration);
                // Marking the slot loaded makes the next call take the already-loaded branch.
                adStatus.setLoaded(true);
                // A skipped node is reported done once, then the skipped mark is cleared.
                if (adStatus.isSkipped()) {
                    adStatus.setSkipped(false);
                    adStatsReporter.reportNodeDone(eventListener);
                }
                AdPositionInfo info = loader.getAdInfo();
                // A winning bid is recorded with wall-clock time, not uptime.
                BidRecordCache.getInstance().recordBid(true, info.getAdSourceName(), loader.getSourceType(), info.getAdSlot(), loader.getSourceId(), loader.getAdPosType(), info.getEffectiveEcpm(), info.getStgName(), false, System.currentTimeMillis());
            } else {
                // Without any loader the slot still gets a report, using the controller hash as
                // template and its own latency as duration.
                fillReportStatus(adInfo, getAdReporter());

                if (isDisplayed()) {
                    adInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isCompleted())
                    adInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                else if (isBidding())
                    adInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                else if (isLoadingFinished())
                    adInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                else if (isFlag512())
                    adInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                else if (isFlag2048())
                    adInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));

                adInfo.setAdTemplate(hashCode());
                adInfo.setLoadCount(count);
                adInfo.setMinShow(minShow);
                adInfo.setLoadPriority(loadPriority);
                adInfo.setExtraTag(extraTag);
                adInfo.setResponseTime(SystemClock.uptimeMillis());

                // 上报成功回调时长
                AdReporter2.reportAdTiming(adInfo, loadStartTime, respTime, adInfo.getResponseLatencyMs());

                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + adInfo.getResponseLatencyMs());
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                adStatsReporter.setUptime(adInfo.getResponseLatencyMs());
                adStatus.setLoaded(true);
                if (adStatus.isSkipped()) {
                    adStatus.setSkipped(false);
                    adStatsReporter.reportNodeDone(eventListener);
                }
            }
            // handled is 1 whenever the slot was reported here, with or without a loader.
            handled = 1;
        } else {
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, StringDecoder.decode(new byte[]{}, new byte[]{}));
            handled = 0;
        }

        // The requester is registered under adKey in the cache matching the mode, on every call.
        reportEvent(adKey);

        // Only a first report shows the cached loader again; an already loaded slot skips this.
        if (handled != 0) {
            showCachedAd(null);
        }
    }

    /**
     * Mode with bits 512 and 32.
     */
    public void markFlag512() {
        resetPendingCount();
        addFlags(512);
        addFlags(32);
        commitState();
    }

    public AdLoaderChain2 createRenderer() {
        return eventListener;
    }

    public String getAdSourceName() {
        return adSource;
    }

    /**
     * Mode bit 8. The loader is stored before the load is posted, and performLoad wraps it when a
     * config is found.
     */
    public void setLoader(AdLoader loader) {
        resetPendingCount();
        addFlags(FLAG_BIDDING_ENABLED);
        currentLoader = loader;
        commitState();
    }

    public boolean isCompleted() {
        return hasFlag(64);
    }

    /**
     * Mode with bits 256 and 32.
     */
    public void resetCacheFlags() {
        resetPendingCount();
        addFlags(256);
        addFlags(32);
        commitState();
    }

    /**
     * Get or create ad loader
     */
    public AdLoader getOrCreateLoader(boolean cacheOnly, boolean allowCache) {
        // Collects one candidate from each cache, sorts them with LoaderComparator and returns the
        // first. The counter and report sink entries are always added, so the list is never empty,
        // though entries may be null.
        String adId = generateRequestId();
        String adCacheKey = getAdCacheKey();
        String positionIdString = getCurrentPositionId();
        String requestId = getPositionIdString();
        List<AdLoader> loaders = new ArrayList<AdLoader>();

        // The default sink is consulted only when cacheOnly is true.
        if (cacheOnly) {
            loaders.add(AdLoaderCache.createDefaultSink().takeLoader(adCacheKey, allowCache));
        }

        loaders.add(AdLoaderCache.createCounter().obtainLoader(positionIdString, getRequestKey(), getAdSourceId(), allowCache));
        loaders.add(AdLoaderCache.createReportSink().obtainLoader(adId, allowCache));

        PositionConfigBean adConfig = AdCacheManager.getPositionConfigOrFallback(positionKey);

        // The recorder is peeked, not taken, and only when the bottom pool manager allows this
        // position.
        if (BottomAdPoolManager.getInstance().canShowAd(positionKey, adConfig)) {
            loaders.add(AdLoaderCache.createRecorder().peekLoader(requestId));
        }

        Collections.sort(loaders, new LoaderComparator());

        return loaders.get(0);
    }

    public boolean isFlag2048() {
        return hasFlag(2048);
    }

    




    /**
     * Shows an ad once a position config is known. Without a cached config it installs a config
     * listener that will show on arrival. In direct-show mode that listener fails at once with
     * 701. Released controllers and controllers with no mode bit do nothing.
     */
    public void load(Activity activity, int retryCount) {
        if (isFinished()) {
            return;
        }
        if (loadCount == 0) {
            return;
        }
        PositionConfigBean adPositionBean = AdCacheManager.getPositionConfigOrFallback(positionKey);
        // The listener is stored in adEventListener2, which LoadCallback forwards config results
        // to.
        if (adPositionBean == null) {
            // Fetch the missing position config, then continue loading once it arrives
            adEventListener2 = new AdLoadCallback() {
                @Override
                public void onLoaded(PositionConfigBean positionConfigBean) {
                    AdPositionController.forwardLoadAndShow(AdPositionController.this, activity, retryCount, positionConfigBean);
                }

                @Override
                public void onError(int code, String msg) {
                    if (AdPositionController.getAdListener(AdPositionController.this) != null) {
                        NamedId error = new NamedId();
                        error.setId(code);
                        error.setName(msg);
                        AdPositionController.getAdListener(AdPositionController.this).onDismiss(error);
                    }
                }
            };
            // In direct-show mode a missing config is a dismiss with code 701; otherwise the call
            // waits for the config request.
            if (debugEnabled) {
                AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey);
                adEventListener2.onError(701, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey);
            }
            return;
        }
        AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey);
        loadAndShow(activity, retryCount, adPositionBean);
    }

    public AdContainer getAdConfig() {
        return adConfig2;
    }

    /**
     * True once a loader was bound into a chain by handleLoadedLoader or marked from another
     * controller.
     */
    public boolean isLoaded() {
        return hasBid;
    }

    /**
     * Registers the requester under eventCode in the cache matching the mode: default sink for
     * high-eCPM, recorder for selection, report sink otherwise.
     */
    public void reportEvent(String eventCode) {
        AdCacheBase requester = getRequester();
        if (isCompleted()) {
            AdLoaderCache.createDefaultSink().registerChild(eventCode, requester);
        } else if (isBidding()) {
            AdLoaderCache.createRecorder().registerChild(eventCode, requester);
        } else {
            AdLoaderCache.createReportSink().registerChild(eventCode, requester);
        }
    }


    public String getCurrentPositionId() {
        return String.valueOf(retryCount);
    }

    /**
     * Creates the requester once, choosing its kind by the mode bits and keying it by adKey at
     * that moment. Later mode or key changes do not replace it.
     */
    public AdCacheBase getRequester() {
        if (adData != null) {
            return adData;
        }
        if (isCompleted()) {
            adData = AdLoaderCache.createLogSink(adKey);
        } else if (isBidding()) {
            adData = AdLoaderCache.createNamedRecorder(adKey);
        } else {
            adData = AdLoaderCache.createNamedReportSink(adKey);
        }
        return adData;
    }

    /**
     * Mode with bits 512 and 2.
     */
    public void prepare() {
        resetPendingCount();
        addFlags(512);
        addFlags(FLAG_REQUESTED);
        commitState();
    }
    
    public boolean isFinished() {
        return destroyed.get();
    }


    /**
     * Mode bit 32 only, which still posts a load.
     */
    public void pause() {
        resetPendingCount();
        addFlags(FLAG_CLICK_DELAY);
        commitState();
    }
    
    /**
     * Builds a controller with the given container and no primary listener.
     */
    public AdPositionController(Context context, @NonNull AdConfig2 adConfig, AdContainer adContainer) {
        this(context, adConfig, adContainer, null);
    }

    private boolean isBiddingPosition = false;
    private List<AdLoaderChain2> loaderChains = new CopyOnWriteArrayList<>();

    /**
     * Resolves the position key through the position manager's mapping, keeping the original id in
     * positionKey2 only when mapped. It builds the composite listener, then sets the config, log
     * tag, in-flight guard and per-position reporter. The field initializers have already created
     * the listener list and state map, so startLoad can use them here.
     */
    public AdPositionController(Context context, @NonNull AdConfig2 adConfig, AdContainer adContainer, AdEventListener3 adEventListener) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
        String positionFromMapping;
        // 是否有映射
        if (AdPositionManager2.getInstance().hasPosition(adConfig.getPositionId())) {
            positionFromMapping = adConfig.getPositionId();
            positionKey2 = positionFromMapping;
            positionFromMapping = AdPositionManager2.getInstance().getPositionId(positionFromMapping);
        } else {
            positionKey2 = null;
            positionFromMapping = adConfig.getPositionId();
        }
        this.positionKey = positionFromMapping;
        this.adConfig2 = adContainer;
        startLoad(adEventListener);
        this.adConfig = adConfig;
        logTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + positionFromMapping;
        cancelFlag = new AtomicBoolean(false);
        adStatsReporter = new AdPositionLoader(positionFromMapping);
        getLoadTask = false;
    }

    /**
     * Config-request callback bound to a controller and a slot key. onError reports the failure
     * with timing and mode and then fails the listener. onLoaded resolves ids, then tries a
     * registry entry, a cached loader, a given loader or a cached report-sink loader. Otherwise it
     * reports an empty fill or starts a new chain and schedules the delayed unregister. Results
     * for a null or released controller are ignored.
     */
    public static class LoadCallback implements AdLoadCallback {

        private final String positionKey;
        private final AdPositionController controller;

        public LoadCallback(AdPositionController controller, String positionKey) {
            this.positionKey = positionKey;
            this.controller = controller;
        }

        /**
         * In bit 4 mode the slot is reported through loadAndReport before the listener hears of
         * the failure.
         */
        private void handleLoadFailure() {
            if (controller.isDisplayed()) {
                AppLogger.info(getAdUnitTag(controller), StringDecoder.decode(new byte[]{}, new byte[]{}));
                controller.loadAndReport(positionKey);
            }
            if (getAdListener(controller) != null) {
                getAdListener(controller).onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionKey(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        /**
         * The message is logged to the debug text and then passed to the listener as the failure
         * reason.
         */
        private void handleError(String msg) {
            controller.appendLog(msg);
            if (getAdListener(controller) != null) {
                getAdListener(controller).onAdFailed(msg);
            }
        }

        /**
         * The config's position name is logged and used in the failure text.
         */
        private void handleFailure(PositionConfigBean positionConfigBean) {
            controller.appendLog(positionConfigBean.getAdPosName());
            if (getAdListener(controller) != null) {
                getAdListener(controller).onAdFailed(positionConfigBean.getAdPosName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {

            // Results for a released controller are dropped before any listener or report is
            // touched.
            if (controller == null || controller.isFinished()) return;

            // The config listener hears the error before the failure report and listener notice.
            if (getAdEventListener(controller) != null) {
                getAdEventListener(controller).onError(errorCode, errorMsg);
            }
            AdStatus loaderState = controller.getLoaderState(positionKey);

            // The slot's expire time is the start time recorded before the request, so the
            // difference below is the time taken. For example, a start of 5000 and an error at
            // 5800 log 800.
            long expireTime = loaderState.getExpireTime();
            if (errorCode == -2) {
                AppLogger.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLogger.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode + " " + errorMsg + StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLogger.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLogger.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLogger.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLogger.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AppLogger.error(null, getPositionId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode + " " + errorMsg);
            }
            long currentTime = SystemClock.uptimeMillis() - expireTime;
            AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentTime);
            AdPositionInfo failInfo = new AdPositionInfo();
            int hashCode = controller.hashCode();
            failInfo.setAdTemplate(hashCode);
            failInfo.setPosKey(positionKey);
            failInfo.setAdPosName(getPositionId(controller));
            failInfo.setLoadStartTime(expireTime);
            // In high-eCPM mode the cache check time stands in for the response time.
            if (controller.isCompleted()) {
                failInfo.setResponseTime(getExpireTime2(controller));
            } else {
                failInfo.setResponseTime(SystemClock.uptimeMillis());
            }
            if (controller.isDisplayed()) {
                failInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isCompleted()) {
                failInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isBidding()) {
                failInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isLoadingFinished()) {
                failInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isFlag512()) {
                failInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isFlag2048()) {
                failInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                failInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            failInfo.setErrorCode(errorCode);
            failInfo.setPriceText(errorMsg);
            // The mode bits are sent as a binary string; for example, bits 2 and 128 give
            // 10000010.
            failInfo.setSdkName(controller.getSdkName());
            if (getAdConfigHolder(controller) != null) {
                failInfo.setExtraJson(getAdConfigHolder(controller).getExtraJson());
            }
            // The failure is reported, an analytics event of type 3 is sent, and only then is the
            // listener told, on the main thread.
            AdReporter2.reportAdFinal(failInfo);
            AnalyticsReporter2.getInstance(getAppContext(controller)).reportEvent(3, getPositionId(controller), "", "", errorMsg);
            HandlerUtils.postToMainAsync(() -> handleError(errorMsg));
        }

        @Override
        public void onLoaded(final PositionConfigBean config) {
            if (this.controller == null || this.controller.isFinished()) {
                return;
            }

            // The config listener is told first; load's listener shows the ad from here.
            if (getAdEventListener(controller) != null) {
                getAdEventListener(controller).onLoaded(config);
            }

            // Request id, type and type name come from the config before any cache key is derived
            // from them.
            setVAdPosId(controller, config.getVAdPosId());
            setAdPositionType(controller,config.getAdPositionType());
            setAdPositionTypeName(controller, config.getAdPositionTypeName());

            getDelegate(controller).bindPositionConfig(config, this.positionKey);
            // In high-eCPM and selection modes the request id becomes the position type string.
            // Otherwise it is the virtual id, or the position key when that is empty.
            if (!controller.isCompleted() && !controller.isBidding()) {
                controller.requestId = controller.generateRequestId();
            } else {
                controller.requestId = String.valueOf(config.getAdPositionType());
            }

            // Auto and bid strategies switch the position manager to forced loading.
            if (config.isAutoStrategy() || config.isBidStrategy()) {
                AppLogger.info(AdReporter2.logTag, controller.getRequestKey() + StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
                AdPositionManager2.getInstance().setForceLoad();
            }

            // Active mode first tries the registry, whose acceptance ends the call. It then tries
            // a cached loader from createLoader, which becomes the chain through
            // handleLoadedLoader.
            if (controller.canLoadAd()) {
                if (!TextUtils.isEmpty(getRequestId(controller))) {
                    boolean added = AdLoadRegistry.getInstance().addLoader(getRequestId(controller), controller);
                    if (added) {
                        AppLogger.debug(getAdUnitTag(controller), StringDecoder.decode(
                                new byte[]{}, new byte[]{}) + getPositionId(
                                controller) + StringDecoder.decode(
                                new byte[]{}, new byte[]{}) + getRequestId(
                                controller) + StringDecoder.decode(
                                new byte[]{}, new byte[]{}));
                        return;
                    }

                    AppLogger.debug(getAdUnitTag(controller), StringDecoder.decode(
                            new byte[]{}, new byte[]{})
                            + getPositionId(controller) + StringDecoder.decode(
                            new byte[]{}, new byte[]{}) + getRequestId(
                            controller) + StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
                }

                AdLoader loader = createLoader(controller, config);
                if (loader != null) {
                    forwardHandleLoadedLoader(controller, config, loader, this.positionKey);
                    return;
                }
            }

            // Bit 8 mode wraps the given loader when there is one.
            if (controller.canShowCachedAd() && getCurrentLoader(controller) != null) {
                controller.prepareRecord(config, getCurrentLoader(controller));
                AppLogger.debug(getAdUnitTag(controller), getPositionId(controller) + " "
                        + getRequestId(controller) + StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
                return;
            }

            // Bit 128 mode accepts a loader already in the report sink under the request id and
            // reports loaded.
            if (controller.hasCachedLoader() && AdLoaderCache.createReportSink().getLoader(controller.requestId) != null) {
                AppLogger.verbose(getAdUnitTag(controller), getPositionId(controller) + " "
                        + getRequestId(controller) + StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
                getDelegate(controller).applyOrderedStrategy(config);
                if (getAdListener(controller) != null) {
                    getAdListener(controller).onAdLoaded();
                }

                return;
            }

            // From here on a new chain will be built, so the config's strategy is applied first.
            getDelegate(controller).applyStrategy(config);
            // The manager's item for this position type supplies the priority reported as the
            // expire value.
            int priority = AdPositionManager2.getInstance().getAdItem(config.getAdPositionType()).priority;
            AdStatus state = controller.getLoaderState(this.positionKey);

            long startTime = state.getExpireTime();

            // A config with a strategy id but no ads is reported as an empty fill and fails the
            // listener without building a chain.
            if (config.isEmpty() && !TextUtils.isEmpty(config.getStgId())) {
                AdPositionInfo info = AdPositionInfo.fromBean(config);
                info.setAdTemplate(controller.hashCode());
                AdReporter2.applyPositionLimits(info, config);
                info.setPageName(this.positionKey);
                info.setPosKey(getPositionId(controller));
                info.setLoadStartTime(SystemClock.uptimeMillis());
                if (controller.isDisplayed()) {
                    info.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (controller.isCompleted()) {
                    info.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (controller.isBidding()) {
                    info.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (controller.isLoadingFinished()) {
                    info.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (controller.isFlag512()) {
                    info.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (controller.isFlag2048()) {
                    info.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    info.setVadPosName(config.isConfigFromCache() ?
                            StringDecoder.decode(new byte[]{}, new byte[]{})
                            :
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                info.setLoadEnabled(config.isConfigFromCache());
                if (controller.isCompleted()) {
                    info.setResponseTime(getExpireTime2(controller));
                } else {
                    info.setResponseTime(SystemClock.uptimeMillis());
                }

                info.setSortOrder(0);
                info.setExpireMs(priority);
                info.setSourceName(controller.getSdkName());
                if (getAdConfigHolder(controller) != null) {
                    info.setExtraJson(getAdConfigHolder(controller).getExtraJson());
                }

                AdReporter2.reportAdFinal(info);
                AppLogger.debug(getAdUnitTag(controller), getPositionId(controller) + " "
                        + getRequestId(controller) + StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
                HandlerUtils.postToMainAsync(() -> handleFailure(config));
                return;
            }

            // The slot timestamp set here is the start loadAndReport measures the load duration
            // from.
            long loadStartTime = SystemClock.uptimeMillis();
            state.setTimestamp(loadStartTime);
            AdPositionInfo adInfo = AdPositionInfo.fromBean(config);
            adInfo.setPageName(this.positionKey);
            adInfo.setPosKey(getPositionId(controller));
            adInfo.setSceneCount(config.getFillAdTargetNum());
            adInfo.setLoadStartTime(loadStartTime);
            if (controller.isDisplayed()) {
                adInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isCompleted()) {
                adInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isBidding()) {
                adInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isLoadingFinished()) {
                adInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isFlag512()) {
                adInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isFlag2048()) {
                adInfo.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                adInfo.setVadPosName(config.isConfigFromCache() ?
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                        :
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            adInfo.setExpireMs(priority);
            adInfo.setLoadEnabled(config.isConfigFromCache());
            adInfo.setUseLocalStgReason(config.getUseLocalStgReason());
            adInfo.setSourceName(controller.getSdkName());
            if (getAdConfigHolder(controller) != null) {
                adInfo.setExtraJson(getAdConfigHolder(controller).getExtraJson());
            }

            adInfo.setPredictEcpmValue(controller.getPrice());
            AdReporter2.applyPositionLimits(adInfo, config);
            // The slot keeps this ad info for loadAndReport, while a separate info object is built
            // for the final report below.
            state.setAdInfo(adInfo);

            AdPositionInfo info = AdPositionInfo.fromBean(config);
            AdReporter2.applyPositionLimits(info, config);
            info.setPageName(this.positionKey);
            info.setAdTemplate(controller.hashCode());
            info.setPosKey(getPositionId(controller));
            // The final report's start time is the start recorded before the config request, not
            // the one just set.
            info.setLoadStartTime(startTime);
            if (controller.isDisplayed()) {
                info.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isCompleted()) {
                info.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isBidding()) {
                info.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isLoadingFinished()) {
                info.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isFlag512()) {
                info.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (controller.isFlag2048()) {
                info.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                info.setVadPosName(config.isConfigFromCache() ?
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                        :
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            info.setLoadEnabled(config.isConfigFromCache());
            info.setUseLocalStgReason(config.getUseLocalStgReason());
            if (controller.isCompleted()) {
                info.setResponseTime(getExpireTime2(controller));
            } else {
                info.setResponseTime(SystemClock.uptimeMillis());
            }

            info.setSortOrder(0);
            info.setExpireMs(priority);
            info.setSourceName(controller.getSdkName());
            if (getAdConfigHolder(controller) != null) {
                info.setExtraJson(getAdConfigHolder(controller).getExtraJson());
            }

            AdReporter2.reportAdFinal(info);
            controller.appendLog(
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionKey(controller));
            controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{})
                    + getPositionId(controller));
            controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{})
                    + config.getCpAdPosId());
            controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{})
                    + config.getVAdPosId());
            controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{})
                    + config.getAdPosName());
            controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{})
                    + config.getStgId());
            AppLogger.verbose(getAdUnitTag(controller), StringDecoder.decode(
                    new byte[]{}, new byte[]{}) + getPositionKey(
                    controller) + StringDecoder.decode(
                    new byte[]{}, new byte[]{}) + getPositionId(controller) + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            AppLogger.verbose(getAdUnitTag(controller), StringDecoder.decode(
                    new byte[]{}, new byte[]{}) + getPositionKey(controller) + StringDecoder.decode(
                    new byte[]{}, new byte[]{}) + getPositionId(controller) + StringDecoder.decode(
                    new byte[]{}, new byte[]{}) + config.getVAdPosId());
            // Builds the new chain for this config; a null chain afterwards means it could not be
            // built.
            loadPositionConfig(controller, this.positionKey, config);
            // Without a chain the failure is posted to the main thread, and no unregister is
            // scheduled.
            if (getLoaderChain(controller) == null) {
                AppLogger.error(getAdUnitTag(controller),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionKey(controller)
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(controller)
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
                HandlerUtils.postToMainAsync(() -> handleLoadFailure());
                return;
            }

            // The slot title is set from the new chain's shape before the chain starts.
            controller.reportFillState(this.positionKey);
            AppLogger.verbose(getAdUnitTag(controller), StringDecoder.decode(new byte[]{},
                    new byte[]{}) + getPositionId(controller));
            // Leaving direct-show mode makes later loadAndShow calls select loaders and lets
            // unregister cancel the registry entry.
            setDebugEnabledFlag(controller, false);
            getLoaderChain(controller).onReset();
            // The unregister delay grows with the chain length. For example, a request time of
            // 3000 and 2 nodes give 6000 ms, after pending callbacks are cleared.
            int retryDelay = controller.countChain();
            getHandler(controller).removeCallbacksAndMessages(null);
            Handler handler = getHandler(controller);
            // If no load or failure has lowered the guard by then, unregister does it.
            handler.postDelayed(() -> onLoadStarted(controller),
                    getLoaderChain(controller).getRequestTime() * retryDelay);
        }
    }


}
