/*
 * Loads one feed ad through the Baidu native SDK, keeps the first response returned, wraps it in a
 * renderer chosen by its style type, and then signals the shared listener. In bidding mode, the
 * response's eCPM level is parsed into this loader's price at load time. That level is reported to
 * the SDK as a win once the ad is shown, or as a loss with a report map when another loader wins.
 * Both showAd and getAdObject read the stored response, so loadAd must first succeed with a
 * response for them to do anything useful.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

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

public class BaiduFeedAdLoader2 extends BiddingAdLoader2 {

    /**
     * Built once in the constructor from the inherited codeId, so codeId must already be set when
     * the superclass constructor returns.
     */
    private BaiduNativeManager baiduNativeManager;
    /**
     * Assigned only in onNativeLoad; it stays null after a failed or empty load, so both
     * bid-result reports are skipped.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdLoader2(Context context,
                              AdRequest2 adRequest,
                              PositionConfigBean.PositionConfigItem configItem,
                              AdEventListener3 listener,
                              AdContainer adContainer,
                              String rivalName) {
        super(context, adRequest, configItem, listener, adContainer, rivalName);
        baiduNativeManager = new BaiduNativeManager(context, codeId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void onBidLose(AdLoader failedLoader) {
        super.onBidLose(failedLoader);
        // Without a loaded response there is nothing to report a loss on, so only the superclass
        // handling runs.
        if (nativeResponse != null) {
            String ecpm = getRateDescription();
            HashMap<String, Object> extra = buildReportMap(failedLoader);
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{},
                    new byte[]{})+ getRequestId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + ecpm + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + extra.toString());
            // The loss report carries this loader's own rate description plus the map built from
            // the winning loader.
            nativeResponse.biddingFail(ecpm, extra);
        }
    }

    @Override
    public Object getAdObject() throws Throwable {
        // Reads a field of the SDK response by reflection to expose the underlying ad object; a
        // failed lookup or a null response surfaces as the declared Throwable.
        return ReflectUtils.reflect(nativeResponse).field(
                StringDecoder.decode(new byte[]{},
                new byte[]{})).get();
    }

    @Override
    public void showAd(Activity showContainer) {
        // With no renderer, because loading failed or has not finished, no callback is attached,
        // yet the state is still set to shown and the show is finished.
        if (adRenderer != null) {
            // Only the video-capable wrapper takes the showing activity as its context.
            if (adRenderer instanceof BaiduNativeAd2) {
                ((BaiduNativeAd2)adRenderer).setContext(showContainer);
            }
            // Wraps the shared listener so the normal shown event still fires through super, then
            // adds the bidding win report on top.
            adRenderer.setCallback(new CompositeListener(adListener, null){
                @Override
                public void onAdShown() {
                    super.onAdShown();
                    if (isBidding() && nativeResponse != null) {
                        AppLogger.debug(logTag, StringDecoder.decode(new byte[]{},
                                new byte[]{})+ getRequestId()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + nativeResponse.getECPMLevel());
                        // The win is reported with the same eCPM level that set this loader's
                        // price in onNativeLoad.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        loadState = STATE_SHOWN;
        finishShow();
    }

    @Override
    public void loadAd() {
        RequestParameters requestParameters = buildRequestParameters().build();
        // The app id is read from the current config on each load, not once at construction.
        baiduNativeManager.setAppSid(SdkMain.getConfigState().getBaiduAppSid());
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }

            @Override
            public void onNativeFail(int errCode,  String msg) {
                String message = errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg;
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + message);
                // The message is recorded first, so it is already in place when the loader is
                // marked failed.
                setErrorMessage(message);
                markLoadFailed();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // A null or empty list takes the same failure path as a no-ad result; when several
                // responses arrive, only the first is used.
                if (list != null && list.size() != 0) {
                    nativeResponse = list.get(0);
                    if (isBidding()) {
                        // The price is set only while bidding; otherwise the eCPM keeps whatever
                        // the superclass holds.
                        double rate = parseRate(nativeResponse.getECPMLevel());
                        setEcpm(rate);
                    }
                    // Style type 37 is handled by the video-capable wrapper and preloads its video.
                    if (nativeResponse.getStyleType() == 37) {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        // This wrapper gets its activity later in showAd; the cast assumes the SDK
                        // returns an XAdNativeResponse for this style, and video preloading starts
                        // immediately.
                        adRenderer = new BaiduNativeAd2(context, nativeResponse, adListener);
                        ((XAdNativeResponse)nativeResponse).preloadVideoMaterial();
                    } else {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        adRenderer = new BaiduNativeAd(nativeResponse, adListener);
                    }
                    // onAdLoaded fires only after adRenderer is assigned, so a listener that shows
                    // at once finds a renderer.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    markLoadFailed();
                }
            }

            @Override
            public void onNoAd(int errCode,  String msg) {
                String message = errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg;
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + message);
                setErrorMessage(message);
                // Same message format and failure marking as onNativeFail.
                markLoadFailed();
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        });
    }
}
