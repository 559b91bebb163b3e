package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 优量汇激励视频广告 Adapter 封装
 */
public class RewardVideoAdapter extends GdtRewardBidLoader {

    /** 优量汇激励视频广告 */
    private RewardVideoAD rewardVideoAD;
    /** 广告是否已加载 */
    private boolean adLoaded;
    /** 是否已调用展示 */
    private boolean adShowing;
    private String posKey;

    private ArrayList<String> extraTags;

    public RewardVideoAdapter(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem positionPriority, AdEventListener3 tAdListener, AdContainer adBase,
                              String reqId
    ) {

        super(context, request, positionPriority, tAdListener, adBase,
                reqId
        );
        adLoaded = false;
        adShowing = false;

        posKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + positionPriority.getAdPositionType() + hashCode();

        extraTags = new ArrayList<>();
        extraTags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraTags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraTags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraTags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));

    }
    @Override
    public void createRewardAd() {
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {

                AppLogger.debug(tag, RewardVideoAdapter.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adSlot);

                // 只处理首次加载回调
                if (adLoaded) return;
                adLoaded = true;
                onBidResult(rewardVideoAD.getECPM(), rewardVideoAD.getECPMLevel());
                handleExtras(rewardVideoAD.getExtraInfo());
                loadSucceeded = true;
                if (callback != null) {
                    // 通知广告已经填充
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                AppLogger.debug(tag, RewardVideoAdapter.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADShow() {

                AppLogger.debug(tag, RewardVideoAdapter.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adSlot);

                boolean keywordsRemoved = ActivityAdTracker.getInstance().removeKeywords(posKey);
                reporter.setShowLimitEnabled(keywordsRemoved);
                boolean duplicate = ActivityAdTracker.getInstance().checkDuplicate(StringDecoder.decode(new byte[]{}, new byte[]{}), reporter.getAdVersion());
                reporter.setEcpmDuplicate(duplicate);

                if (callback != null) {
                    callback.onAdShown();
                }
            }

            @Override
            public void onADExpose() {

                AppLogger.debug(tag, RewardVideoAdapter.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adSlot);

            }

            @Override
            public void onADClick() {

                AppLogger.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (callback != null) {
                    // 报告广告点击
                    reporter.setDuplicateTouch(ActivityAdTracker.getInstance().isDuplicateTouch());
                    callback.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete() {
                AppLogger.debug(tag, RewardVideoAdapter.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (callback != null) {
                    callback.onAdCompleted();
                }
            }

            @Override
            public void onADClose() {

                AppLogger.debug(tag, RewardVideoAdapter.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (callback != null) {
                    callback.onAdDismissed();
                    reporter.setDuplicateTouch(ActivityAdTracker.getInstance().isDuplicateTouch());
                    callback.onAdClosed();
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                AppLogger.debug(tag, RewardVideoAdapter.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object transId = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLogger.debug(tag, RewardVideoAdapter.this.toString() + transId);
                if (callback != null) {
                    callback.onAdRewarded();
                }
            }

            @Override
            public void onError(AdError adError) {
                AppLogger.debug(tag, RewardVideoAdapter.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adSlot + StringDecoder.decode(new byte[]{}, new byte[]{}) + (adError != null ? adError.getErrorMsg() : ""));
                if (adError == null) return;
                int errorCode = adError.getErrorCode();
                String errMsg = adError.getErrorMsg();
                // 已加载后出错
                if (adLoaded) {
                    ActivityAdTracker.getInstance().removeKeywords(posKey);
                    recordErrorMessage(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                    RewardVideoAdapter.this.onBidError(errorCode, errMsg);
                } else {
                    RewardVideoAdapter.this.reportBidToServer("", 0, 3);
                    recordFailMessage(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                    reloadAd();
                }
            }
        };
        // 创建优量汇广告
        {
            rewardVideoAD = createRewardVideoAd(context, adSlot, rewardVideoADListener, volumeOn);
        }

        rewardVideoAD.loadAD();
    }

    @Override
    public boolean isVideoAd() {
        return true;
    }

    @Override
    public boolean isRewardable() {
        return true;
    }
    @Override
    public boolean isAdReady() {
        return adShowing || rewardVideoAD != null && rewardVideoAD.hasShown();
    }
    @Override
    public boolean isActivityReady() {
        return true;
    }
    @Override
    public void onBidReady(String winNotificationUrl, int winPrice) {
        if (rewardVideoAD != null) {
            AppLogger.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdPriority().getVideoUrl() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adSlot + StringDecoder.decode(new byte[]{}, new byte[]{}) + winNotificationUrl + StringDecoder.decode(new byte[]{}, new byte[]{}) + winPrice);
            rewardVideoAD.sendLossNotification(winPrice, 1, winNotificationUrl);
        }
    }
    @Override
    public void onRewardReady() {
        LiteAbstractAD adNoPatience = rewardVideoAD;
        if (adNoPatience != null)
            adNoPatience.sendWinNotification(winPrice);
    }
    @Override
    public void showAd(Activity context) {
        if (adShowing) {
            AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (rewardVideoAD != null) {
            if (!rewardVideoAD.hasShown()) {
                // 标记展示
                adShowing = true;

                // 添加关键词
                ActivityAdTracker.getInstance().putKeywords(posKey, extraTags);
                // 调用展示
                rewardVideoAD.showAD();
            } else {
                AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
    @Override
    public JSONObject getRawAdJson() throws Throwable {
        // 通过反射逐层读取广告内部数据
        Object outerObject = ReflectionHelper.readField(rewardVideoAD, rewardVideoAD.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object middleObject = ReflectionHelper.readField(outerObject, outerObject.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object innerObject = ReflectionHelper.readField(middleObject, middleObject.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) ReflectionHelper.readField(innerObject, innerObject.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
