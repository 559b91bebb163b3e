package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdPositionController {

    private static final int BUFFER_SIZE = 0x800;
    private static final int FLAG_ACTIVE = 1 << 0;
    private static final int FLAG_BIDDER_SET = 1 << 2;
    private static final int FLAG_BIDDING_ENABLED = 1 << 3;
    private static final int FLAG_CLICK_DELAY = 1 << 5;
    private static final int FLAG_HIGH_ECPM_CONFIG = 1 << 6;
    private static final int FLAG_REPORT_BATCH = 1 << 7;
    private static final int FLAG_LOADER_SET = 1 << 10;

    private final String positionKey;
    public static long defaultTimeoutMillis = 5000L;

    private Context context;

    public static AdLoader getCurrentLoader(AdPositionController controller) {
        return controller.currentLoader;
    }

    public static String getRequestId(AdPositionController controller) {
        return controller.requestId;
    }

    public static void callTriggerTkReport(AdPositionController controller, String s) {
        controller.triggerTkReport(s);
    }

    private void postStateUpdate() {
        HandlerUtils.postToMainAsync(() -> updateState());
    }

    public void requestLoadNormal() {
        resetPendingCount();
        addFlags(2);
        commitState();
    }

    private final Handler mainHandler;
    private StringBuilder debugLog;
    private List<AdEventListener3> listeners = new CopyOnWriteArrayList<>();

    private String logTag;
    private final AdPositionLoader adStatsReporter;
    private int loadCount = 0;

    public void requestLoadWithCache() {
        resetPendingCount();
        addFlags(2);
        addFlags(FLAG_REPORT_BATCH);
        commitState();
    }

    public String getRequestKey() {
        return positionKey;
    }

    public void requestLoadWithNew() {
        resetPendingCount();
        addFlags(BUFFER_SIZE);
        addFlags(2);
        commitState();
    }

    public void clearState() {
        AppLogger.debug(logTag, this + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        resetPendingCount();
        addFlags(FLAG_ACTIVE);
        commitState();
    }

    public boolean canReuseLoader(PositionConfigBean positionConfigBean, AdLoader loader) {
        if (loader == null || !loader.isBidAd()) {
            return false;
        }
        if (positionConfigBean == null) {
            positionConfigBean = AdCacheManager.getPositionConfigOrFallback(positionKey);
        }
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

    public Double getPrice() {
        if (adCallback == null) {
            return null;
        }
        return adCallback.getRatio();
    }

    public void addListener(AdEventListener3 listener) {
        listeners.add(listener);
    }

    public void requestLoadWithFlag() {
        resetPendingCount();
        addFlags(256);
        addFlags(2);
        commitState();
    }

    public boolean isSlotReady(String str) {
        return getLoaderState(str).isVisible();
    }

    public String getAdPlacement() {
        return logTag;
    }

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

    public boolean canLoadAd() {
        return hasFlag(FLAG_ACTIVE);
    }

    public String generateRequestId() {
        return TextUtils.isEmpty(requestId) ? positionKey : requestId;
    }

    private AdLoader cachedLoader = null;

    public AdLoader getPendingLoader() {
        return cachedLoader;
    }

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
        adStatsReporter.handleLoadFail(adConfig2 != null ? adConfig2.getData() : null);
    }

    public boolean hasCachedLoader() {
        return hasFlag(FLAG_REPORT_BATCH);
    }

    public boolean isLoaderReady() {
        return getLoader() != null && getLoader().isReady();
    }

    public void cacheLoader(String str, AdLoader loader) {
        getAdCacheBase().putLoader(str, loader);
    }

    public boolean chainAccepts(AdLoader adLoader) {
        return eventListener != null && eventListener.isHead(adLoader);
    }

    public void startLoad(AdEventListener3 iAdEventListener) {
        this.adEventListener = new CompositeListener(iAdEventListener, listeners) {
            private void notifyAdSuccess() {
                AdPositionController.getDelegate(AdPositionController.this).onAdSuccess(AdPositionController.this, AdPositionController.this.getLoader());
            }

            @Override
            public void onAdShown() {
                AdStatLogger.logText(AdPositionController.getPositionId(AdPositionController.this));
                HandlerUtils.postToMainAsync(this::notifyAdSuccess);
                super.onAdShown();
            }

            @Override
            public void onDismiss(NamedId namedId) {
                AdStatLogger.logError(AdPositionController.getPositionId(AdPositionController.this), namedId);
                AdPositionController.handleDismiss(AdPositionController.this, namedId);
                super.onDismiss(namedId);
            }

            @Override
            public void onAdClosed() {
                AdPositionController.setClosedState(AdPositionController.this, true);
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String msg) {
                AppLogger.debug(AdPositionController.getAdUnitTag(AdPositionController.this),
                        AdPositionController.this + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                if (AdPositionController.this.canLoadAd()) {
                    AdStatLogger.logPositionEvent(AdPositionController.getPositionId(AdPositionController.this), msg);
                }
                AdPositionController.finishLoad(AdPositionController.this);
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
                        + (loader == null ? -1 : loader.getStatusCode()));
                // an ad priced below the position's bid limit is treated as a failure
                if (AdPositionController.this.canReuseLoader(null, loader)) {
                    onAdFailed(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    return;
                }
                if (AdPositionController.this.canLoadAd()) {
                    AdStatLogger.logLoader(AdPositionController.getPositionId(AdPositionController.this), AdPositionController.this.getLoader());
                }
                AdPositionController.finishLoad(AdPositionController.this);
                super.onAdLoaded();
                if (AdPositionController.this.isFinished() && loader != null && !loader.isInvalid() && !loader.isShown()
                        && loader.getCacheMode() != 0) {
                    if (AdPositionController.this.isCompleted()) {
                        AdLoaderCache.createDefaultSink().storeLoader(AdPositionController.this.adKey, loader);
                    } else {
                        AdLoaderCache.createReportSink().recordLoader(AdPositionController.this.adKey, loader);
                    }
                }
            }
        };
    }

    private final Map<String, AdStatus> adLoaderMap = new ConcurrentHashMap<>();

    public AdStatus getLoaderState(String str) {
        AdStatus state;
        if (adLoaderMap.containsKey(str)) {
            state = adLoaderMap.get(str);
        } else {
            state = new AdStatus();
            boolean isVisible = AdPositionManager2.getInstance().shouldShowAd(positionKey);
            state.setVisible(isVisible);
            adLoaderMap.put(str, state);
        }
        return state;
    }

    public void showWithActivity(Activity activity, AdContainer adConfig) {
        showAd(activity, -1, adConfig);
    }

    private boolean bidFlag;

    public void dispatchLoader() {
        onLoadTimeout(getLoader());
    }

    public void setHighEcpmItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem, long cacheExpireTime, long cacheCheckTime) {
        resetPendingCount();
        addFlags(FLAG_HIGH_ECPM_CONFIG);
        this.highEcpmItem = highEcpmPositionConfigItem;
        expireTime = cacheExpireTime;
        expireTime2 = cacheCheckTime;
        commitState();
    }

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

    private long cacheDuration;

    public void scheduleRelease() {
        HandlerUtils.postToMain(this::release, false);
    }

    public void requestRefresh() {
        addFlags(16);
    }

    public boolean isRefreshPending() {
        return hasFlag(16);
    }

    public long getSlotCacheTime(String str) {
        return adStatsReporter.recordTime(str);
    }

    private AdLoader currentLoader;
    private boolean debugEnabled;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    public volatile boolean getLoadTask;

    public void handleClosed() {
        if (adEventListener != null) {
            adEventListener.onAdClosed();
        }
        AdLoader loader = getLoader();
        if (loader != null && loader.isInvalid()) {
            releaseLoader(loader);
        }
    }

    public void showAd(Activity activity, int i, AdContainer adConfig) {
        if (adConfig != null) {
            adConfig2 = adConfig;
        }
        HandlerUtils.postToMainAsync(() -> doShowAd(activity, i));
    }

    public boolean isBidding() {
        return hasFlag(FLAG_LOADER_SET);
    }

    public void setSelectionStrategy(BottomAdPoolConfigHolder bottomAdPoolConfigHolder) {
        resetPendingCount();
        adCallback2 = bottomAdPoolConfigHolder;
        addFlags(FLAG_LOADER_SET);
        commitState();
    }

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

    private boolean adRequesting = false;

    public String getAdCacheKey() {
        return String.valueOf(retryCount);
    }

    public void setSlotFlag(String str, boolean z) {
        getLoaderState(str).getAdInfo().setFlag(z);
    }

    public String buildCacheKey(String str) {
        return getLoaderState(str).getTitle();
    }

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

    public void setAdPlacement(String str) {
        logTag = str;
    }

    public AdLoader createLoader(String str, String str2, int i) {
        return getAdCacheBase().obtainLoader(str, str2, i);
    }

    public AdEventListener getEventListener() {
        return adEventListener;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isSlotLoaded(String str) {
        return getLoaderState(str).isLoaded();
    }

    public boolean isBidFlagSet() {
        return hasFlag(2);
    }

    public void applyConfig(String str, RangeMatcher.MatchResult matchResult) {
        if (matchResult == null) {
            return;
        }
        AdPositionInfo adInfo = getLoaderState(str).getAdInfo();
        if (adInfo == null) {
            return;
        }
        adInfo.setAdPositionType(matchResult.mode);
        adInfo.setStgCode(matchResult.title);
        adInfo.setEcpmBase(matchResult.offset);
        adInfo.setCpm(matchResult.endOffset);
        adInfo.setAdPosName(matchResult.key);
        adInfo.setAutoStrategyType(2);
        // a strategy type configured on the position info wins over the default
        if (adInfo.getStrategyType() > 0) {
            adInfo.setAutoStrategyType(adInfo.getStrategyType());
        } else {
            adInfo.setAutoStrategyType(2);
        }
        Catalog.Section section = matchResult.route;
        if (section != null) {
            adInfo.setMaxLoadCount(section.getIndex());
            adInfo.buildPageIdentity(section.getTotal(), section.getRevision());
        }
    }

    public boolean isLoadingFinished() {
        return hasFlag(256);
    }

    public void setSlotCount(String key, int i) {
        AdStatus state = getLoaderState(key);
        state.setRetryCount(i);
    }

    public CacheStats getAdReporter() {
        return adStatsReporter.getRecord();
    }

    public boolean canShowCachedAd() {
        return hasFlag(FLAG_BIDDING_ENABLED);
    }

    public void incrementSlotCount(String str) {
        AdStatus state = getLoaderState(str);
        state.setCount(state.getCount() + 1);
    }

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

    public void setEcpmProvider(AdStrategyItem adStrategyItem) {
        resetPendingCount();
        addFlags(FLAG_BIDDER_SET);
        adCallback = adStrategyItem;
        commitState();
    }

    public void showAdDefault(Activity activity, int i) {
        showAd(activity, i, null);
    }

    public AdRequest2 getLoaderDetails() {
        AdLoader loader = getLoader();
        return loader != null ? loader.getAdRequest() : null;
    }

    public boolean isDisplayed() {
        return hasFlag(FLAG_BIDDER_SET);
    }

    public AdLoader getLoader() {
        AdLoader loader = eventListener != null ? eventListener.pollLoader() : null;
        if (loader != null) {
            AppLogger.info(StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceType()
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + loader.getAdUnitId() + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + loader.isShown() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getEcpm()
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + loader.isBidAd() + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + loader.getLoadStatus() + StringDecoder.decode(new byte[]{}, new byte[]{}) + eventListener.getAdKey());
        }
        // while requesting, an empty or invalid head of the chain falls back to the best available loader
        if (adRequesting && (loader == null || loader.isInvalid())) {
            loader = selectBestLoader();
        }
        return loader;
    }

    private CompositeListener adEventListener;
    private AdLoaderChain2 eventListener;
    private int retryCount;
    private AdContainer adConfig2;
    private BottomAdPoolConfigHolder adCallback2;
    public String adKey;
    private String adSource;
    private AdStrategyItem adCallback;
    private AdConfig2 adConfig;
    private String requestId;
    @Deprecated
    public static final String DEFAULT_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private long expireTime;
    private long expireTime2;
    private AdCacheBase adCache;
    private PositionListener positionListener;
}
