package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionController {
    
    private static final int FLAG_ACTIVE = 1;
    private static final int FLAG_REQUESTED = 2;
    private static final int FLAG_BIDDER_SET = 4;
    private static final int FLAG_BIDDING_ENABLED = 8;
    private static final int FLAG_LOAD_TIMEOUT = 16;
    private static final int FLAG_CLICK_DELAY = 32;
    private static final int FLAG_HIGH_ECPM_CONFIG = 64;
    private static final int FLAG_REPORT_BATCH = 128;

    @Deprecated
    public static final String DEFAULT_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final int BATCH_SIZE = 256;
    private static final int BUFFER_SIZE = 2048;

    private Context context;
    private final Handler mainHandler;
    private int loadCount = 0;

    private final AtomicBoolean destroyed = new AtomicBoolean();

    public volatile boolean getLoadTask;

    private AdContainer adConfig2;
    private final String positionKey;

    public void load(Activity activity, int retryCount) {
        if (isFinished()) {
            return;
        }
        if (loadCount == 0) {
            return;
        }
        PositionConfigBean adPositionBean = AdCacheManager.getPositionConfigOrFallback(positionKey);
        if (adPositionBean == null) {
            // Fetch the missing position config, then continue loading once it arrives
            adEventListener2 = new AdLoadCallback() {
                @Override
                public void onLoaded(PositionConfigBean positionConfigBean) {
                    AdPositionController.loadWithConfig(AdPositionController.this, activity, retryCount, positionConfigBean);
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

    public boolean isLoaded() {
        return hasBid;
    }

    public void reportEvent(String eventCode) {
        AdCacheBase requester = getRequester();
        if (isCompleted()) {
            AdLoaderCache.createDefaultSink().putLoader(eventCode, requester);
        } else if (isBidding()) {
            AdLoaderCache.createRecorder().putLoader(eventCode, requester);
        } else {
            AdLoaderCache.createReportSink().putLoader(eventCode, requester);
        }
    }

    private String logTag;

    private final AtomicBoolean cancelFlag;

    public String getCurrentPositionId() {
        return String.valueOf(retryCount);
    }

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

    public void prepare() {
        resetPendingCount();
        addFlags(512);
        addFlags(FLAG_REQUESTED);
        refreshState();
    }
    
    public boolean isFinished() {
        return destroyed.get();
    }

    private AdConfig2 adConfig;

    private AdLoadCallback adEventListener2;

    public void pause() {
        resetPendingCount();
        addFlags(FLAG_CLICK_DELAY);
        refreshState();
    }
    
    public AdPositionController(Context context, @NonNull AdConfig2 adConfig, AdContainer adContainer) {
        this(context, adConfig, adContainer, null);
    }

    private boolean isBiddingPosition = false;
    private LoadEventHandler eventListener;
    private List<AdLoaderChain2> loaderChains = new CopyOnWriteArrayList<>();

    public AdPositionController(Context context, @NonNull AdConfig2 adConfig, AdContainer adContainer, AdLoaderChain2 adEventListener) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
        String positionFromMapping;
        // 是否有映射
        if (AdConfigManager.getInstance().hasPosition(adConfig.getPositionId())) {
            positionFromMapping = adConfig.getPositionId();
            positionKey2 = positionFromMapping;
            positionFromMapping = AdConfigManager.getInstance().getPositionId(positionFromMapping);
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

    private final String positionKey2;
    private boolean hasBid;
    private long elapsedTime;
    private String requestId;
    private boolean debugEnabled;
    private String adPositionTypeName;
    private CompositeListener adEventListener;
    private int retryCount;
    private AdLoader currentLoader;
    public String adKey;
    private final AdPositionLoader adStatsReporter;
    private AdCacheBase adData;
    private long expireTime;

    public static final class AdActionHelper {
        private final AdPositionController owner;

        public AdActionHelper(AdPositionController controller) {
            this.owner = controller;
        }

        public boolean isAdAvailable() {
            return AdPositionController.isPaused(owner);
        }

        public void loadAd() {
            AdPositionController.getDelegate(owner).setAutoStrategy();
        }

        public void cancelAll() {
            AdPositionController.getDelegate(owner).setManualStrategy();
        }

        public void setListener(RangeMatcher.MatchResult matchResult) {
            AdPositionController.getDelegate(owner).syncStrategyId(matchResult);
        }

        public void reportBid(double ecpm, String stgCode, String adPositionType) {
            AdStatus state = owner.getLoaderState(adPositionType);
            AdPositionInfo info = state.getAdInfo();
            if (info != null) {
                info.setCpm(ecpm);
                info.setEcpmBase(ecpm);
                info.setStgCode(stgCode);
                info.setAdPositionType(stgCode);
            }
        }
    }

    public static class LoadCallback implements AdLoadCallback {

        private final String positionKey;
        private final AdPositionController controller;

        public LoadCallback(AdPositionController controller, String positionKey) {
            this.positionKey = positionKey;
            this.controller = controller;
        }

        private void handleLoadFailure() {
            if (controller.isDisplayed()) {
                AppLogger.info(getAdUnitTag(controller), StringDecoder.decode(new byte[]{}, new byte[]{}));
                controller.loadAndReport(positionKey);
            }
            if (getAdListener(controller) != null) {
                getAdListener(controller).onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionKey(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(controller) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        private void handleError(String msg) {
            controller.appendLog(msg);
            if (getAdListener(controller) != null) {
                getAdListener(controller).onAdFailed(msg);
            }
        }

        private void handleFailure(PositionConfigBean positionConfigBean) {
            controller.appendLog(positionConfigBean.getAdPosName());
            if (getAdListener(controller) != null) {
                getAdListener(controller).onAdFailed(positionConfigBean.getAdPosName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {

            if (controller == null || controller.isFinished()) return;

            if (getAdEventListener(controller) != null) {
                getAdEventListener(controller).onError(errorCode, errorMsg);
            }
            AdStatus loaderState = controller.getLoaderState(positionKey);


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
            failInfo.setPositionKey(positionKey);
            failInfo.setAdPosName(getPositionId(controller));
            failInfo.setLoadStartTime(expireTime);
            if (controller.isCompleted()) {
                failInfo.setResponseTime(getStartTime(controller));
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
            failInfo.setSdkName(controller.getSdkName());
            if (getAdContainer(controller) != null) {
                failInfo.setExtraJson(getAdContainer(controller).getExtraJson());
            }
            AdReporter2.reportAdFinal(failInfo);
            AnalyticsReporter2.getInstance(getAppContext(controller)).reportEvent(3, getPositionId(controller), "", "", errorMsg);
            HandlerUtils.postToMainAsync(() -> handleError(errorMsg));
        }
    }
}
