/*
 * Loads and shows a full-screen video ad through the TTAdSdk ad manager as one bidding ad source.
 * buildAdSlot8 builds the AdSlot used for both the bid token and the load, and adds the bid
 * payload when adm is set. loadAd stores the loaded ad, attaches a download listener and an
 * interaction listener, and reports load, show, click, skip, completion and close to adListener.
 * showAd attaches both listeners again before display and does nothing until a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * 全屏视频广告
 */
public class WallAdLoader extends AbstractBiddingAd {

    /**
     * Set only in the load success callback and null until then, which turns showAd into a no-op.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once per successful load and kept so that showAd can attach the same listener again
     * before display.
     */
    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public WallAdLoader(Context context,
                        AdRequest2 adRequest2,
                        PositionConfigBean.PositionConfigItem positionId,
                        AdEventListener3 adListener,
                        AdContainer container,
                        String sessionId) {
        super(context, adRequest2, positionId, adListener, container, sessionId);
    }

    @Override
    public String getBidToken() {
        // Builds the slot the same way loadAd does, so the token matches the ad that will be
        // loaded; the last two arguments are passed as they stand.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot8(), true, 8);
    }

    @Override
    public void loadAd() {
        AdSlot adSlot = buildAdSlot8();
        getAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AppLogger.error(logTag, this.toString() + StringCipher.decode(new byte[]{}, new byte[]{}) + codeId
                        + StringCipher.decode(new byte[]{}, new byte[]{}) + codeId
                        + StringCipher.decode(new byte[]{}, new byte[]{}) + code
                        + StringCipher.decode(new byte[]{}, new byte[]{}) + message);
                // On failure the loader is marked failed, and the stored error text joins the SDK
                // code and message.
                markLoadFailed();
                setErrorMessage(code + StringCipher.decode(new byte[]{}, new byte[]{}) + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AppLogger.info(logTag, this.toString() + StringCipher.decode(new byte[]{}, new byte[]{}) + codeId
                        + StringCipher.decode(new byte[]{}, new byte[]{}) + codeId);
                // The ad is stored first, so the listeners set below and any later showAd call see
                // it.
                fullScreenVideoAd = ad;
                // Hands the SDK's media extra info to the base class before the ad is reported as
                // loaded.
                applyExtras(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener());
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AppLogger.info(logTag, StringCipher.decode(new byte[]{}, new byte[]{}) + codeId
                                + StringCipher.decode(new byte[]{}, new byte[]{}) + codeId);
                        // adListener may be null, so every forward to it is guarded.
                        if (null != adListener) {
                            adListener.onAdShown();
                        }
                        // Records the container's tag, or an empty string when no container was
                        // given.
                        LegacyTracker.getInstance(application).setTag(adContainer != null ? adContainer.getTag() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AppLogger.info(logTag, StringCipher.decode(new byte[]{}, new byte[]{}));
                        if (null != adListener) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AppLogger.info(logTag, StringCipher.decode(new byte[]{}, new byte[]{}));
                        if (null != adListener) {
                            // On close the listener gets onAdStarted and then onAdClosed, in that
                            // order.
                            adListener.onAdStarted();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AppLogger.info(logTag, StringCipher.decode(new byte[]{}, new byte[]{}));
                        if (null != adListener) {
                            adListener.onAdCompleted();
                        }
                        // Runs after completion has been reported, and flushes the tracker
                        // instance for the application.
                        LegacyTracker.getInstance(application).flush();
                    }

                    @Override
                    public void onSkippedVideo() {
                        AppLogger.info(logTag, StringCipher.decode(new byte[]{}, new byte[]{}));
                        if (null != adListener) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // onAdLoaded is sent only after both listeners are attached, so the ad can be
                // shown as soon as callers react.
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            }

            // The overload that takes the ad is left empty; only the no-argument cached callback
            // logs.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }

            @Override
            public void onFullScreenVideoCached() {
                AppLogger.info(logTag, this.toString() + StringCipher.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    public final AdSlot buildAdSlot8() {
        // The fixed express size of 500 by 500, deep-link support and orientation value 1 are
        // passed as they stand.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(this.codeId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);
        // With a bid response in adm the slot is tied to it through withBid; with a null or empty
        // adm the slot is built without a bid.
        if (!TextUtils.isEmpty(this.adm)) {
            builder.withBid(adm);
        }
        // The base class adds its bid parameters last, after the fixed settings.
        applyBidParams(builder);
        return builder.build();
    }

    @Override
    public void showAd(Activity activity) {
        // Returns silently when no ad has loaded or no activity is given.
        if (null != fullScreenVideoAd && null != activity) {
            // Both listeners are set again right before display, and each show gets a new download
            // listener instance.
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener());
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public boolean isRewardType() {
        // Always reports a reward type, whatever ad was loaded.
        return true;
    }

    /**
     * Reflection failures are not caught here and reach the caller through the declared Throwable;
     * the final value is cast to JSONObject before it is returned.
     */
    @Override
    public Object getAdObject() throws Throwable {
        // 通过反射逐层读取广告对象内部字段，再调用其方法取得 JSON 数据
        return (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils
                .reflect(fullScreenVideoAd)
                .field(StringCipher.decode(new byte[]{}, new byte[]{}))
                .get())
                .field(StringCipher.decode(new byte[]{}, new byte[]{}))
                .get())
                .method(StringCipher.decode(new byte[]{}, new byte[]{}))
                .get();
    }

}
