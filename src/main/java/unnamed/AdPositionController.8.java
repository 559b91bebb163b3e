package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionController {

    @Deprecated
    public static final String DEFAULT_TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private long expireTime2;
    public String requestId;
    private String adSource;
    private AdCacheBase adData;
    private long elapsedTime;
    private String adKey;
    private AdLoaderChain2 eventListener;
    private AdLoader currentLoader;
    private final String positionKey2;
    private long expireTime;
    private int retryCount;
    private boolean debugEnabled;
    private List<AdEventListener3> listeners = new CopyOnWriteArrayList<>();
    private String adPositionTypeName;
    private final String positionKey;
    private final AtomicBoolean destroyed = new AtomicBoolean();
    private Context context;
    private static final int FLAG_ACTIVE = 1;
    private static final int FLAG_REQUESTED = 2;
    private static final int FLAG_BIDDER_SET = 4;
    private static final int FLAG_BIDDING_ENABLED = 8;
    private static final int FLAG_LOAD_TIMEOUT = 16;
    private static final int FLAG_CLICK_DELAY = 32;
    private static final int FLAG_HIGH_ECPM_CONFIG = 64;
    private static final int FLAG_REPORT_BATCH = 128;
    private static final int BATCH_SIZE = 256;
    private static final int BUFFER_LIMIT = 512;
    private static final int BUFFER_SIZE = 2048;
    private static final int FLAG_LOADER_SET = 1024;

    public static long defaultTimeoutMillis = 5000L;

    public static final class AdActionHelper {
        private final AdPositionController canRequest;

        public AdActionHelper(AdPositionController controller) {
            this.canRequest = controller;
        }

        public boolean isAdAvailable() {
            return AdPositionController.isPaused(this.canRequest);
        }

        public void loadAd() {
            AdPositionController.getDelegate(this.canRequest).startLoad();
        }

        public void cancelAll() {
            AdPositionController.getDelegate(this.canRequest).cancelAll();
        }

        public void setListener(RangeMatcher.MatchResult params) {
            AdPositionController.getDelegate(this.canRequest).setListener(params);
        }

        public void reportBid(double ecpm, String adPositionType, String vadPosId) {
            AdPositionInfo posInfo = this.canRequest.getLoaderState(vadPosId).getAdInfo();
            if (posInfo != null) {
                posInfo.setCpm(ecpm);
                posInfo.setEcpmBase(ecpm);
                posInfo.setStgCode(adPositionType);
                posInfo.setAdPositionType(adPositionType);
            }

        }
    }

    public static class LoadCallback implements AdLoadCallback {
        private final AdPositionController controller;
        private final String tag;

        public LoadCallback(AdPositionController controller, String tag) {
            this.controller = controller;
            this.tag = tag;
        }

        @Override
        public void onLoaded(final PositionConfigBean config) {
            if (this.controller == null || this.controller.isFinished()) {
                return;
            }

            if (getAdEventListener(controller) != null) {
                getAdEventListener(controller).onLoaded(config);
            }

            setVAdPosId(controller, config.getVAdPosId());
            setAdPositionType(controller,config.getAdPositionType());
            setAdPositionTypeName(controller, config.getAdPositionTypeName());

            getDelegate(controller).onConfigReady(config, this.tag);
            if (!controller.isCompleted() && !controller.isBidding()) {
                controller.requestId = controller.generateRequestId();
            } else {
                controller.requestId = String.valueOf(config.getAdPositionType());
            }

            if (config.isAutoStrategy() || config.isBidStrategy()) {
                AppLogger.info(AdReporter2.logTag, controller.getRequestKey() + StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
                AdPositionManager2.getInstance().setForceLoad();
            }

            if (controller.canLoadAd()) {
                if (!TextUtils.isEmpty(getBidTokenOf(controller))) {
                    boolean added = AdLoadRegistry.getInstance().addLoader(getBidTokenOf(controller), controller);
                    if (added) {
                        AppLogger.debug(getAdUnitTag(controller), StringDecoder.decode(
                                new byte[]{}, new byte[]{}) + getPositionId(
                                controller) + StringDecoder.decode(
                                new byte[]{}, new byte[]{}) + getBidTokenOf(
                                controller) + StringDecoder.decode(
                                new byte[]{}, new byte[]{}));
                        return;
                    }

                    AppLogger.debug(getAdUnitTag(controller), StringDecoder.decode(
                            new byte[]{}, new byte[]{})
                            + getPositionId(controller) + StringDecoder.decode(
                            new byte[]{}, new byte[]{}) + getBidTokenOf(
                            controller) + StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
                }

                AdLoader loader = createLoader(controller, config);
                if (loader != null) {
                    bindLoader(controller, config, loader, this.tag);
                    return;
                }
            }

            if (controller.canShowCachedAd() && getCurrentLoader(controller) != null) {
                showAd(controller, config, getCurrentLoader(controller));
                AppLogger.debug(getAdUnitTag(controller), getPositionId(controller) + " "
                        + getBidTokenOf(controller) + StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
                return;
            }

            if (controller.hasCachedLoader() && AdCacheManager.getInstance().getCachedAd(controller.requestId) != null) {
                AppLogger.verbose(getAdUnitTag(controller), getPositionId(controller) + " "
                        + getBidTokenOf(controller) + StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
                getDelegate(controller).onLoadResult(config);
                if (getAdListener(controller) != null) {
                    getAdListener(controller).onAdLoaded();
                }

                return;
            }

            getDelegate(controller).onLoadStart(config);
            int priority = AdPositionManager2.getInstance().getAdItem(config.getAdPositionType()).priority;
            AdStatus state = controller.getLoaderState(this.tag);

            long startTime = state.getExpireTime();

            if (config.isEmpty() && !TextUtils.isEmpty(config.getStgId())) {
                AdPositionInfo info = AdPositionInfo.fromBean(config);
                info.setAdTemplate(controller.hashCode());
                AdReporter2.applyPositionLimits(info, config);
                info.setPageName(this.tag);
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
                    info.setResponseTime(getStartTime(controller));
                } else {
                    info.setResponseTime(SystemClock.uptimeMillis());
                }

                info.setSortOrder(0);
                info.setExpireMs(priority);
                info.setSourceName(controller.getSdkName());
                if (getExtraConfig(controller) != null) {
                    info.setExtraJson(getExtraConfig(controller).getJsonPayload());
                }

                AdReporter2.reportAdFinal(info);
                AppLogger.debug(getAdUnitTag(controller), getPositionId(controller) + " "
                        + getBidTokenOf(controller) + StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
                HandlerUtils.postToMainAsync(() -> handleFailure(config));
                return;
            }

            long loadStartTime = SystemClock.uptimeMillis();
            state.setTimestamp(loadStartTime);
            AdPositionInfo adInfo = AdPositionInfo.fromBean(config);
            adInfo.setPageName(this.tag);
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
            if (getExtraConfig(controller) != null) {
                adInfo.setExtraJson(getExtraConfig(controller).getJsonPayload());
            }

            adInfo.setPredictEcpmValue(controller.getPrice());
            AdReporter2.applyPositionLimits(adInfo, config);
            state.addInfo(adInfo);

            AdPositionInfo info = AdPositionInfo.fromBean(config);
            AdReporter2.applyPositionLimits(info, config);
            info.setPageName(this.tag);
            info.setAdTemplate(controller.hashCode());
            info.setPosKey(getPositionId(controller));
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
                info.setResponseTime(getStartTime(controller));
            } else {
                info.setResponseTime(SystemClock.uptimeMillis());
            }

            info.setSortOrder(0);
            info.setExpireMs(priority);
            info.setSourceName(controller.getSdkName());
            if (getExtraConfig(controller) != null) {
                info.setExtraJson(getExtraConfig(controller).getJsonPayload());
            }

            AdReporter2.reportAdFinal(info);
            controller.appendLog(
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + getSessionKey(controller));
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
                    new byte[]{}, new byte[]{}) + getSessionKey(
                    controller) + StringDecoder.decode(
                    new byte[]{}, new byte[]{}) + getPositionId(controller) + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            AppLogger.verbose(getAdUnitTag(controller), StringDecoder.decode(
                    new byte[]{}, new byte[]{}) + getSessionKey(controller) + StringDecoder.decode(
                    new byte[]{}, new byte[]{}) + getPositionId(controller) + StringDecoder.decode(
                    new byte[]{}, new byte[]{}) + config.getVAdPosId());
            loadPositionConfig(controller, this.tag, config);
            if (getLoaderChain(controller) == null) {
                AppLogger.error(getAdUnitTag(controller),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + getSessionKey(controller)
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId(controller)
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
                HandlerUtils.postToMainAsync(() -> handleLoadFailure());
                return;
            }

            dispatchTag(controller, this.tag);
            AppLogger.verbose(getAdUnitTag(controller), StringDecoder.decode(new byte[]{},
                    new byte[]{}) + getPositionId(controller));
            setLoadingState(controller, false);
            getLoaderChain(controller).onReset();
            int retryDelay = controller.getRetryDelay();
            getHandler(controller).removeCallbacksAndMessages(null);
            Handler handler = getHandler(controller);
            handler.postDelayed(() -> onLoadStarted(controller),
                    getLoaderChain(controller).getRequestTime() * retryDelay);
        }
    }
}
