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

public class BaiduFeedAdLoader extends BiddingAdLoader2 {
    private NativeResponse nativeAd;
    private final BaiduNativeManager nativeManager;

    public BaiduFeedAdLoader(Context ctx, AdRequest2 req, PositionConfigBean.PositionConfigItem cfg,
                             AdEventListener3 listener, AdContainer container, String sid) {
        super(ctx, req, cfg, listener, container, sid);
        this.nativeManager = new BaiduNativeManager(ctx, this.codeId);
    }

    @Override
    public void loadAd() {
        RequestParameters params =
                buildRequestParameters().build();

        nativeManager.setAppSid(SdkMain.getConfigState().getBaiduAppSid());
        nativeManager.loadFeedAd(params, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int code, String msg) {
                String errStr = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg;
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + errStr);
                setErrorMessage(errStr);
                markLoadFailed();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (list == null || list.size() == 0) {
                    String err = StringDecoder.decode(new byte[]{}, new byte[]{});
                    setErrorMessage(err);
                    markLoadFailed();
                    return;
                }

                nativeAd = list.get(0);
                if (isBidding()) {
                    double ecpmRate = parseRate(nativeAd.getECPMLevel());
                    setEcpm(ecpmRate);
                }
                adRenderer = new NativeAdPresenter(context, nativeAd, adListener);
                if (adListener != null) adListener.onAdLoaded();
            }

            @Override
            public void onNoAd(int code, String msg) {
                String errStr = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg;
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + errStr);
                setErrorMessage(errStr);
                markLoadFailed();
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onLpClosed() {
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        if (adRenderer != null) {
            if (adRenderer instanceof NativeAdPresenter) {
                ((NativeAdPresenter) adRenderer).attachActivity(activity);
            }

            adRenderer.setCallback(new CompositeListener(adListener, null) {
                @Override
                public void onAdShown() {
                    super.onAdShown();
                    if (isBidding() && nativeAd != null) {
                        AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionItem().getPositionId() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeAd.getECPMLevel());
                        nativeAd.biddingSuccess(nativeAd.getECPMLevel());
                    }
                }
            });
        }

        finishShow();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void onBidLose(AdLoader adSource) {
        super.onBidLose(adSource);
        if (nativeAd != null) {
            String rate = getRateDescription();
            HashMap data = buildReportMap(adSource);
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionItem().getPositionId() +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + rate + StringDecoder.decode(new byte[]{}, new byte[]{}) + data.toString());
            nativeAd.biddingFail(rate, data);
        }
    }

    @Override
    public Object getAdObject() throws Throwable {
        return ReflectUtils.reflect(nativeAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }
}
