/*
 * Loads Baidu feed (native) ads through BaiduNativeManager and takes part in bidding through the
 * BiddingAdLoader2 base. loadAd sets the app sid from config and requests ads, keeps the first
 * NativeResponse, records its ECPM when bidding, wraps it in a BaiduNativeAd2 renderer, and
 * notifies the listener. showAd then binds the activity and a callback that reports a bidding win
 * at the response's own ECPM level. onBidLose reports a loss, and getAdObject reads a field out of
 * the response by reflection. Both of these act on the response that loadAd kept.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

/**
 * 百度原生广告加载器（信息流），支持竞价
 */
public class BaiduFeedAdLoader extends BiddingAdLoader2 {

    private final BaiduNativeManager nativeManager;
    private NativeResponse nativeResponse;

    public BaiduFeedAdLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem adConfig, AdEventListener3 listener, AdContainer container, String uuid) {
        super(context, adRequest, adConfig, listener, container, uuid);
        // The manager is created once per loader using the inherited codeId, which is read only
        // after super(...) has run.
        nativeManager = new BaiduNativeManager(context, codeId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void onBidLose(AdLoader nextLoader) {
        // The base handling runs first, and a loss is reported to Baidu only if a response was
        // loaded. It reports this loader's rate description and a map built from nextLoader.
        super.onBidLose(nextLoader);
        if (nativeResponse != null) {
            String ecpm = getRateDescription();
            HashMap lossMap = buildReportMap(nextLoader);
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm + StringDecoder.decode(new byte[]{}, new byte[]{}) + lossMap.toString());
            nativeResponse.biddingFail(ecpm, lossMap);
        }
    }

    @Override
    public Object getAdObject() throws Throwable {
        // 反射获取对象中的字段
        return ReflectUtils.reflect(nativeResponse)
                .field(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .get();
    }

    @Override
    public void showAd(Activity activity) {
        // 1. 将Activity绑定到 BaiduNativeAd2
        if (adRenderer != null) {
            // Only BaiduNativeAd2 renderers receive the activity; other renderer types get only
            // the callback.
            if (adRenderer instanceof BaiduNativeAd2) {
                ((BaiduNativeAd2) adRenderer).setContext(activity);
            }

            // 2. 设置广告回调事件
            adRenderer.setCallback(new CompositeListener(adListener, null) {
                @Override
                public void onAdShown() {
                    // 广告展示成功
                    super.onAdShown();
                    // A win is reported only in bidding mode and only when a response exists. The
                    // price reported is the response's own ECPM level.
                    if (isBidding() && nativeResponse != null) {
                        AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        // 以返回的价格上报竞价成功
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // The state change and finishShow run whether or not a renderer exists.
        loadState = STATE_SHOWN;
        finishShow();
    }

    @Override
    public void loadAd() {
        RequestParameters parameters = buildRequestParameters().build();
        // 初始化appSid
        nativeManager.setAppSid(SdkMain.getConfigState().getBaiduAppSid());
        // 加载信息流广告
        nativeManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onLpClosed() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // onLpClosed is passed on as onAdClosed, and only when a listener is set.
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onNativeFail(int errCode, String message) {
                // The error code is put in front of the SDK message. The combined text is stored
                // before the load is marked failed.
                message = errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                setErrorMessage(message);
                markLoadFailed();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> ads) {
                // 一次请求可返回多条广告，这里只取第一条
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty result is treated as a failed load, the same as an SDK error.
                if (ads == null || ads.size() == 0) {
                    setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    markLoadFailed();
                    return;
                }
                nativeResponse = ads.get(0);
                if (isBidding()) {
                    // The ECPM level string is turned into a number by parseRate, and it is used
                    // only when bidding.
                    double eCpm = parseRate(nativeResponse.getECPMLevel());
                    setEcpm(eCpm);
                }
                // 创建用于展示广告的 BaiduNativeAd2
                adRenderer = new BaiduNativeAd2(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int errCode, String message) {
                // No-fill is handled the same way as onNativeFail.
                message = errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                setErrorMessage(message);
                markLoadFailed();
            }

            @Override
            public void onVideoDownloadFailed() {
                // The results of video downloads are only logged and do not change the load state.
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        });
    }
}
