package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionController {
    @Deprecated
    public static final String DEFAULT_TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static long defaultTimeoutMillis = 5000L;

    // 配置 & 上下文
    private Context context;
    private final String positionKey;

    private static final int FLAG_REQUESTED = 0x02;
    private static final int FLAG_BIT_2 = 0x04;
    private static final int FLAG_CLICK_DELAY = 0x20;
    private static final int FLAG_BIT_11 = 0x800;

    private final String positionKey2;
    private String adPositionTypeName;
    private AdConfig2 adConfig;
    private AdContainer adConfig2;

    private int adPositionType;

    // 状态标志位
    private int loadCount = 0;

    private String adSource;
    private AdLoader currentLoader;
    private AdLoaderChain2 eventListener;

    private boolean adRequesting = false;
    private AdLoader cachedLoader = null;
    private final Map<String, AdStatus> adLoaderMap = new ConcurrentHashMap<>();
    private AdLoadCallback adEventListener2;
    private CompositeListener adEventListener;
    private AdStrategyItem adCallback;
    private String logTag;
    private String requestId;
    private long elapsedTime;
    private boolean debugEnabled;
    private final AtomicBoolean destroyed = new AtomicBoolean();
    private final AtomicBoolean cancelFlag;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private long cacheDuration;
    private long expireTime;
    private boolean hasBid;
    private boolean bidFlag;
    private AdCacheBase adData;
    private final AdDelegate adStatsReporter;

    public static final class AdActionHelper {
        private final AdPositionController canRequest;

        public AdActionHelper(AdPositionController controller) {
            this.canRequest = controller;
        }

        public boolean isAdAvailable() {
            return AdPositionController.isPaused(this.canRequest);
        }

        public void loadAd() {
            AdPositionController.getDelegate(this.canRequest).setAutoStrategy();
        }

        public void cancelAll() {
            AdPositionController.getDelegate(this.canRequest).setManualStrategy();
        }

        public void setListener(RangeMatcher.MatchResult result) {
            AdPositionController.getDelegate(this.canRequest).syncStrategyId(result);
        }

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

    private void startRequest(String key, PositionConfigBean bean) {
        // 1. 校验配置
        if (bean.getAdConfig() == null && !bean.isBidStrategy()) {
            return;
        }

        // 2. 释放上一次的加载链
        if (this.eventListener != null) {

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

            this.bidFlag = false;
            this.eventListener.markReleased();
        }

        // 3. 计算耗时与请求模式
        long elapsed = SystemClock.uptimeMillis() - this.elapsedTime;
        boolean bidMode = this.isExpired() || this.isDisplayed() || this.isFlag32() || this.isCompleted() || this.isBidding();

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
        this.eventListener = AdLoadDispatcher.loadAds(params);

    }

    public static int setAdPositionType(AdPositionController controller, int adPositionType) {
        controller.adPositionType = adPositionType;
        return adPositionType;
    }

    private void clearFlags(int flags) {
        this.loadCount &= ~flags;
    }

    private void loadAndShow(Activity activity, int level, PositionConfigBean bean) {
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.positionKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + (this.eventListener != null) + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.debugEnabled + StringDecoder.decode(new byte[]{}, new byte[]{}) + this);
        if (this.isFinished() || this.loadCount == 0 || bean == null) {
            return;
        }
        AdLoader loader = this.getLoader();
        if (this.debugEnabled && loader != null) {
            this.adRequesting = true;
            this.cachedLoader = loader;
            this.showAdDefault(activity, level);
            return;
        }
        this.requestId = bean.getVAdPosId();
        this.adPositionType = bean.getAdPositionType();
        this.adPositionTypeName = bean.getAdPositionTypeName();
        AdLoader selectedLoader = this.selectBestLoader();
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedLoader);
        if (!(selectedLoader == null || selectedLoader.isLoaded() || this.canReuseLoader(bean, selectedLoader))) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedLoader.getPlatformName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedLoader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedLoader.getLoaderType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedLoader.isRedirect() + StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedLoader.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedLoader.getState() + StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedLoader.getCreateTime() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.adSource);
            if (selectedLoader.isRedirect()) {
                selectedLoader = selectedLoader.rebuild(activity, this, this.adConfig2, this.adSource, this.adEventListener);
                if (selectedLoader != null && this.eventListener != null) {
                    selectedLoader.attachChain(this.eventListener);
                }
            }
            if (selectedLoader != null) {
                adStatsReporter.startRequest(this, this.positionKey, this.adSource);
                this.adRequesting = true;
                this.cachedLoader = selectedLoader;
                String adKey = this.eventListener != null ? this.eventListener.getAdKey() : this.getAdSourceName();
                AdReporter2.reportPair(this.positionKey, adKey);
                selectedLoader.show(activity, level, true);

                // 检测缓存是否已加载
                AdStatus status = this.getLoaderState(adKey);
                if (status != null && status.isLoaded()) {
                    this.showCachedAd(bean);
                }
                return;
            }
        }
        this.reportRequest(bean, level);
        if (this.adEventListener != null) {
            NamedId type = new NamedId();
            type.setId(701);
            type.setName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.adEventListener.onDismiss(type);
        }
    }

    private void releaseLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }
        loader.clearListener();
        loader.destroy();
    }

    public static CompositeListener getAdListener(AdPositionController controller) {
        return controller.adEventListener;
    }

    public static void startLoad(AdPositionController controller) {
        controller.resetState();
    }

    private void release() {
        AppLogger.debug(logTag, this + StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.destroyed.set(true);
        CompositeListener adEventListener = this.adEventListener;
        if (adEventListener != null) {
            adEventListener.setPrimaryListener(null);
        }
        AdLoader loader = this.getLoader();
        if (loader != null) {
            if (!AdLoadRegistry.getInstance().canLoad(this)) {
                AppLogger.debug(logTag, this + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (loader.isLoaded()) {
                AppLogger.debug(logTag, this + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader);
                this.releaseLoader(loader);
            }
        }
        this.context = null;
        this.adConfig2 = null;
    }

    public static AdLoadCallback getAdEventListener(AdPositionController controller) {
        return controller.adEventListener2;
    }

    private void loadAdAsync() {
        HandlerUtils.postToMainAsync(() -> this.deliverResult());
    }

    private void deliverResult() {
        if (this.highEcpmItem != null) {
            String key = AdReporter2.getDeviceId();
            AdStatus status = this.getLoaderState(key);
            status.setExpireTime(cacheDuration);
            if (this.highEcpmItem.isSuccess()) {
                new LoadCallback(this, key).onLoaded(this.highEcpmItem);
            } else {
                new LoadCallback(this, key).onLoadFailed(-1, this.highEcpmItem.errorMsg);
            }
        } else {
            CompositeListener adEventListener = this.adEventListener;
            if (adEventListener != null) {
                adEventListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public static AdLoader createLoader(AdPositionController controller, PositionConfigBean bean) {
        return controller.buildLoader(bean);
    }

    public static AdPositionController copyController(AdPositionController controller) {
        Context ctx = controller.context;
        if (ctx == null) {
            ctx = SdkMain.getAppContext();
        }
        AdContainer container = controller.adConfig2;
        if (container != null) {
            container.release();
        }
        return new AdPositionController(ctx, controller.adConfig, controller.adConfig2);
    }

    private void addFlags(int flags) {
        this.loadCount |= flags;
    }

    public static String setVAdPosId(AdPositionController controller, String vAdPosId) {
        controller.requestId = vAdPosId;
        return vAdPosId;
    }

    private void unregister() {
        this.cancelFlag.compareAndSet(true, false);
        if (!this.debugEnabled) {
            AdLoadRegistry.getInstance().cancelLoad(this);
        }
    }

}
