package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdPositionController {
    private static final int FLAG_BIDDING_ENABLED = 8;

    private final String positionKey;
    private final AdPositionLoader adStatsReporter;
    private int retryCount;

    private AdLoader currentLoader;
    public String adKey;

    private boolean hasBid, adRequesting = false;

    private int loadCount = 0;
    private AdLoader cachedLoader = null;

    private AdLoaderChain2 eventListener;

    // Property: Bid Limit eCPM
    public Double getBidLimitEcpm() {
        return highEcpmItem == null ? null : highEcpmItem.bidLimitEcpm;
    }

    public boolean isFlag32() {
        return hasFlag(32);
    }

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private String adSource;

    private BottomAdPoolConfigHolder adCallback2;
    private AdStrategyItem adCallback;

    /** Copy loader info into the ad info of the matching ad status */
    public void copyLoaderInfo(String openId, AdLoader loader) {
        AdStatus status = getLoaderState(openId);
        AdInfo info = loader.getAdInfo();
        AdInfo infoDst = status.getAdInfo();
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

    public boolean isReadyToShow() {
        if (eventListener != null && eventListener.isAvailable()) {
            return !canReuseLoader(null, getLoader());
        }
        return false;
    }

    /**
     * Load ad and report ad status
     */
    public synchronized void loadAndReport(String s) {
        AdStatus adStatus = getLoaderState(s);

        boolean isLoadedSuccess = adStatus.isLoaded();
        int count = adStatus.getCount();
        int minShow = adStatus.getRetryCount();
        int loadPriority = adStatus.getPriority();
        String extraTag = adStatus.getTitle();
        AdInfo adInfo = adStatus.getAdInfo();
        int sceneCount = adInfo.getSceneCount();
        boolean isAutoLoad = adInfo.isLoadEnabled();
        String loadReason = adInfo.getUseLocalStgReason();

        adInfo.setAdPriority(adStatsReporter.getCurrentAdId());

        int handled;
        if (!isLoadedSuccess) {
            AdLoader loader = getLoader();

            long loadStartTime = adInfo.getLoadStartTime();
            long respTime = SystemClock.uptimeMillis();
            if (cachedLoader != null && cachedLoader.getLoaderKey().equals(s)) {
                if (loader == null || loader.getEcpm() < cachedLoader.getEcpm()) {
                    loader = cachedLoader;
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId());
                }
            }
            // Has available loader
            if (loader != null) {
                AdInfo reportInfo;
                if (loader.isShared() && (!loader.getLoaderKey().equals(s))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (isDisplayed()) {
                        adInfo.setSourceName(adInfo.getPageSource());
                        adInfo.setRewardKey(adInfo.getStgName());
                        adInfo.setAdEcpmFloor(adInfo.getEcpm());
                        adInfo.setAdMode(adInfo.getStrategyName());
                        adInfo.setCacheTime(SystemClock.elapsedRealtime() - adCallback.getTimestamp());
                    }
                    reportInfo = adInfo;
                } else {
                    reportInfo = loader.getAdInfo();
                    reportInfo.setPageName(loader.getSourceId());
                    if (isDisplayed()) {
                        reportInfo.setSourceName(loader.getSourceId());
                        reportInfo.setRewardKey(loader.getSource().getName());
                        reportInfo.setAdEcpmFloor(loader.getEcpm());
                        reportInfo.setAdMode(loader.getAdInfo().getStrategyName());
                        reportInfo.setCacheTime(loader.getLoadedTime() - adCallback.getTimestamp());
                    }
                }
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, StringDecoder.decode(new byte[]{}, new byte[]{}) + reportInfo.getPageSource() + StringDecoder.decode(new byte[]{}, new byte[]{}) + reportInfo.getAdSlotIndex() + StringDecoder.decode(new byte[]{}, new byte[]{}) + reportInfo.getEcpm());

                fillReportStatus(reportInfo, getAdReporter());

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

                long startTime = adStatus.getTimestamp();
                long duration = respTime - startTime;
                if (duration <= 0) duration = SystemClock.uptimeMillis() - startTime;
                adStatsReporter.setUptime(duration);
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + reportInfo.getPageSource() + StringDecoder.decode(new byte[]{}, new byte[]{}) + duration);
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AdReporter2.reportAdTiming(reportInfo, startTime, respTime, duration);
                adStatus.setLoaded(true);
                if (adStatus.isSkipped()) {
                    adStatus.setSkipped(false);
                    adStatsReporter.reportNodeDone(eventListener);
                }
                AdInfo info = loader.getAdInfo();
                BidRecordCache.getInstance().recordBid(true, info.getAdSourceName(), loader.getSourceType(), info.getAdSlotIndex(), loader.getSourceId(), loader.getPositionType(), info.getEffectiveEcpm(), info.getStgName(), false, System.currentTimeMillis());
            } else {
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
            handled = 1;
        } else {
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey, StringDecoder.decode(new byte[]{}, new byte[]{}));
            handled = 0;
        }

        applyAdKey(adKey);

        if (handled != 0) {
            showCachedAd(null);
        }
    }

    public void markFlag512() {
        resetPendingCount();
        addFlags(512);
        addFlags(32);
        refreshLoadState();
    }

    public AdLoaderChain2 createRenderer() {
        return eventListener;
    }

    public String getAdSourceName() {
        return adSource;
    }

    public void setLoader(AdLoader loader) {
        resetPendingCount();
        addFlags(FLAG_BIDDING_ENABLED);
        currentLoader = loader;
        refreshLoadState();
    }

    public boolean isCompleted() {
        return hasFlag(64);
    }

    public void resetCacheFlags() {
        resetPendingCount();
        addFlags(256);
        addFlags(32);
        refreshLoadState();
    }

    /**
     * Get or create ad loader
     */
    public AdLoader getOrCreateLoader(boolean cacheOnly, boolean allowCache) {
        String adId = generateRequestId();
        String adCacheKey = getAdCacheKey();
        String positionIdString = getCurrentPositionId();
        String requestId = getPositionIdString();
        List<AdLoader> loaders = new ArrayList<AdLoader>();

        if (cacheOnly) {
            loaders.add(AdLoaderPools.cacheLoaders().findByCacheKey(adCacheKey, allowCache));
        }

        loaders.add(AdLoaderPools.positionLoaders().findByPosition(positionIdString, getRequestKey(), getAdSourceId(), allowCache));
        loaders.add(AdLoaderPools.requestLoaders().findByRequestId(adId, allowCache));

        PositionConfigBean adConfig = AdCacheManager.getPositionConfigOrFallback(positionKey);

        if (BottomAdPoolManager.getInstance().canShowAd(positionKey, adConfig)) {
            loaders.add(AdLoaderPools.bottomPoolLoaders().findByPositionId(requestId));
        }

        Collections.sort(loaders, new LoaderComparator());

        return loaders.get(0);
    }

    public boolean isFlag2048() {
        return hasFlag(2048);
    }

}
