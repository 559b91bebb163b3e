/*
 * Connects the Baidu native feed SDK to the BiddingAdLoader2 flow. The constructor builds a
 * BaiduNativeManager for codeId. loadAd requests a feed, keeps the first response, sets the eCPM
 * when bidding, picks a renderer by style type and notifies adListener. onBidLose reports a lost
 * bid to that response. showAd wraps the listener so that a successful bid is reported when the ad
 * is shown. nativeResponse stays null until a load succeeds, so every bid report is skipped before
 * then.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

/**
 * 【模块】百度
 * 【功能】自渲染Feed广告加载适配类
 */

public class BaiduFeedAdapter extends BiddingAdLoader2 {
    private BaiduNativeManager nativeManager;
    private NativeResponse nativeResponse;

    /**
     * The manager is created after super(...) returns, so it uses codeId as the base class left
     * it.
     */
    public BaiduFeedAdapter(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem configItem, AdEventListener3 callback, AdContainer container, String thirdPartyAdId) {
        super(context, request, configItem, callback, container, thirdPartyAdId);
        nativeManager = new BaiduNativeManager(context, codeId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    /**
     * Runs the base loss handling first. Only if a response has loaded does it send biddingFail,
     * with getRateDescription() as the reason and buildReportMap(loader) as parameters.
     */
    @Override
    public void onBidLose(AdLoader loader) {
        super.onBidLose(loader);
        if (nativeResponse != null) {
            String reason = getRateDescription();
            HashMap params = buildReportMap(loader);
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + reason + StringDecoder.decode(new byte[]{}, new byte[]{}) + params.toString());
            nativeResponse.biddingFail(reason, params); // 竞价失败
        }
    }

    @Override
    public void loadAd() {
        RequestParameters.Builder requestParameters = buildRequestParameters();
        // Width is set only when the container is laid out (width > 0); otherwise the builder
        // keeps its own default.
        if (adContainer != null) {
            ViewGroup container = adContainer.getContainerView();
            if (container != null && container.getWidth() > 0) {
                requestParameters.setWidth(container.getWidth());
            }
        }
        // The app sid is read from SdkMain's config state on every load, so config changes apply
        // to the next request.
        nativeManager.setAppSid(SdkMain.getConfigState().getBaiduAppSid());
        nativeManager.loadFeedAd(requestParameters.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> mAdResponseList) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failed load and sets no renderer.
                if (mAdResponseList == null || mAdResponseList.size() == 0) {
                    setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    markLoadFailed();
                    return;
                }
                // Only the first response is used; any others in the list are ignored.
                nativeResponse = mAdResponseList.get(0);
                if (isBidding()) { // 如果是竞价请求设置价格
                    // parseRate turns Baidu's eCPM level string into the numeric price the bidding
                    // flow compares.
                    double price = parseRate(nativeResponse.getECPMLevel());
                    setEcpm(price);
                }

                // 样式类型 37 为视频素材
                if (nativeResponse.getStyleType() == 37) {
                    //预加载视频素材物料
                    AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Style 37 needs the Context-aware BaiduNativeAd2 and a video preload; the
                    // cast requires the response to be an XAdNativeResponse.
                    adRenderer = new BaiduNativeAd2(context, nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    adRenderer = new BaiduNativeAd(nativeResponse, adListener);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // Both failure callbacks prefix the SDK error code to the message, then mark the load
            // failed.
            @Override
            public void onNativeFail(int errorCode, String message) {
                message = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                setErrorMessage(message);
                markLoadFailed();
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                message = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                setErrorMessage(message);
                markLoadFailed();
            }

            // Logging only; video download results do not change the load state.
            @Override
            public void onVideoDownloadSuccess() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

            }

            @Override
            public void onVideoDownloadFailed() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onLpClosed() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

    /**
     * Reads a field of the loaded response by reflection; any reflection failure propagates
     * through the throws clause.
     */
    @Override
    public Object getAdObject() throws Throwable {
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void showAd(Activity activity) {
        //设置交互(仅用于展示广告)
        if (adRenderer != null) {
            // BaiduNativeAd2 receives the showing Activity, replacing the loader context it was
            // built with.
            if (adRenderer instanceof BaiduNativeAd2) {
                ((BaiduNativeAd2) adRenderer).setContext(activity);
            }
            // CompositeListener forwards to adListener; the override adds the win report after
            // super.onAdShown().
            adRenderer.setCallback(new CompositeListener(adListener, null) {
                @Override
                public void onAdShown() {
                    super.onAdShown();
                    if (isBidding()) {
                        if (nativeResponse != null) {
                            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                            // Reports the same eCPM level string that parseRate priced at load
                            // time.
                            nativeResponse.biddingSuccess(nativeResponse.getECPMLevel()); // 竞价成功
                        }
                    }
                }
            });
        }
        // Called whether or not a renderer exists.
        finishShow();
    }

}
