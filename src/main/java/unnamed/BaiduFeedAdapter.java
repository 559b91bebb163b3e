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

    public BaiduFeedAdapter(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem configItem, AdEventListener3 callback, AdContainer container, String thirdPartyAdId) {
        super(context, request, configItem, callback, container, thirdPartyAdId);
        nativeManager = new BaiduNativeManager(context, adPlaceId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void notifyBiddingFail(AdLoader loader) {
        super.notifyBiddingFail(loader);
        if (nativeResponse != null) {
            String reason = getBiddingFailReason();
            HashMap params = buildBiddingFailParams(loader);
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPlaceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + reason + StringDecoder.decode(new byte[]{}, new byte[]{}) + params.toString());
            nativeResponse.biddingFail(reason, params); // 竞价失败
        }
    }

    @Override
    public void loadAd() {
        RequestParameters.Builder requestParameters = buildRequestParameters();
        if (adContainer != null) {
            ViewGroup container = adContainer.getContainerView();
            if (container != null && container.getWidth() > 0) {
                requestParameters.setWidth(container.getWidth());
            }
        }
        nativeManager.setAppSid(SdkMain.getConfigState().getBaiduAppSid());
        nativeManager.loadFeedAd(requestParameters.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> mAdResponseList) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (mAdResponseList == null || mAdResponseList.size() == 0) {
                    setLoadFailMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    notifyLoadFailed();
                    return;
                }
                nativeResponse = mAdResponseList.get(0);
                if (isBidding()) { // 如果是竞价请求设置价格
                    double price = parseRate(nativeResponse.getECPMLevel());
                    updateBidPrice(price);
                }

                // 样式类型 37 为视频素材
                if (nativeResponse.getStyleType() == 37) {
                    //预加载视频素材物料
                    AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    nativeAd = new BaiduNativeAd2(mContext, nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    nativeAd = new BaiduNativeAd(nativeResponse, adListener);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                message = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                setLoadFailMessage(message);
                notifyLoadFailed();
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                message = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                setLoadFailMessage(message);
                notifyLoadFailed();
            }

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

    @Override
    public Object fetchBidData() throws Throwable {
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void doShow(Activity activity) {
        //设置交互(仅用于展示广告)
        if (nativeAd != null) {
            if (nativeAd instanceof BaiduNativeAd2) {
                ((BaiduNativeAd2) nativeAd).setContext(activity);
            }
            nativeAd.setCallback(new CompositeListener(adListener, null) {
                @Override
                public void onAdShown() {
                    super.onAdShown();
                    if (isBidding()) {
                        if (nativeResponse != null) {
                            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPlaceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                            nativeResponse.biddingSuccess(nativeResponse.getECPMLevel()); // 竞价成功
                        }
                    }
                }
            });
        }
        afterShow();
    }

}
