/*
 * Preloads cached ad loaders whose platform is on a server-supplied risk list, but only when the
 * given eCPM reaches a threshold. preloadAds uses a static running flag as a guard, compares the
 * eCPM with a configured or default threshold, then asynchronously POSTs for the platform
 * parameters. On response it keys those parameters by lowercase platform and passes loaders from
 * four AdLoaderCache collections through selectLoaders into one map keyed by source id. For each
 * loader that canPreload accepts, it starts a fresh AdPositionController load. The running flag is
 * cleared on the early returns and at the end of the callback, so a later call can run again.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.talratra.guang.adcore.ad.data.AbnormalParamResp;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 预加载白名单平台广告
 */
public class AdPreloader {

    /**
     * Shared by all callers. It is true from when preloadAds passes its guard until the threshold
     * check fails, the fetched list is empty, or preloading finishes in the callback, so
     * overlapping calls are dropped with a log.
     */
    private static final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Walks each sorted set of timed loaders and copies into loaderMap every loader that passes
     * five platform-list checks, marking it for preload; reporterName only labels the log lines.
     * Because loaderMap is keyed by source id, a loader selected from a later collection replaces
     * an earlier one with the same key.
     */
    private static void selectLoaders(Collection<? extends SortedSet<TimedAdLoader>> adStateCheckerList,
                                      ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap,
                                      ArrayMap<String, AdLoader> loaderMap,
                                      String reporterName) {
        // A null or empty collection only logs and adds nothing to loaderMap.
        if (adStateCheckerList == null || adStateCheckerList.isEmpty()) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + reporterName
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Null sets inside the collection are skipped rather than ending the scan.
        for (SortedSet<TimedAdLoader> adCheckerSet : adStateCheckerList) {
            if (adCheckerSet == null) {
                continue;
            }
            for (TimedAdLoader adCheckerBuilder : adCheckerSet) {
                // Entries without a loader are skipped, as every check below reads from the
                // loader.
                if (adCheckerBuilder == null || adCheckerBuilder.loader == null) {
                    continue;
                }
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + reporterName
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + adCheckerBuilder.toString());
                AdLoader loader = adCheckerBuilder.loader;
                // do select
                // 加载器所属平台
                String proId;
                // The platform id comes from the loader's ad source; without one, a fixed decoded
                // value is used so the lookup below still runs on a non-null string.
                if (loader.getAdSource() != null) {
                    proId = loader.getAdSource().getSourceType();
                } else {
                    proId = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                // 1. whiteList 是否包含加载器平台 ID
                if (!platformMap.containsKey(proId.toLowerCase())) {
                    // 忽略
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + reporterName
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + proId
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + platformMap.keySet().toString());
                    // Loaders whose lowercased platform is not a key of platformMap are not
                    // preloaded.
                    continue;
                }
                // Keys were lowercased in buildPlatformMap, so the lookup lowercases too; for
                // example, a source type of "ABC" matches the key "abc".
                AbnormalParamResp.AbnormalParam param = platformMap.get(proId.toLowerCase());
                // containsKey passed, but the stored value may still be null, so it is guarded
                // here.
                if (param == null) {
                    continue;
                }
                // 2. whiteList 中的 adId 限制
                if (!param.getAdIds().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        && !param.getAdIds().contains(loader.getAdId())) {
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + reporterName
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdId());
                    continue;
                }
                // 3. whiteList 中包含 -99，不限制 adPosType
                // 3. whiteList 中，包含广告 posType
                if (!param.getAdPosTypes().contains(-99) && !param.getAdPosTypes().contains(loader.getAdPosType())) {
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + reporterName
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdPosType());
                    // With a position-type list such as [1, 3], a loader of type 2 is skipped
                    // here, while a list that also holds -99 lets type 2 through.
                    continue;
                }
                // 4. loader 的 ecpm 需高于白名单中的 ecpm
                if (param.getEcpm() >= loader.getEcpm()) {
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + reporterName
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + loader.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + param.getEcpm());
                    continue;
                }
                // 5. 白名单不包含竞价时，跳过竞价广告
                if (!param.isIncludeBid() && (loader.isServerBidding() || loader.isClientBidding())) {
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + reporterName
                            + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    continue;
                }

                // The map key falls back to the position key when the source id is null or empty,
                // so distinct loaders sharing a key collapse into one entry.
                String sourceId = TextUtils.isEmpty(loader.getSourceId()) ? loader.getPositionKey() : loader.getSourceId();
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + reporterName
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId);
                // The flag is set on the cached loader itself before insertion, so it stays set
                // even if canPreload later rejects it or a later collection replaces the entry.
                loader.setPreload(true);
                loaderMap.put(sourceId, loader);
            } // end of inner for
        } // end of for
    }

    /**
     * POSTs a signed request for the risk platform list and reports only through observer: the
     * parsed list on success, or null when the response or parsed object is null or the request
     * errors.
     */
    private static void fetchAbnormalParams(Observer<List<AbnormalParamResp.AbnormalParam>> observer) {
        // Env mode 0 selects the first of the two endpoints; any other value selects the second.
        boolean isDebug = ComponentRegistry.getInstance(AppConfig3.class).getEnvMode() == 0;
        String url = isDebug ? StringDecoder.decode(new byte[]{}, new byte[]{}) :
                StringDecoder.decode(new byte[]{}, new byte[]{});

        // The chosen endpoint is passed through buildSign with two fixed decoded values before it
        // is used as the request URL.
        String linkUrl = DeviceInfoHelper.buildSign(url, StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        GuangJsonObjectRequest request = GuangJsonObjectRequest.newBuilder(SdkMain.getAppContext()).setUrl(linkUrl)
                .setSuccessListener(response -> {
                    List<AbnormalParamResp.AbnormalParam> list = null;
                    if (response != null) {
                        if (SdkMain.isDebugMode()) {
                            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + response.toString());
                        }
                        // fastjson maps the body onto AbnormalParamResp; only its risk platform
                        // list is forwarded, and that list may itself be null.
                        AbnormalParamResp resp = JSON.parseObject(response.toString(), AbnormalParamResp.class);
                        if (resp != null) {
                            list = resp.getRiskPlatforms();
                        }
                    }
                    // With a null observer the request still fires, but its result is ignored.
                    if (observer != null) {
                        observer.onChanged(list);
                    }
                })
                .setErrorListener(error -> {
                    if (observer != null) {
                        observer.onChanged(null);
                    }
                })
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new RetryPolicy(15 * 1000, 3, 1f))
                .build();
        // Returns right after sending; the listeners run later, so callers cannot expect the
        // observer to have fired on return.
        request.send();
    }

    /**
     * The passed loader's own controller is not reused: a fresh AdConfig2 built from the loader's
     * position key drives a new AdPositionController load.
     */
    private static void preloadLoader(Context context, AdLoader loader) {
        if (context == null || loader == null) {
            return;
        }
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionId()
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdConfig2 params = new AdConfig2(loader.getPositionKey());
        AdPositionController wrapper = new AdPositionController(context, params);
        wrapper.requestLoadWithNew();
    }

    /**
     * Indexes the list by lowercase platform name; a later entry with the same name, in any letter
     * case, overwrites an earlier one.
     */
    private static ArrayMap<String, AbnormalParamResp.AbnormalParam> buildPlatformMap(List<AbnormalParamResp.AbnormalParam> paramList) {
        ArrayMap<String, AbnormalParamResp.AbnormalParam> map = new ArrayMap<>();
        for (AbnormalParamResp.AbnormalParam param : paramList) {
            map.put(param.getPlatform().toLowerCase(), param);
        }
        return map;
    }

    /**
     * Only an ecpm at or above the risk threshold triggers the fetch and the preload.
     */
    public static void preloadAds(Context context, double ecpm) {
        // The check and the set are separate steps; the guard stops calls made while a previous
        // run is in progress, including the wait for the network response.
        if (running.get()) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        running.set(true);
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        double threshold = 500.0;
        AdStrategyConfig.RiskShowConfig riskShowConfig =  AdPositionManager2.getInstance().getExtra();
        if (riskShowConfig != null) {
            // A present config replaces the default entirely, even if its riskEcpm is lower.
            threshold = riskShowConfig.riskEcpm;
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + threshold);
        }
        // With the default 500.0, an ecpm of 499.9 returns here and 500 proceeds.
        if (ecpm < threshold) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + threshold);
            // Cleared before returning so that a later call with a higher ecpm can run.
            running.set(false);
            return;
        }
        fetchAbnormalParams(paramList -> {
            // A failed request, a null list and an empty list all end the run here and release the
            // guard.
            if (paramList == null || paramList.size() < 1) {
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                running.set(false);
                return;
            }
            ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap = buildPlatformMap(paramList);
            if (SdkMain.isDebugMode()) {
                AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(platformMap));
            }
            // One map collects choices from all four caches, so a loader reachable from several
            // caches is keyed once by its source id.
            ArrayMap<String, AdLoader> adLoaderMap = new ArrayMap<>();
            // Scan order is report sink, default sink, counter, recorder; with equal source ids,
            // the last one scanned wins.
            selectLoaders(AdLoaderCache.createReportSink().getAllSets(), platformMap, adLoaderMap,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            selectLoaders(AdLoaderCache.createDefaultSink().getAllSets(), platformMap, adLoaderMap,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            selectLoaders(AdLoaderCache.createCounter().getAllSets(), platformMap, adLoaderMap,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            selectLoaders(AdLoaderCache.createRecorder().getAllSets(), platformMap, adLoaderMap,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Preloading is started synchronously inside this callback, before the guard is
            // released.
            preloadAll(context, adLoaderMap);
            running.set(false);
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        });
    }

    private static void preloadAll(Context context, ArrayMap<String, AdLoader> adLoaderMap) {
        if (adLoaderMap == null || adLoaderMap.isEmpty()) {
            return;
        }
        // Visits each selected loader once and starts a new load only for those that canPreload
        // accepts.
        for (String sourceId : adLoaderMap.keySet()) {
            AdLoader loader = adLoaderMap.get(sourceId);
            if (loader == null) {
                continue;
            }
            if (!canPreload(loader)) {
                continue;
            }
            preloadLoader(context, loader);
        }
    }

    /**
     * Rejects a loader when its position controller is missing, completed, bidding or finished
     * loading. It also rejects one when a cache returns a loader for the controller's request id,
     * cache key, position/request/source triple or position id string; the first match returns
     * false.
     */
    private static boolean canPreload(AdLoader loader) {
        if (loader == null) {
            return false;
        }
        if (loader.getPositionController() == null) {
            return false;
        }
        AdPositionController wrapper = loader.getPositionController();
        if (wrapper.isCompleted()) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        if (wrapper.isBidding()) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        if (wrapper.isLoadingFinished()) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        if (AdLoaderCache.createReportSink().getLoader(wrapper.generateRequestId()) != null) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        // For a pass-through config the default cache is not consulted, so only the other checks
        // apply.
        boolean isThirdAd = wrapper.getAdConfig() != null && wrapper.getAdConfig().isPassThrough();
        if (!isThirdAd && AdLoaderCache.createDefaultSink().takeLoader(wrapper.getAdCacheKey(), true) != null) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        if (AdLoaderCache.createCounter().obtainLoader(wrapper.getCurrentPositionId(), wrapper.getRequestKey(), wrapper.getAdSourceId(), true) != null) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        if (AdLoaderCache.createRecorder().peekLoader(wrapper.getPositionIdString()) != null) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        // Reaching here means no state check and no cache lookup matched this controller.
        return true;
    }
}
