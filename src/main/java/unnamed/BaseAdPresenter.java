/*
 * Runs server-to-server bidding for Kuaishou ads on top of BaseAdAdapter. onBiddingStart gets a
 * bid token from the KsAdSDK load manager, using a scene from buildKsScene, and sends it through
 * KuaiShouBiddingClient. On success it keeps the rebuilt response in bidResponse and passes the
 * price and notice URLs to onBidResult. Failures go through postReportAsync to doReport on the
 * main thread, which marks the load failed once and then sends the loss notice. onHigherBid and
 * onLowerBid fill the stored win and loss URLs with prices and send them with AdRequestTask, and
 * applyAdInfo copies app details from the loaded AdInfo into adPositionInfo.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快手广告源的竞价基类
 */
public abstract class BaseAdPresenter extends BaseAdAdapter {

    private static final int TYPE_OTHER = 2;
    private static final int TYPE_MATCHED = 1;

    /**
     * Set only after a successful bid has been rebuilt and printed as JSON; buildKsScene attaches
     * it to the scene when it is non-empty.
     */
    public String bidResponse;

    public BaseAdPresenter(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem, AdEventListener3 listener, AdContainer container,String cacheKey) {
        super(context, adRequest, configItem, listener,container,cacheKey);

    }


    /**
     * 是否支持竞价
     */
    @Override
    public boolean supportsBidding() {
        return true;
    }




    /**
     * 请求竞价
     */
    @Override
    public void onBiddingStart() {

        // With bidding off, the class falls back to the ordinary load and never requests a token.
        if (!isBidding()) {
            startNormalLoad();
            return;
        }

        // The token is null when the SDK load manager is absent; a null or empty token is reported
        // as code 504.
        String token = fetchBidToken();
        if (TextUtils.isEmpty(token)) {
            postReportAsync(String.valueOf(504), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // Both failure paths in this callback report through postReportFromCallback, which posts
        // the report to the main thread.
        KuaiShouBiddingClient.getInstance().requestBid(token, positionId, extraParam, new ResultCallback3<KuaiShouS2SBiddingBean.Resp>() {
            @Override
            public void onError(String msg) {
                postReportFromCallback(BaseAdPresenter.this, String.valueOf(510), msg);
            }

            @Override
            public void onSuccess(KuaiShouS2SBiddingBean.Resp response) {
                KuaiShouS2SBiddingBean.KsOriginResponse originResponse = response.getKsOriginResponse();
                String errorCode = String.valueOf(originResponse.getResult());
                String errorMsg = originResponse.getErrorMsg();
                List<KuaiShouS2SBiddingBean.AdBids> list = originResponse.getAdBidsList();
                // Success needs result code 1 and at least one bid; for example, result 1 with an
                // empty list falls through to the report with the SDK's own code and message.
                boolean isSuccess = originResponse.getResult() == 1L && !list.isEmpty();
                if (isSuccess) {
                    // Only the first bid is used; any later bids are ignored.
                    KuaiShouS2SBiddingBean.AdBids adBids = list.get(0);
                    boolean isSuccess1 = !TextUtils.isEmpty(String.valueOf(adBids.getBidEcpm()));
                    if (isSuccess1) {
                        String winNoticeUrl = adBids.getWinNoticeUrl();
                        long bidEcpm = adBids.getEcpm();
                        if (!TextUtils.isEmpty(winNoticeUrl)) {
                            // The bid's ecpm is written into the win URL before the response is
                            // rebuilt, so the stored JSON and the reported URL agree.
                            winNoticeUrl = winNoticeUrl.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(bidEcpm));
                        }
                        try {
                            // Replaces bid 0 with a copy carrying bidEcpm set to ecpm and the
                            // filled win URL; this is the response that is printed into
                            // bidResponse.
                            KuaiShouS2SBiddingBean.KsOriginResponse originResponse1 = originResponse.toBuilder()
                                    .setAdBids(0, originResponse.getAdBids(0).toBuilder().setBidEcpm(bidEcpm).setWinNoticeUrl(winNoticeUrl).build())
                                    .build();
                            bidResponse = JsonFormat.printToString(originResponse1);
                            // The ecpm is divided by 100 before reporting; for example, 1250
                            // becomes 12.5.
                            Double ecpm = adBids.getEcpm() / 100D;
                            BaseAdPresenter.notifyBidSuccess(BaseAdPresenter.this, bidResponse, ecpm, winNoticeUrl, adBids.getLossNoticeUrl());
                            // Returning here skips the failure report below, which is reached only
                            // when parsing or building failed.
                            return;
                        } catch (Exception e) {
                            // Any exception from rebuilding or printing becomes code 512 with a
                            // fixed message.
                            errorCode = String.valueOf(512);
                            errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                    }
                }
                // These fallbacks ensure that the report always carries a code and a message.
                if (TextUtils.isEmpty(errorCode)) {
                    errorCode = String.valueOf(512);
                }
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                postReportFromCallback(BaseAdPresenter.this, errorCode, errorMsg);
            }
        });
    }

    /**
     * 发送竞价成功通知
     */
    @Override
    public void onHigherBid() {

        // Without a stored win URL there is nothing to send.
        if (winNoticeUrls == null) {
            return;
        }

        AppLogger.debug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + getEcpm());

        // Two markers are filled: this ad's price from getEcpm and the competing higherPrice.
        String url = winNoticeUrls
                .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(getEcpm()))
                .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(higherPrice));
        AppLogger.debug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
        // The notice is sent asynchronously; its result is only logged and changes no state.
        AdRequestTask.newBuilder(SdkMain.getContext())
                .setUrl(url)
                .setSuccessListener(response -> {
                    logBidResponse(response);
                }).setErrorListener(error -> {
                    logRequestFailure(error);
                })
                .build()
                .send();
    }

    /**
     * 发送竞败通知
     */
    @Override
    public void onLowerBid() {
        // Without a stored loss URL there is nothing to send, so doReport's call here does nothing
        // either.
        if (lossNoticeUrls == null) {
            return;
        }
        // A missing lowerLoader gives an empty source type, which fails the match and leaves type
        // at 2.
        AdLoader adLoad = lowerLoader;
        String ecpmType = adLoad != null ? adLoad.getAdSource().getSourceType() : "";
        int type = TYPE_OTHER;
        if (ecpmType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            type = TYPE_MATCHED;
        }
        // A reason is chosen by source type only for TYPE_OTHER, with a default branch; a matched
        // type keeps the initial value.
        String reasonValue = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (type == TYPE_OTHER) {
            if (ecpmType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                reasonValue = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (ecpmType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                reasonValue = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (ecpmType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                reasonValue = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                reasonValue = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
        // Three markers are filled: the winning lowerPrice, the type code (1 or 2) and the reason.
        String url = lossNoticeUrls
                .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(lowerPrice))
                .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(type))
                .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), reasonValue);
        // The template is logged before substitution and the final URL after it.
        AppLogger.debug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + lossNoticeUrls);
        AppLogger.debug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
        AdRequestTask.newBuilder(SdkMain.getContext())
                .setUrl(url)
                .setSuccessListener(response -> {
                    logSuccessResponse(response);
                }).setErrorListener(error -> {
                    logVolleyError(error);
                })
                .build()
                .send();
    }


    /**
     * 是否开启竞价
     */
    @Override
    public boolean isBiddingEnabled() {
        // Delegates to isBidding, so this answer always agrees with the branch taken in
        // onBiddingStart.
        return isBidding();
    }

    /**
     * 记录广告信息
     */
    @Override
    public void applyAdInfo() {
        AdInfo adInfo;
        // The cast sits inside the try, so an ad object of another type is logged and ignored
        // instead of crashing.
        try {
            adInfo = (AdInfo) getAdObject();
            if (adInfo == null) {
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppLogger.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // With an app name, the app, corporation and package names are copied; otherwise the
        // product name is used as the app name and the other two are left unchanged. The
        // description is copied in both cases.
        if (adInfo.adBaseInfo != null) {
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                adPositionInfo.setAppName(adInfo.adBaseInfo.appName);
                adPositionInfo.setCorporationName(adInfo.adBaseInfo.corporationName);
                adPositionInfo.setPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                adPositionInfo.setAppName(adInfo.adBaseInfo.productName);
            }
            adPositionInfo.setDescription(adInfo.adBaseInfo.adDescription);
        }
    }

    /**
     * Static bridge that the anonymous bid callback uses to reach onBidResult on the outer
     * instance.
     */
    public static void notifyBidSuccess(BaseAdPresenter baseAdPresenter, String bidResponse, Double price, String winUrl, String lossUrl) {
        baseAdPresenter.onBidResult(bidResponse, price, winUrl, lossUrl);
    }



    /**
     * Copies one entry of the map into extra info as a string; a null map or a missing entry
     * leaves extra info unchanged.
     */
    public void reportExtras(Map<String, Object> extraInfo) {
        if (extraInfo == null) {
            return;
        }
        Object adExtraData = extraInfo.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adExtraData == null) {
            return;
        }
        adPositionInfo.setExtraInfo(adExtraData.toString());
    }

    public KsScene.Builder buildKsScene() {
        // positionId must parse as a long, or Long.parseLong throws NumberFormatException.
        KsScene.Builder scene = new KsScene.Builder(Long.parseLong(positionId));
        Map<String, String> map = new HashMap<>();
        // The reward callback extras carry the user id and the media extra under two fixed keys.
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getUserId());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getMediaExtra());
        scene.rewardCallbackExtraData(map);
        // A scene built after a successful bid carries bidResponse, so a later load can use the
        // won bid.
        if (!TextUtils.isEmpty(bidResponse)) {
            scene.setBidResponse(bidResponse);
        }
        return scene;
    }

    private String fetchBidToken() {
        // A null load manager yields a null token, which onBiddingStart reports as 504.
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        return KsAdSDK.getLoadManager().getBidRequestToken(buildKsScene().build());
    }

    /**
     * The runnable runs only when the load manager exists; otherwise the load is marked failed
     * with a fixed message and the runnable never runs.
     */
    public void runWhenSdkReady(Runnable runnable) {
        if (KsAdSDK.getLoadManager() == null) {
            markLoadFailed();
            setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        runnable.run();
    }

    private void postReportAsync(String code, String errorMessage) {
        // The report is posted to the main thread, so doReport's check of loadFinished and its
        // state changes happen there.
        HandlerUtils.postToMainAsync(() -> doReport(code, errorMessage));
    }

    public static void postReportFromCallback(BaseAdPresenter baseAdPresenter, String code, String errorMessage) {
        baseAdPresenter.postReportAsync(code, errorMessage);
    }

    private void doReport(String code, String errorMessage) {
        // Once the load has finished, later reports are dropped, so a late bid error cannot
        // override a finished load.
        if (loadFinished) {
            return;
        }
        markLoadFailed();
        setErrorMessage(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage);
        // A failure also sends the loss notice.
        onLowerBid();
    }

    /**
     * These four logging helpers ignore their argument and log fixed text under logTag.
     */
    private void logRequestFailure(VolleyError error) {
        AppLogger.debug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void logBidResponse(String response) {
        AppLogger.debug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void logSuccessResponse(String response) {
        AppLogger.debug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void logVolleyError(VolleyError volleyError) {
        AppLogger.debug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
