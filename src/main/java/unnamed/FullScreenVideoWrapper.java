/*
 * Wraps a Baidu FullScreenVideoAd as a bidding ad loader. loadAd builds the SDK ad with a callback
 * listener, applies the request parameters and the app SID from SdkMain config, then starts the
 * load. SDK callbacks are forwarded to the inherited adListener, and both failure callbacks call
 * setErrorMessage and then markLoadFailed. In bidding mode the parsed eCPM level is stored when
 * the video download succeeds, before adListener.onAdLoaded fires. A win is reported to the SDK
 * when the ad shows, and a loss is reported from onBidLose. The fullScreenAd field is shared by
 * every method and is null until loadAd runs, so showAd and getAdObject need loadAd to have run
 * first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * 全屏视频广告封装类
 */
public class FullScreenVideoWrapper extends BiddingAdLoader2 {

    /**
     * Assigned only in loadAd. onBidLose and onAdShow check it for null before using it.
     */
    private FullScreenVideoAd fullScreenAd;

    public FullScreenVideoWrapper(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem item,
                                  AdEventListener3 listener, AdContainer container, String codeId) {
        super(context, request, item, listener, container, codeId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public void onBidLose(AdLoader loader) {
        // The base-class loss handling runs first. The SDK is told of the loss only when an ad
        // object was created.
        super.onBidLose(loader);
        if (fullScreenAd != null) {
            // The rate text and the report map both come from inherited helpers and are passed
            // together to biddingFail.
            String failRate = getRateDescription();
            HashMap<String, Object> failReportExt = buildReportMap(loader);
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdInfo().getAdTypeName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + failRate + StringDecoder.decode(new byte[]{}, new byte[]{}) + failReportExt.toString());
            fullScreenAd.biddingFail(failRate, failReportExt);
        }
    }

    @Override
    public Object getAdObject() throws Throwable {
        // Reads two fields in turn by reflection: first a field of the SDK ad object, then a field
        // of the object found there. The field names come from StringDecoder, and any reflection
        // failure propagates out as a Throwable.
        Object adInfo = ReflectUtils.reflect(fullScreenAd)
                .field(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .get();
        Object data = ReflectUtils.reflect(adInfo)
                .field(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .get();
        return data;
    }

    @Override
    public void showAd(Activity activity) {
        fullScreenAd.show();
    }

    @Override
    public void loadAd() {
        // Every forward to adListener in this listener is guarded, because adListener may be null.
        fullScreenAd = new FullScreenVideoAd(context, codeId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdClick() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String message) {
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // This is the same failure path as onVideoDownloadFailed: store the message, then
                // mark the load failed.
                setErrorMessage(message);
                markLoadFailed();
            }

            @Override
            public void onAdLoaded() {
                // Only logs. Listeners are told the ad is loaded from onVideoDownloadSuccess, once
                // the video itself is ready.
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdShow() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShown();
                }
                // Reports a bidding win at show time, using the ad's own eCPM level as the price.
                if (fullScreenAd != null) {
                    AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdInfo().getAdTypeName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + fullScreenAd.getECPMLevel());
                    fullScreenAd.biddingSuccess(fullScreenAd.getECPMLevel());
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                markLoadFailed();
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only a bidding loader records a price. The eCPM level string is converted by
                // parseRate and stored with setEcpm before adListener hears the ad is loaded.
                if (isBidding()) {
                    double ecpm = parseRate(fullScreenAd.getECPMLevel());
                    setEcpm(ecpm);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void playCompletion() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdCompleted();
                }
            }
        }, false);

        // Request parameters and the app SID must be set after construction and before load() so
        // that they apply to this request.
        fullScreenAd.setRequestParameters(buildRequestParameters().build());
        fullScreenAd.setAppSid(SdkMain.getConfigState().getBaiduAppSid());
        fullScreenAd.load();
    }
}
