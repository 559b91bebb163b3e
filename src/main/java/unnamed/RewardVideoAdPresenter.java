/*
 * Loads a reward video ad through KsAdSDK and keeps the first ad returned. It then shows that ad
 * on an activity and relays each SDK playback callback to adListener. The load callback sets
 * rewardVideoAd, which showAd and getAdObject then read, so a successful load must come first.
 * cacheKey is registered with ActivityAdTracker just before the ad is shown and removed when
 * playback starts or fails.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 激励视频广告实现
 */
public class RewardVideoAdPresenter extends BaseAdPresenter {

    /**
     * Null until onRewardVideoAdLoad receives a usable ad; getAdObject throws a
     * NullPointerException before that.
     */
    private KsRewardVideoAd rewardVideoAd;

    private String cacheKey;

    private ArrayList<String> tagList;

    public RewardVideoAdPresenter(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem positionConfig, AdEventListener3 callback, AdContainer adContainer, String logTag) {
        super(context, request, positionConfig, callback, adContainer, logTag);
        // Appending hashCode gives two presenters of the same position type different keys unless
        // their hash codes match.
        cacheKey = StringUtils.decode(new byte[]{}, new byte[]{}) + positionConfig.getAdPositionType() + hashCode();
        tagList = new ArrayList<>();
        // Holds one decoded tag, registered under cacheKey in showAd.
        tagList.add(StringUtils.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void loadAd() {
        // The request runs inside the callback passed to runWhenSdkReady, so it happens only if
        // and when that helper invokes it.
        runWhenSdkReady(() -> {
            requestRewardVideoAd();
        });

    }

    private void requestRewardVideoAd() {
        KsAdSDK
                .getLoadManager()
                .loadRewardVideoAd(buildKsScene().build(), new KsLoadManager.RewardVideoAdListener() {
                     @Override
                     public void onError(int code, String message) {
                         AppLogger.error(logTag, StringUtils.decode(new byte[]{}, new byte[]{}) + code + StringUtils.decode(new byte[]{}, new byte[]{}) + message);
                         // An error is recorded as failed, with the message stored as code,
                         // separator and message, but adListener is not notified here.
                         markLoadFailed();
                         setErrorMessage(code + StringUtils.decode(new byte[]{}, new byte[]{}) + message);
                     }

                     @Override
                     public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> ads) {
                         // 加载回调。如果ads为空，加载失败，否则加载成功
                         AppLogger.error(logTag, StringUtils.decode(new byte[]{}, new byte[]{}));
                         // A null list, an empty list or a null first element all count as
                         // failure; any ads after the first are ignored.
                         if ((ads == null || ads.size() <= 0) || ads.get(0) == null) {
                             markLoadFailed();
                             setErrorMessage(StringUtils.decode(new byte[]{}, new byte[]{}));
                         } else {
                             rewardVideoAd = ads.get(0);
                             // Extras are reported before onAdLoaded, so the listener sees them
                             // already recorded.
                             reportExtras(rewardVideoAd.getMediaExtraInfo());
                             if (adListener != null) {
                                 adListener.onAdLoaded();
                             }
                         }
                     }

                     @Override
                     public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> ads) {
                     }
                 });
    }

    @Override
    public void showAd(Activity activity) {
        // If the ad is not loaded, not enabled, or the activity is null, nothing happens and no
        // callback fires.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                 @Override
                 public void onAdClicked() {
                     //广告点击
                     AppLogger.info(logTag, StringUtils.decode(new byte[]{}, new byte[]{}));
                     if (adListener != null) {
                         // The show-limit flag is refreshed from the tracker's duplicate-touch
                         // check before the click is forwarded.
                         adPositionInfo.setShowLimitEnabled(ActivityAdTracker.getInstance().isDuplicateTouch());
                         adListener.onAdClicked();
                     }
                 }

                 @Override
                 public void onExtraRewardVerify(@KsExtraRewardType int type) {
                     //激励有效观看，可领取额外奖励
                     AppLogger.info(logTag, StringUtils.decode(new byte[]{}, new byte[]{}) + type);
                     // Only type 1 sends a RewardAdResult, and only to an AdEventListener; other
                     // types are just logged as warnings.
                     if (type == 1) {
                         if (adListener != null) {
                             if (adListener instanceof AdEventListener) {
                                 ((AdEventListener) adListener).onEventReceived(new RewardAdResult());
                             }
                         }
                     } else {
                         AppLogger.warn(logTag, StringUtils.decode(new byte[]{}, new byte[]{}) + type + StringUtils.decode(new byte[]{}, new byte[]{}));
                     }
                 }

                 @Override
                 public void onPageDismiss() {
                     //广告页面关闭
                     AppLogger.info(logTag, StringUtils.decode(new byte[]{}, new byte[]{}));
                     if (adListener != null) {
                         adPositionInfo.setShowLimitEnabled(ActivityAdTracker.getInstance().isDuplicateTouch());
                         // Dismissal reports onAdStarted and then onAdClosed, in that order, to
                         // the same listener.
                         adListener.onAdStarted();
                         adListener.onAdClosed();
                     }
                 }

                 @Override
                 public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                 }

                 @Override
                 public void onVideoPlayError(int code, int extra) {
                     //视频播放失败
                     ActivityAdTracker.getInstance().removeKeyword(cacheKey);
                     AppLogger.info(logTag, StringUtils.decode(new byte[]{}, new byte[]{}) + code + StringUtils.decode(new byte[]{}, new byte[]{}) + extra);
                     setErrorMessage(code + StringUtils.decode(new byte[]{}, new byte[]{}) + extra);
                     notifyError(code,StringUtils.decode(new byte[]{}, new byte[]{})+extra);
                 }

                 @Override
                 public void onVideoPlayStart() {
                     //视频播放开始
                     AppLogger.info(logTag, StringUtils.decode(new byte[]{}, new byte[]{}));
                     // The return value of removeKeyword is stored as configFromCache; the key was
                     // put in showAd just before showing.
                     boolean fromCache = ActivityAdTracker.getInstance().removeKeyword(cacheKey);
                     adPositionInfo.setConfigFromCache(fromCache);
                     // The ecpm check uses a decoded tag with the ad version, and both flags are
                     // set before onAdShown so the listener reads current values.
                     boolean ecpmValid = ActivityAdTracker.getInstance().checkDuplicate(StringUtils.decode(new byte[]{}, new byte[]{}), adPositionInfo.getAdVersion());
                     adPositionInfo.setEcpmValid(ecpmValid);
                     if (adListener != null) {
                         adListener.onAdShown();
                     }
                 }

                 @Override
                 public void onVideoPlayEnd() {
                     //视频播放完成
                     AppLogger.info(logTag, StringUtils.decode(new byte[]{}, new byte[]{}));
                     if (adListener != null) {
                         adListener.onAdCompleted();
                     }
                 }

                 @Override
                 public void onVideoSkipToEnd(long playDuration) {
                     //视频播放中途退出
                     AppLogger.info(logTag, StringUtils.decode(new byte[]{}, new byte[]{}));
                     if (adListener != null) {
                         // The SDK reports the watched duration, but only the skip event is
                         // forwarded.
                         adListener.onSkippedVideo();
                     }
                 }

                 @Override
                 public void onRewardVerify() {
                     //激励视频有效播放回调
                     AppLogger.info(logTag, StringUtils.decode(new byte[]{}, new byte[]{}));
                     if (adListener != null) {
                         // This is the callback that grants the standard reward; the extra reward
                         // arrives separately through onExtraRewardVerify.
                         adListener.onAdRewarded();
                     }
                 }
             });
            KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
            // showLandscape(false) requests portrait playback.
            KsVideoPlayConfig playConfig = builder.showLandscape(false).build();
            // muteMode 0 keeps the SDK default sound, 1 turns sound off, and any other value turns
            // it on.
            if (muteMode != 0) {
                playConfig.setVideoSoundEnable(!(muteMode == 1));
            }
            // Registration must come before showRewardVideoAd, because the play-start and
            // play-error callbacks remove this key.
            ActivityAdTracker.getInstance().putKeywords(cacheKey, tagList);
            rewardVideoAd.showRewardVideoAd(activity, playConfig);
        }
    }

    // 通过反射读取广告对象内部的 AdInfo
    @Override
    public Object getAdObject() throws Throwable {
        // getDeclaredField searches only the runtime class's own fields, not its superclasses. A
        // missing field, a null ad or a value that is not an AdInfo all throw to the caller.
        Class<?> aClass = rewardVideoAd.getClass();
        Field field = aClass.getDeclaredField(StringUtils.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        AdInfo adInfo = (AdInfo) field.get(rewardVideoAd);
        return adInfo;
    }

    /**
     * An AdEventListener receives onDismiss with a NamedId carrying the code and message; any
     * other listener gets the plain onAdDismissed.
     */
    public void notifyError(int errorCode,String errorMsg) {
        if (adListener != null) {
            if (adListener instanceof AdEventListener) {
                ((AdEventListener) adListener).onDismiss(new NamedId(errorCode, errorMsg));
            } else {
                adListener.onAdDismissed();
            }
        }
    }

    @Override
    public boolean isCacheable() {
        // Always reports this presenter as cacheable.
        return true;
    }

    @Override
    public boolean isBiddingEnabled() {
        // Always reports bidding as enabled for this presenter.
        return true;
    }
}
