package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * className: RewardAdAdapter.java
 * 激励视频广告加载器
 */
public class RewardAdAdapter extends BiddingAdLoader2 {

    private RewardVideoAd rewardVideoAd;

    public RewardAdAdapter(Context context, AdRequest2 adRequest2, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener3 adListener, AdContainer adContainer, String adCodeStr) {
        super(context, adRequest2, positionConfigItem, adListener, adContainer, adCodeStr);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public void onBidLose(AdLoader adLoader) {
        super.onBidLose(adLoader);
        if (rewardVideoAd != null) {
            String rateStr = getRateDescription();
            HashMap reportMap = this.buildReportMap(adLoader);
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + getAdId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + this.codeId
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + rateStr
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + reportMap.toString());
            rewardVideoAd.biddingFail(rateStr, reportMap);
        }
    }

    @Override
    public Object getAdObject() throws Throwable {
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void showAd(Activity activity) {
        rewardVideoAd.show();
    }

    @Override
    public void loadAd() {
        /*
         * 初始化广告对象，配置相关信息，开始请求广告。
         */
        RewardVideoAd.RewardVideoAdListener listener = new RewardVideoAd.RewardVideoAdListener() {

            /**
             * 广告点击的回调方法
             */
            @Override
            public void onAdClick() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            /**
             * 视频完整播放完成的回调方法
             */
            @Override
            public void playCompletion() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdCompleted();
                }
            }

            /**
             * 关闭的回调方法
             */
            @Override
            public void onAdClose(float playScale) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String s) {
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                setErrorMessage(s);
                markLoadFailed();
            }

            /**
             * 广告加载的回调方法
             */
            @Override
            public void onAdLoaded() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            /**
             * 展示的回调方法
             */
            @Override
            public void onAdShow() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShown();
                }

                if (rewardVideoAd != null) {
                    AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            /**
             * 跳过点击的回调方法
             */
            @Override
            public void onAdSkip(float playScale) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            /**
             * 当视频素材下载失败的回调
             */
            @Override
            public void onVideoDownloadFailed() {
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                markLoadFailed();
            }

            /**
             * 当视频素材下载成功的回调
             */
            @Override
            public void onVideoDownloadSuccess() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (isBidding()) {
                    double ecpm = parseRate(rewardVideoAd.getECPMLevel());
                    setEcpm(ecpm);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRewardVerify(boolean verify) {
                // 当广告满足激励条件时的回调方法
            }
        };

        rewardVideoAd = new RewardVideoAd(context, codeId, listener, false);
        rewardVideoAd.setAppSid(SdkMain.getConfigState().getBaiduAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(buildExtraInfo(true));
        rewardVideoAd.setRequestParameters(buildRequestParameters().build());
        rewardVideoAd.load();
    }
}
