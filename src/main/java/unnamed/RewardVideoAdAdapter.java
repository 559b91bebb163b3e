/*
 * Adapts the SDK's RewardVideoAd to the BiddingAdLoader2 lifecycle. loadAd creates the ad with a
 * listener, applies the app SID, download policy, user id, extra info and request parameters, and
 * then calls load. SDK callbacks are forwarded to adListener, and failures are recorded with
 * setErrorMessage followed by markLoadFailed. For bidding, onAdLoaded stores the parsed eCPM when
 * isBidding() is true, onAdShow reports a win at the ad's own eCPM level, and onBidLose reports a
 * loss. The rewardVideoAd field is set only by loadAd, and showAd and getAdObject use it without a
 * null check.
 */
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
    /**
     * Stays null until loadAd runs, and each later loadAd call replaces it; only onBidLose guards
     * against null.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoAdAdapter(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem, AdEventListener3 eventListener, AdContainer adContainer, String positionId) {
        super(context, adRequest, configItem, eventListener, adContainer, positionId);
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    // Reads an object nested two fields deep inside the SDK's reward video ad via reflection.
    @Override
    public Object getAdObject() throws Throwable {
        // Any failure to find or read either field propagates to the caller through the declared
        // Throwable.
        Object adObject = ReflectUtils.reflect(this.rewardVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        Object object = ReflectUtils.reflect(adObject).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        return object;
    }

    @Override
    public void showAd(Activity activity) {
        // Requires a prior loadAd call; otherwise rewardVideoAd is null and this throws.
        this.rewardVideoAd.show();
    }

    @Override
    public void onBidLose(AdLoader winningLoader) {
        // The base handling runs first, and the SDK is told about the loss only if an ad instance
        // was created.
        super.onBidLose(winningLoader);
        if (this.rewardVideoAd != null) {
            String secondPriceRate = getRateDescription();
            HashMap<String, Object> extraParams = buildReportMap(winningLoader);
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + secondPriceRate + StringDecoder.decode(new byte[]{}, new byte[]{}) + extraParams.toString());
            // The SDK receives the same rate description and report map that were just logged,
            // where the map is built from the winning loader.
            this.rewardVideoAd.biddingFail(secondPriceRate, extraParams);
        }
    }

    @Override
    public void loadAd() {
        this.rewardVideoAd = new RewardVideoAd(this.context, this.codeId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                AppLogger.info(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (RewardVideoAdAdapter.this.adListener != null) {
                    RewardVideoAdAdapter.this.adListener.onAdShown();
                }
                // On display the ad reports its own eCPM level back to the SDK as the winning
                // price, after the listener has been notified.
                if (RewardVideoAdAdapter.this.rewardVideoAd != null) {
                    AppLogger.debug(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdAdapter.this.getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdAdapter.this.codeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdAdapter.this.rewardVideoAd.getECPMLevel());
                    RewardVideoAdAdapter.this.rewardVideoAd.biddingSuccess(RewardVideoAdAdapter.this.rewardVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdClick() {
                AppLogger.info(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (RewardVideoAdAdapter.this.adListener != null) {
                    RewardVideoAdAdapter.this.adListener.onAdClicked();
                }
            }

            @Override
            public void onAdFailed(String s) {
                AppLogger.error(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                // The reason is stored before the load is marked failed, so it is already in place
                // when the failure is signalled.
                RewardVideoAdAdapter.this.setErrorMessage(s);
                RewardVideoAdAdapter.this.markLoadFailed();
            }

            @Override
            public void onAdClose(float v) {
                AppLogger.info(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (RewardVideoAdAdapter.this.adListener != null) {
                    // A close is forwarded as two events, first started and then closed, in that
                    // order.
                    RewardVideoAdAdapter.this.adListener.onAdStarted();
                    RewardVideoAdAdapter.this.adListener.onAdClosed();
                }
            }

            @Override
            public void onAdSkip(float v) {
                AppLogger.info(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (RewardVideoAdAdapter.this.adListener != null) {
                    RewardVideoAdAdapter.this.adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLogger.info(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLogger.error(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A failed video download is handled like onAdFailed, so it counts as a load
                // failure even after the ad reported itself loaded.
                RewardVideoAdAdapter.this.setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                RewardVideoAdAdapter.this.markLoadFailed();
            }

            @Override
            public void playCompletion() {
                AppLogger.info(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (RewardVideoAdAdapter.this.adListener != null) {
                    RewardVideoAdAdapter.this.adListener.onAdCompleted();
                }
            }

            @Override
            public void onRewardVerify(boolean verify) {
                AppLogger.info(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + verify);
                if (RewardVideoAdAdapter.this.adListener != null) {
                    // A verified reward triggers onAdRewarded; otherwise adListener is cast to
                    // AdEventListener and receives onOpen with code -500, which requires the
                    // listener to be of that type.
                    if (verify) {
                        AppLogger.info(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        RewardVideoAdAdapter.this.adListener.onAdRewarded();
                    } else {
                        ((AdEventListener) RewardVideoAdAdapter.this.adListener).onOpen(new NamedId(-500, StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                }
            }

            @Override
            public void onAdLoaded() {
                AppLogger.info(RewardVideoAdAdapter.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The eCPM is parsed and stored before the listener hears onAdLoaded, so it is
                // already set when that callback runs.
                if (RewardVideoAdAdapter.this.isBidding()) {
                    double ecpm = RewardVideoAdAdapter.this.parseRate(RewardVideoAdAdapter.this.rewardVideoAd.getECPMLevel());
                    RewardVideoAdAdapter.this.setEcpm(ecpm);
                }
                if (RewardVideoAdAdapter.this.adListener != null) {
                    RewardVideoAdAdapter.this.adListener.onAdLoaded();
                }
            }
        }, false);
        // All configuration is applied to the new instance before load(), the last call, so the
        // request carries these settings.
        this.rewardVideoAd.setAppSid(SdkMain.getConfigState().getBaiduAppSid());
        this.rewardVideoAd.setDownloadAppConfirmPolicy(3);
        this.rewardVideoAd.setUserId(getUserId());
        this.rewardVideoAd.setExtraInfo(getMediaExtra());
        this.rewardVideoAd.setRequestParameters(buildRequestParameters().build());
        this.rewardVideoAd.load();
    }
}
