/*
 * Wraps a rewarded video ad from the com.qq.e ads library so the shared bid loader code can load,
 * price, show and report it. loadAd builds a listener that turns the SDK's callbacks into bid
 * results, errors and adListener events, then creates the ad and starts loading. showAd registers
 * extraTags with ActivityAdTracker under posKey just before showing, and onADShow, or an error
 * after loading, removes them again. The adLoaded and adShowing flags let only the first load
 * callback and the first show take effect. getAdObject reads a JSONObject out of the ad's private
 * fields by reflection.
 */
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
    /**
     * Key for this adapter's entry in ActivityAdTracker; it ends with the position type and this
     * object's hashCode, so two adapters for the same position type get different keys.
     */
    private String posKey;

    /**
     * Four tags stored in ActivityAdTracker under posKey when showAd starts a show.
     */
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
    public void loadAd() {
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {

                AppLogger.debug(logTag, RewardVideoAdapter.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId);

                // 只处理首次加载回调
                if (adLoaded) return;
                // Set before reporting, so a repeated onADLoad stops at the check above and never
                // calls onBidResult or onAdLoaded a second time.
                adLoaded = true;
                // The base class receives the SDK's eCPM and eCPM level as this ad's bid result,
                // and handleExtras then gets the SDK's extra info.
                onBidResult(rewardVideoAD.getECPM(), rewardVideoAD.getECPMLevel());
                handleExtras(rewardVideoAD.getExtraInfo());
                // valid is set only here, after the first successful load has been priced.
                valid = true;
                if (adListener != null) {
                    // 通知广告已经填充
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                AppLogger.debug(logTag, RewardVideoAdapter.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADShow() {

                AppLogger.debug(logTag, RewardVideoAdapter.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId);

                // Removes the entry that showAd put under posKey, so it does not stay in the
                // tracker, and records whether it was still present.
                boolean keywordsRemoved = ActivityAdTracker.getInstance().removeKeyword(posKey);
                adPositionInfo.setConfigFromCache(keywordsRemoved);
                // The result of the tracker's duplicate check against this position's ad version
                // is stored as the eCPM validity flag.
                boolean duplicate = ActivityAdTracker.getInstance().checkDuplicate(StringDecoder.decode(new byte[]{}, new byte[]{}), adPositionInfo.getAdVersion());
                adPositionInfo.setEcpmValid(duplicate);

                if (adListener != null) {
                    adListener.onAdShown();
                }
            }

            @Override
            public void onADExpose() {

                AppLogger.debug(logTag, RewardVideoAdapter.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId);

            }

            @Override
            public void onADClick() {

                AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (adListener != null) {
                    // 报告广告点击
                    adPositionInfo.setShowLimitEnabled(ActivityAdTracker.getInstance().isDuplicateTouch());
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete() {
                AppLogger.debug(logTag, RewardVideoAdapter.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdCompleted();
                }
            }

            @Override
            public void onADClose() {

                AppLogger.debug(logTag, RewardVideoAdapter.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdDismissed();
                    // The flag is set between onAdDismissed and onAdClosed, so only the close
                    // handler sees the updated value.
                    adPositionInfo.setShowLimitEnabled(ActivityAdTracker.getInstance().isDuplicateTouch());
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                AppLogger.debug(logTag, RewardVideoAdapter.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The value read from the reward map is only logged and is not passed on to the
                // listener.
                Object transId = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLogger.debug(logTag, RewardVideoAdapter.this.toString() + transId);
                if (adListener != null) {
                    adListener.onAdRewarded();
                }
            }

            @Override
            public void onError(AdError adError) {
                AppLogger.debug(logTag, RewardVideoAdapter.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + (adError != null ? adError.getErrorMsg() : ""));
                // A null error is logged and then ignored: no failure is reported and the load
                // state stays as it was.
                if (adError == null) return;
                int errorCode = adError.getErrorCode();
                String errMsg = adError.getErrorMsg();
                // 已加载后出错
                if (adLoaded) {
                    // After a successful load, an error first drops the posKey entry and is then
                    // passed to onBidError with the SDK's code and message.
                    ActivityAdTracker.getInstance().removeKeyword(posKey);
                    setErrorMessage(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                    RewardVideoAdapter.this.onBidError(errorCode, errMsg);
                } else {
                    // Before any load, the failure is sent to the server with an empty URL, price
                    // 0 and code 3, and then the load is marked as failed.
                    RewardVideoAdapter.this.reportBidToServer("", 0, 3);
                    setErrorMessage(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                    markLoadFailed();
                }
            }
        };
        // 创建优量汇广告
        {
            // The bid token goes to the factory together with the code id and the listener.
            rewardVideoAD = createRewardVideoAd(context, codeId, rewardVideoADListener, bidToken);
        }

        // Starts the load; its outcome arrives through onADLoad or onError above.
        rewardVideoAD.loadAD();
    }

    @Override
    public boolean isVideoAd() {
        return true;
    }

    @Override
    public boolean isRewardType() {
        return true;
    }
    @Override
    public boolean isReady() {
        // True once showAd has started a show or the SDK reports the ad as shown; false while no
        // ad has been created.
        return adShowing || rewardVideoAD != null && rewardVideoAD.hasShown();
    }
    @Override
    public boolean isActivityReady() {
        return true;
    }
    @Override
    public void onBidReady(String winNotificationUrl, int winPrice) {
        if (rewardVideoAD != null) {
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdInfo().getVideoUrl() + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winNotificationUrl + StringDecoder.decode(new byte[]{}, new byte[]{}) + winPrice);
            // Forwards the winning price and URL with reason 1; nothing is sent if loadAd has not
            // created the ad.
            rewardVideoAD.sendLossNotification(winPrice, 1, winNotificationUrl);
        }
    }
    @Override
    public void onRewardReady() {
        LiteAbstractAD adNoPatience = rewardVideoAD;
        // Sends higherPrice as the win notification, and does nothing before the ad exists.
        if (adNoPatience != null)
            adNoPatience.sendWinNotification(higherPrice);
    }
    @Override
    public void showAd(Activity context) {
        // adShowing is never reset in this class, so each adapter starts a show at most once;
        // later calls only log a warning.
        if (adShowing) {
            AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (rewardVideoAD != null) {
            // Also refuses when the SDK says this ad was already shown, for example after a show
            // started outside this method.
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
    public JSONObject getAdObject() throws Throwable {
        // 通过反射逐层读取广告内部数据
        Object outerObject = ReflectUtil.getFieldValue(rewardVideoAD, rewardVideoAD.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each step reads a named field, from the ad's grandparent class first, then from the
        // runtime class of each object in turn, and the last from a superclass; a null at any step
        // throws, and the method declares Throwable.
        Object middleObject = ReflectUtil.getFieldValue(outerObject, outerObject.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object innerObject = ReflectUtil.getFieldValue(middleObject, middleObject.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) ReflectUtil.getFieldValue(innerObject, innerObject.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
