/*
 * Loads one feed ad through the Baidu native SDK and shows it through a renderer. The ad is sized
 * to the app screen width at a 16:9 ratio. The load callback keeps the first returned response,
 * wraps it in a renderer and reports success or failure to the base loader. In bidding mode the
 * response's ECPM level becomes this loader's price. A win is reported to the SDK once the ad is
 * shown, and a loss is reported when another loader wins. The shared response is set only by a
 * successful load, so showing, reflection and loss reporting depend on that callback having run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

/**
 * 百度信息流广告
 *
 */
public class BaiduFeedAd2 extends BiddingAdLoader2 {

    /**
     * First ad from the latest successful load; it stays null until onNativeLoad runs and is not
     * cleared by later failures.
     */
    private NativeResponse nativeResponse;
    private final BaiduNativeManager baiduManager;

    public BaiduFeedAd2(@NonNull Context context,
                        @NonNull AdRequest2 adRequest,
                        @NonNull PositionConfigBean.PositionConfigItem configItem,
                        @NonNull AdEventListener3 listener,
                        @NonNull AdContainer container,
                        @NonNull String slotId) {
        super(context, adRequest, configItem, listener, container, slotId);
        // One SDK manager per loader, built with the inherited codeId.
        baiduManager = new BaiduNativeManager(context, codeId, true);
    }

    @Override
    public boolean isBiddingEnabled() {
        // Bidding is always allowed here, while isBidding() decides whether a given load actually
        // bids.
        return true;
    }

    @NonNull
    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void loadAd() {
        int appScreenWidth = ScreenUtils.getAppScreenWidth();
        // The height is the width divided by 16/9, truncated by the cast; for example, a width of
        // 1080 gives 1080 / 1.7777778 = 607.5, which becomes 607.
        int appScreenHeight = (int) (appScreenWidth / 1.7777778F);
        RequestParameters parameters = buildRequestParameters()
                .setWidth(appScreenWidth)
                .setHeight(appScreenHeight)
                .build();
        // The app sid is read from the current config state on every load, just before the request
        // goes out.
        baiduManager.setAppSid(SdkMain.getConfigState().getBaiduAppSid());
        baiduManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failure, and the early return leaves
                // nativeResponse unchanged.
                if (list == null || list.size() == 0) {
                    setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    markLoadFailed();
                    return;
                }
                // Only the first ad is used and any others in the list are dropped.
                nativeResponse = list.get(0);
                if (isBidding()) {
                    // The SDK's ECPM level is turned into the bid value through parseRate, and
                    // only for bidding loads.
                    double rate = parseRate(nativeResponse.getECPMLevel());
                    setEcpm(rate);
                }
                // The renderer must exist before onAdLoaded fires so that a showAd call made from
                // that callback finds it.
                adRenderer = new BaiduNativeAd2(context, nativeResponse, adListener);
                ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                // With no listener, a successful load is not reported to anyone.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int code, String message) {
                // The error code is put in front of the SDK message, and onNativeFail handles
                // failures the same way.
                message = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                setErrorMessage(message);
                markLoadFailed();
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Video download and landing-page callbacks are only logged and change no loader
                // state.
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

            @Override
            public void onNativeFail(int code, String message) {
                message = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                setErrorMessage(message);
                markLoadFailed();
            }
        });
    }

    @Override
    public void showAd(@Nullable Activity activity) {
        // Without a container view the failure goes through the same path as a load failure, and
        // finishShow is not reached.
        if (adContainer == null || adContainer.getContainerView() == null) {
            AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            markLoadFailed();
            return;
        }
        if (adRenderer != null) {
            // The renderer gets the given Activity, which may be null, as its context.
            if (adRenderer instanceof BaiduNativeAd2) {
                BaiduNativeAd2 ad = (BaiduNativeAd2) adRenderer;
                ad.setContext(activity);
            }
            // The wrapper forwards the normal events to adListener through super, then adds the
            // bidding report on show.
            adRenderer.setCallback(new CompositeListener(adListener, null) {
                @Override
                public void onAdShown() {
                    super.onAdShown();
                    if (BaiduFeedAd2.this.isBidding() && nativeResponse != null) {
                        AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{})
                                + BaiduFeedAd2.this.getAdSource().getSourceName()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        // The winning price sent to the SDK is the response's own ECPM level.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // finishShow runs even when no renderer was created.
        finishShow();
    }

    @Override
    public Object getAdObject() throws Throwable {
        // Returns an internal field of the response, read by reflection under a decoded name;
        // ReflectUtils throws if that field cannot be read.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void onBidLose(@NonNull AdLoader loader) {
        // Base loss handling runs first, and the SDK report is skipped when nothing was loaded.
        super.onBidLose(loader);
        if (nativeResponse != null) {
            String rate = getRateDescription();
            HashMap biddingFailInfo = buildReportMap(loader);
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + rate
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + biddingFailInfo.toString());
            // The SDK receives this loader's rate description and a report map built from the
            // winning loader.
            nativeResponse.biddingFail(rate, biddingFailInfo);
        }
    }
}
