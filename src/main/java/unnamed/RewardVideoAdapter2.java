/*
 * Wraps a TTAdSdk reward video ad in the app's bidding ad base class. getBidToken and loadAd both
 * build their request from buildAdSlot(). A successful load stores the TTRewardVideoAd, builds an
 * interaction listener and reports onAdLoaded. showAd then attaches that listener, registers adKey
 * with ActivityAdTracker and plays the ad, so loadAd must succeed first; until then showAd returns
 * without doing anything. The interaction callbacks turn SDK events into AdEventListener3 calls
 * and update AdPositionInfo and LegacyTracker, sharing rewardGranted so that a reward is reported
 * at most once.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * isBiddingEnabled returns true, so the base class can treat this adapter as a bidder. That means
 * getBidToken is usable before loadAd.
 */
public class RewardVideoAdapter2 extends AbstractBiddingAd {

    public TTRewardVideoAd rewardVideoAd; // 穿山甲广告对象
    public TTRewardVideoAd.RewardAdInteractionListener interactionListener; // 广告交互监听
    /**
     * Set by compareAndSet in onRewardArrived, so onAdRewarded fires at most once per adapter
     * instance. Nothing in this class resets it, so showing the same instance a second time
     * reports no further reward.
     */
    public final AtomicBoolean rewardGranted = new AtomicBoolean(false); // 奖励发放标志位
    public String adKey; // 广告唯一Key
    /**
     * Holds the values that showAd registers with ActivityAdTracker under adKey.
     */
    public ArrayList<String> eventList;

    /**
     * Passes everything to the base class, then derives the per-instance tracking key and event
     * list used by showAd, onAdShow and onVideoError.
     */
    public RewardVideoAdapter2(Context context, AdRequest2 request,
            PositionConfigBean.PositionConfigItem config, AdEventListener3 listener,
            AdContainer itemConfig, String instanceId) {
        super(context, request, config, listener, itemConfig, instanceId);
        // Appending the position type and this object's hashCode() keeps keys from different
        // adapters apart. For example, two adapters of the same position type differ by their hash
        // codes.
        this.adKey = StringCipher.decode(new byte[]{}, new byte[]{})
                + config.getAdPositionType() + hashCode();
        this.eventList = new ArrayList<>();
        // The list gets exactly one decoded entry here, and the constructor adds nothing more.
        this.eventList.add(StringCipher.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The static accessors from here on let the anonymous SDK listeners read inherited fields
     * through this adapter. Many differently named accessors return the same field. For example,
     * getListener, getSkipCallback and getCloseCallback all return adListener, so a null check
     * through one name and a call through another refer to the same object.
     */
    public static AdEventListener3 getListener(RewardVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static String getLogTag(RewardVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static String getVideoErrorRequestId(RewardVideoAdapter2 adapter) {
        return adapter.requestId;
    }

    public static AdEventListener3 getShowCallback(RewardVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static AdEventListener3 getRewardCallback(RewardVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static Application getAppContext(RewardVideoAdapter2 adapter) {
        return adapter.application;
    }

    public static String getLoadedAdName(RewardVideoAdapter2 adapter) {
        return adapter.codeId;
    }

    public static String getCloseLogTag(RewardVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static AdEventListener3 getCloseCallback(RewardVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static AdContainer getConfig(RewardVideoAdapter2 adapter) {
        return adapter.adContainer;
    }

    public static AdPositionInfo getReporter(RewardVideoAdapter2 adapter) {
        return adapter.adPositionInfo;
    }

    public static String getRewardLogTag(RewardVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static AdPositionInfo getAdInfo(RewardVideoAdapter2 adapter) {
        return adapter.adPositionInfo;
    }

    public static AdEventListener3 getLoadCallback(RewardVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static AdEventListener3 getErrorCallback(RewardVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static AdPositionInfo getMetrics(RewardVideoAdapter2 adapter) {
        return adapter.adPositionInfo;
    }

    /**
     * Same effect as setLastError; both forward to the inherited setErrorMessage.
     */
    public static void setErrorMessage(RewardVideoAdapter2 adapter, String message) {
        adapter.setErrorMessage(message);
    }

    public static AdEventListener3 getClickCallback(RewardVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    /**
     * Despite its name, this calls markLoadFailed, which the load error callback uses to mark the
     * request as failed.
     */
    public static void clearPending(RewardVideoAdapter2 adapter) {
        adapter.markLoadFailed();
    }

    public static AdEventListener3 getSkipCallback(RewardVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    /**
     * Does nothing when there is no listener. An AdEventListener gets onDismiss with the code and
     * message wrapped in a NamedId. Any other AdEventListener3 gets only onAdDismissed, so the
     * code and message are lost.
     */
    public static void notifyError(RewardVideoAdapter2 adapter, int code, String message) {
        AdEventListener3 listener = adapter.adListener;
        if (listener != null) {
            if (listener instanceof AdEventListener) {
                ((AdEventListener) listener).onDismiss(new NamedId(code, message));
            } else {
                listener.onAdDismissed();
            }
        }
    }

    public static AdEventListener3 getVerifyCallback(RewardVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static Application getAppInstance(RewardVideoAdapter2 adapter) {
        return adapter.application;
    }

    public static String getShowLogTag(RewardVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static String getRewardArrivedLogTag(RewardVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static String getVerifyLogTag(RewardVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static String getAdName(RewardVideoAdapter2 adapter) {
        return adapter.codeId;
    }

    public static AdEventListener3 getAdClosedCallback(RewardVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static AdEventListener3 getRewardArrivedCallback(RewardVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static String getAdUnit(RewardVideoAdapter2 adapter) {
        return adapter.codeId;
    }

    public static String getClickLogTag(RewardVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static AdEventListener3 getAdLoadedCallback(RewardVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static AdEventListener3 getRewardedCallback(RewardVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static String getRequestId(RewardVideoAdapter2 adapter) {
        return adapter.requestId;
    }

    public static Application getApplication(RewardVideoAdapter2 adapter) {
        return adapter.application;
    }

    public static AdEventListener3 getPlayCallback(RewardVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static AdPositionInfo getStats(RewardVideoAdapter2 adapter) {
        return adapter.adPositionInfo;
    }

    public static AdEventListener3 getCompleteCallback(RewardVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static void setLastError(RewardVideoAdapter2 adapter, String message) {
        adapter.setErrorMessage(message);
    }

    public static AdEventListener3 getAdLoadedListener(RewardVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static AdEventListener3 getShowListener(RewardVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    /**
     * Returns requestId, like getRequestId and getPositionIdText, not a separate placement value.
     */
    public static String getPlacementId(RewardVideoAdapter2 adapter) {
        return adapter.requestId;
    }

    public static AdEventListener3 getCloseListener(RewardVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static String getErrorLogTag(RewardVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static String getVideoErrorLogTag(RewardVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static String getAdCode(RewardVideoAdapter2 adapter) {
        return adapter.codeId;
    }

    public static String getPositionIdText(RewardVideoAdapter2 adapter) {
        return adapter.requestId;
    }

    public static AdEventListener3 getCompleteListener(RewardVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static String getRewardArrivedTag(RewardVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static String getCompleteLogTag(RewardVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static AdPositionInfo getAnalytics(RewardVideoAdapter2 adapter) {
        return adapter.adPositionInfo;
    }

    public static AdContainer getItemConfig(RewardVideoAdapter2 adapter) {
        return adapter.adContainer;
    }

    /**
     * 获取竞价TOKEN
     */
    @Override
    public String getBidToken() {
        // Builds a fresh slot from buildAdSlot() and asks the SDK's ad manager for a bidding token
        // with the flag true and the value 7.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
    }

    /**
     * 加载广告
     */
    @Override
    public void loadAd() {
        // Starts an asynchronous load. The result arrives only through the callbacks below, so
        // callers must not expect rewardVideoAd to be set when this method returns.
        getAdNative().loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            // Both cache callbacks are empty, so success is reported from onRewardVideoAdLoad as
            // soon as the ad object arrives, without waiting for the video to be cached.
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }

            /** 加载失败回调 */
            @Override
            public void onError(int code, String message) {
                AppLogger.error(getErrorLogTag(RewardVideoAdapter2.this),
                        RewardVideoAdapter2.this.getClass().getSimpleName() + StringCipher.decode(new byte[]{},
                                new byte[]{}) + getAdName(RewardVideoAdapter2.this)
                                + StringCipher.decode(new byte[]{},
                                new byte[]{}) + getPositionIdText(RewardVideoAdapter2.this)
                                + StringCipher.decode(new byte[]{},
                                new byte[]{}) + code + StringCipher.decode(new byte[]{}, new byte[]{}) + message);
                // Marks the load as failed before the message is recorded. No listener method is
                // called on a load error, so callers learn of it only through this state and the
                // error message.
                clearPending(RewardVideoAdapter2.this);
                // Stores the failure as the SDK code, a decoded separator and the SDK message.
                setLastError(RewardVideoAdapter2.this,
                        code + StringCipher.decode(new byte[]{}, new byte[]{}) + message);
            }

            /** 加载成功回调 */
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                AppLogger.info(getLogTag(RewardVideoAdapter2.this),
                        RewardVideoAdapter2.this.getClass().getSimpleName() + StringCipher.decode(new byte[]{},
                                new byte[]{}) + getLoadedAdName(RewardVideoAdapter2.this)
                                + StringCipher.decode(new byte[]{},
                                new byte[]{}) + getRequestId(RewardVideoAdapter2.this));
                // Stored before the interaction listener is built, so the listener's callbacks and
                // onVideoError's expiry check see this ad.
                rewardVideoAd = ttRewardVideoAd;
                // Hands the SDK's media extra info to the inherited applyExtras before the app
                // hears about the load.
                applyExtras(rewardVideoAd.getMediaExtraInfo());
                rewardVideoAd.setDownloadListener(new AdDownloadListener()); // 设置下载监听
                // 初始化交互监听
                interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

                    /** 关闭广告回调 */
                    @Override
                    public void onAdClose() {
                        AppLogger.info(getCloseLogTag(RewardVideoAdapter2.this),
                                RewardVideoAdapter2.this.getClass().getSimpleName() + StringCipher.decode(new byte[]{},
                                        new byte[]{}));
                        // getCloseListener and getCloseCallback are both adListener. The listener
                        // first gets onAdStarted, then the duplicate-touch state is copied onto
                        // the position info, and then it gets onAdClosed.
                        if (getCloseListener(RewardVideoAdapter2.this) != null) {
                            getCloseCallback(RewardVideoAdapter2.this).onAdStarted();
                            getAnalytics(RewardVideoAdapter2.this)
                                    .setShowLimitEnabled(
                                            ActivityAdTracker.getInstance().isDuplicateTouch());
                            getAdClosedCallback(RewardVideoAdapter2.this).onAdClosed();
                        }
                    }

                    /** 展示广告回调 */
                    @Override
                    public void onAdShow() {
                        // Logs the code id and the request id, which the accessors return as
                        // getAdCode and getPlacementId.
                        AppLogger.info(getShowLogTag(RewardVideoAdapter2.this),
                                StringCipher.decode(new byte[]{},
                                        new byte[]{}) + getAdCode(RewardVideoAdapter2.this)
                                        + StringCipher.decode(new byte[]{},
                                        new byte[]{}) + getPlacementId(RewardVideoAdapter2.this));
                        // removeKeyword returns whether adKey was still registered. showAd
                        // registers it just before playing, so a normal show finds it and removes
                        // it here, and the result is handed to setConfigFromCache.
                        boolean hasKeyword = ActivityAdTracker.getInstance()
                                .removeKeyword(adKey);
                        getReporter(RewardVideoAdapter2.this).setConfigFromCache(hasKeyword);
                        // Asks the tracker whether this show duplicates a decoded key paired with
                        // the position's legacy alias. The answer is stored as the ecpm validity
                        // flag.
                        boolean duplicateTouch = ActivityAdTracker.getInstance()
                                .checkDuplicate(StringCipher.decode(new byte[]{}, new byte[]{}),
                                        getStats(RewardVideoAdapter2.this).getLegacyAlias());
                        getAdInfo(RewardVideoAdapter2.this).setEcpmValid(duplicateTouch);
                        if (getShowListener(RewardVideoAdapter2.this) != null) {
                            getShowCallback(RewardVideoAdapter2.this).onAdShown();
                        }
                        // Tags the legacy tracker with the container's tag, or with an empty
                        // string when there is no container. getItemConfig and getConfig both read
                        // adContainer, so the check guards the call.
                        LegacyTracker.getInstance(getApplication(RewardVideoAdapter2.this))
                                .setTag(
                                        getItemConfig(RewardVideoAdapter2.this) != null
                                                ? getConfig(RewardVideoAdapter2.this).getTag() : "");
                    }

                    /**
                     * 点击广告回调
                     */
                    @Override
                    public void onAdVideoBarClick() {
                        AppLogger.info(getClickLogTag(RewardVideoAdapter2.this),
                                StringCipher.decode(new byte[]{}, new byte[]{}));
                        // The null check goes through getRewardArrivedCallback, which is also
                        // adListener. The duplicate-touch state is recorded on the position info
                        // before the click is forwarded.
                        if (getRewardArrivedCallback(RewardVideoAdapter2.this) != null) {
                            getMetrics(RewardVideoAdapter2.this)
                                    .setShowLimitEnabled(
                                            ActivityAdTracker.getInstance().isDuplicateTouch());
                            getClickCallback(RewardVideoAdapter2.this).onAdClicked();
                        }
                    }

                    /** 奖励有效回调 */
                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        // Reads five values from the SDK's extra bundle under decoded keys. This
                        // expects a non-null extraInfo. Missing keys come back as 0, 0f or null
                        // under the usual Bundle getters.
                        int code = extraInfo.getInt(StringCipher.decode(new byte[]{}, new byte[]{}));
                        String msg = extraInfo.getString(StringCipher.decode(new byte[]{}, new byte[]{}));
                        String name = extraInfo.getString(StringCipher.decode(new byte[]{}, new byte[]{}));
                        int count = extraInfo.getInt(StringCipher.decode(new byte[]{}, new byte[]{}));
                        float payload = extraInfo.getFloat(StringCipher.decode(new byte[]{}, new byte[]{}));
                        AppLogger.info(
                                getRewardArrivedTag(RewardVideoAdapter2.this),
                                StringCipher.decode(new byte[]{}, new byte[]{}) + isRewardValid
                                        + StringCipher.decode(new byte[]{}, new byte[]{}) + rewardType
                                        + StringCipher.decode(new byte[]{}, new byte[]{}) + name
                                        + StringCipher.decode(new byte[]{}, new byte[]{}) + count
                                        + StringCipher.decode(new byte[]{}, new byte[]{}) + payload);
                        // For an invalid reward, the SDK's code and message are logged and handed
                        // to the listener through onOpen; onAdRewarded is not called and
                        // rewardGranted stays unchanged.
                        if (!isRewardValid) {
                            AppLogger.warn(getRewardLogTag(RewardVideoAdapter2.this),
                                    StringCipher.decode(new byte[]{}, new byte[]{}) + code
                                            + StringCipher.decode(new byte[]{}, new byte[]{}) + msg);
                            // The cast assumes the listener is an AdEventListener, unlike
                            // notifyError, which checks with instanceof first.
                            if (getVerifyCallback(RewardVideoAdapter2.this) != null) {
                                NamedId namedId = new NamedId(code, msg);
                                ((AdEventListener) getRewardedCallback(RewardVideoAdapter2.this)).onOpen(namedId);
                            }
                        } else {
                            // Reward type 0 only adds a debug log of the name and count. Both
                            // branches then report onAdRewarded under the same once-only guard.
                            if (rewardType == 0) {
                                AppLogger.debug(
                                        getRewardArrivedLogTag(RewardVideoAdapter2.this),
                                        StringCipher.decode(new byte[]{}, new byte[]{}) + name
                                                + StringCipher.decode(new byte[]{}, new byte[]{}) + count);
                                if (getPlayCallback(RewardVideoAdapter2.this) != null) {
                                    // compareAndSet lets just the first valid reward through, even
                                    // if the SDK reports the reward more than once.
                                    if (rewardGranted.compareAndSet(false, true)) {
                                        getLoadCallback(RewardVideoAdapter2.this).onAdRewarded();
                                    }
                                }
                            } else if (getErrorCallback(RewardVideoAdapter2.this) != null) {
                                if (rewardGranted.compareAndSet(false, true)) {
                                    getCompleteCallback(RewardVideoAdapter2.this).onAdRewarded();
                                }
                            }
                        }
                    }

                    /**
                     * 视频播放完成回调
                     */
                    @Override
                    public void onVideoComplete() {
                        AppLogger.info(getCompleteLogTag(RewardVideoAdapter2.this),
                                RewardVideoAdapter2.this.getClass().getSimpleName() + StringCipher.decode(new byte[]{},
                                        new byte[]{}));
                        // Completion is forwarded as onAdCompleted, and the legacy tracker is
                        // flushed whether or not a listener exists.
                        if (getRewardCallback(RewardVideoAdapter2.this) != null) {
                            getCompleteListener(RewardVideoAdapter2.this).onAdCompleted();
                        }
                        LegacyTracker.getInstance(
                                getAppContext(RewardVideoAdapter2.this)).flush();
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                            int errorCode, String errorMsg) {
                        // Deprecated SDK callback that only logs the verify flag. Reward handling
                        // is done in onRewardArrived.
                        AppLogger.debug(
                                getVerifyLogTag(RewardVideoAdapter2.this),
                                StringCipher.decode(new byte[]{}, new byte[]{}) + rewardVerify);
                    }

                    @Override
                    public void onVideoError() {
                        // Removes the key that showAd registered, so a failed playback does not
                        // leave it in the tracker.
                        ActivityAdTracker.getInstance().removeKeyword(adKey);
                        AppLogger.info(getVideoErrorLogTag(RewardVideoAdapter2.this),
                                RewardVideoAdapter2.this.getClass().getSimpleName()
                                        + StringCipher.decode(new byte[]{}, new byte[]{})
                                        + getAdUnit(RewardVideoAdapter2.this)
                                        + StringCipher.decode(new byte[]{}, new byte[]{})
                                        + getVideoErrorRequestId(RewardVideoAdapter2.this));
                        LegacyTracker.getInstance(getAppInstance(RewardVideoAdapter2.this))
                                .flush();
                        // 广告对象存在且已超过过期时间
                        boolean expired = rewardVideoAd != null &&
                                System.currentTimeMillis() > rewardVideoAd.getExpirationTimestamp();
                        // The decoded suffix is added only when the stored ad is past its
                        // expiration timestamp. That timestamp is compared with
                        // System.currentTimeMillis(), so both are milliseconds; for example, an
                        // expiry of 1000 and a current time of 1001 counts as expired.
                        String msg = StringCipher.decode(new byte[]{}, new byte[]{})
                                + (expired ? StringCipher.decode(new byte[]{}, new byte[]{}) : "");
                        setErrorMessage(RewardVideoAdapter2.this, msg);
                        // Reports the playback failure through the dismiss path with code -500
                        // after recording the message.
                        notifyError(RewardVideoAdapter2.this, -500,
                                StringCipher.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onSkippedVideo() {
                        // Skips are forwarded as onSkippedVideo when a listener is present.
                        if (getListener(RewardVideoAdapter2.this) != null) {
                            getSkipCallback(RewardVideoAdapter2.this).onSkippedVideo();
                        }
                    }
                };
                // 设置交互监听
                rewardVideoAd.setRewardAdInteractionListener(interactionListener);
                // Runs after the interaction listener is attached, so a listener that shows the ad
                // right away from onAdLoaded already has callbacks in place.
                if (getAdLoadedListener(RewardVideoAdapter2.this) != null) {
                    getAdLoadedCallback(RewardVideoAdapter2.this).onAdLoaded();
                }
            }
        });
    }

    /**
     * 展示广告
     */
    @Override
    public void showAd(Activity activity) {
        // 1.检查广告和activity是否为空
        if (rewardVideoAd == null || activity == null)
            return;
        // 2.设置交互监听
        rewardVideoAd.setRewardAdInteractionListener(interactionListener);
        // 3.记录广告Key
        ActivityAdTracker.getInstance().putKeywords(adKey, eventList);
        // 4.展示广告
        rewardVideoAd.showRewardVideoAd(activity);
    }

    /**
     * 获取额外信息
     */
    @Override
    public Object getAdObject() throws Throwable {
        // 通过反射逐层读取广告对象的内部字段，最后调用方法得到结果
        JSONObject info = null;
        // Reads a field from the SDK ad object, then a field of that value, then calls a method on
        // the result. Each name is decoded at runtime.
        ReflectUtils adReflect = ReflectUtils.reflect(rewardVideoAd);
        // If the SDK object has no field with this name, ReflectUtils fails and the error leaves
        // through the throws clause.
        Object fieldValue = adReflect.field(StringCipher.decode(new byte[]{}, new byte[]{})).get();

        ReflectUtils fieldReflect = ReflectUtils.reflect(fieldValue);
        Object nestedValue = fieldReflect.field(StringCipher.decode(new byte[]{}, new byte[]{})).get();

        ReflectUtils nestedReflect = ReflectUtils.reflect(nestedValue);
        // The method's result must be a JSONObject or null. Any other type throws
        // ClassCastException, and null is returned as it is.
        info = (JSONObject) nestedReflect.method(StringCipher.decode(new byte[]{}, new byte[]{})).get();
        return info;
    }

    /**
     * 是否启用竞价
     */
    @Override
    public boolean isBiddingEnabled() {
        // Constant, so the base class always treats this adapter as bidding.
        return true;
    }
}
