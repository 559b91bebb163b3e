package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;

public class RewardVideoAdAdapter extends BiddingAdLoader2 {
    private RewardVideoAd rewardVideoAd;

    public RewardVideoAdAdapter(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem, AdEventListener3 eventListener, AdContainer adContainer, String positionId) {
        super(context, adRequest, configItem, eventListener, adContainer, positionId);
    }

    @Override
    public boolean supportsBidding3() {
        return true;
    }

    @Override
    public AdSourceType getSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    // Reads an object nested two fields deep inside the SDK's reward video ad via reflection.
    @Override
    public Object fetchBidData() throws Throwable {
        Object adObject = ReflectUtils.reflect(this.rewardVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        Object object = ReflectUtils.reflect(adObject).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        return object;
    }

    @Override
    public void showAd(Activity activity) {
        this.rewardVideoAd.show();
    }

    @Override
    public void reportBiddingFail(AdLoader winningLoader) {
        super.reportBiddingFail(winningLoader);
        if (this.rewardVideoAd != null) {
            String secondPriceRate = getRateDescription();
            HashMap<String, Object> extraParams = buildReportMap(winningLoader);
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdConfig().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + secondPriceRate + StringDecoder.decode(new byte[]{}, new byte[]{}) + extraParams.toString());
            this.rewardVideoAd.biddingFail(secondPriceRate, extraParams);
        }
    }

    @Override
    public void loadAd() {
        this.rewardVideoAd = new RewardVideoAd(this.context, this.adCode, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                AppLogger.info(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (RewardVideoAdAdapter.this.eventListener != null) {
                    RewardVideoAdAdapter.this.eventListener.onAdShown();
                }
                if (RewardVideoAdAdapter.this.rewardVideoAd != null) {
                    AppLogger.debug(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdAdapter.this.getAdConfig().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdAdapter.this.adCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdAdapter.this.rewardVideoAd.getECPMLevel());
                    RewardVideoAdAdapter.this.rewardVideoAd.biddingSuccess(RewardVideoAdAdapter.this.rewardVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdClick() {
                AppLogger.info(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (RewardVideoAdAdapter.this.eventListener != null) {
                    RewardVideoAdAdapter.this.eventListener.onAdClicked();
                }
            }

            @Override
            public void onAdFailed(String s) {
                AppLogger.error(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                RewardVideoAdAdapter.this.setFailureMessage(s);
                RewardVideoAdAdapter.this.dispatchFailure();
            }

            @Override
            public void onAdClose(float v) {
                AppLogger.info(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (RewardVideoAdAdapter.this.eventListener != null) {
                    RewardVideoAdAdapter.this.eventListener.onAdStarted();
                    RewardVideoAdAdapter.this.eventListener.onAdClosed();
                }
            }

            @Override
            public void onAdSkip(float v) {
                AppLogger.info(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (RewardVideoAdAdapter.this.eventListener != null) {
                    RewardVideoAdAdapter.this.eventListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLogger.info(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLogger.error(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                RewardVideoAdAdapter.this.setFailureMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                RewardVideoAdAdapter.this.dispatchFailure();
            }

            @Override
            public void playCompletion() {
                AppLogger.info(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (RewardVideoAdAdapter.this.eventListener != null) {
                    RewardVideoAdAdapter.this.eventListener.onAdCompleted();
                }
            }

            @Override
            public void onRewardVerify(boolean verify) {
                AppLogger.info(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + verify);
                if (RewardVideoAdAdapter.this.eventListener != null) {
                    if (verify) {
                        AppLogger.info(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        RewardVideoAdAdapter.this.eventListener.onAdRewarded();
                    } else {
                        ((RewardEventListener) RewardVideoAdAdapter.this.eventListener).onOpen(new NamedId(-500, StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                }
            }

            @Override
            public void onAdLoaded() {
                AppLogger.info(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (RewardVideoAdAdapter.this.isBidding()) {
                    double ecpm = RewardVideoAdAdapter.this.parseRate(RewardVideoAdAdapter.this.rewardVideoAd.getECPMLevel());
                    RewardVideoAdAdapter.this.applyEcpmValue(ecpm);
                }
                if (RewardVideoAdAdapter.this.eventListener != null) {
                    RewardVideoAdAdapter.this.eventListener.onAdLoaded();
                }
            }
        }, false);
        this.rewardVideoAd.setAppSid(SdkMain.getConfigState().getSubscribeTime());
        this.rewardVideoAd.setDownloadAppConfirmPolicy(3);
        this.rewardVideoAd.setUserId(getUserId());
        this.rewardVideoAd.setExtraInfo(buildExtraInfo(true));
        this.rewardVideoAd.setRequestParameters(buildRequestParameters().build());
        this.rewardVideoAd.load();
    }
}
