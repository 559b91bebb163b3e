/*
 * Adapts a TTAdSdk full-screen video ad to the AbstractBiddingAd contract. loadAd requests an ad
 * for the slot from buildAdSlot. On success it stores the ad and builds an interaction listener
 * that forwards SDK events to adListener. On failure it marks the load failed and records the
 * error. showAd needs a successful load first and reuses the stored ad and listener. release drops
 * the ad, and getAdObject reads data out of the stored ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

public class FullScreenVideoAdapter extends AbstractBiddingAd {

    /**
     * Set only in the load-success callback and set to null by release; showAd does nothing while
     * it is null.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * Built once per successful load and attached again in showAd, so the same callbacks are bound
     * when the ad is shown.
     */
    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdapter(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem item,
                           AdEventListener3 listener, AdContainer statsListener,
                           String logcatTag) {
        super(context, request, item, listener, statsListener, logcatTag);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    @Override
    public String getBidToken() {
        // Requests the token for the same slot that loadAd uses, so the token and the later load
        // describe one slot.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    public void loadAd() {
        getAdNative().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AppLogger.error(logTag, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceName
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + code
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // The failure is marked before the message is stored. For example, code 20001 with
                // message "no fill" is stored as "20001", a separator string, then "no fill".
                markLoadFailed();
                setErrorMessage(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                AppLogger.info(logTag, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceName);
                // Stored before the listener is built, so showAd and getAdObject can reach the ad
                // as soon as onAdLoaded fires.
                fullScreenVideoAd = ttFullScreenVideoAd;

                applyExtras(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener());
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onSkippedVideo() {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    //广告关闭时调用此函数
                    @Override
                    public void onAdClose() {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // On close, listeners receive onAdStarted and then onAdClosed, in that
                            // order, both at close time.
                            adListener.onAdStarted();
                            adListener.onAdClosed();
                        }
                    }

                    //广告展示后此函数被调用
                    @Override
                    public void onAdShow() {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceName);
                        if (adListener != null) {
                            adListener.onAdShown();
                        }

                        // Tags the LegacyTracker singleton with the container's tag, or with an
                        // empty string when there is no container.
                        LegacyTracker.getInstance(application).setTag(adContainer != null ? adContainer.getTag() : "");
                    }

                    //视频广告播放完成后调用此函数
                    @Override
                    public void onVideoComplete() {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdCompleted();
                        }
                        // The tracker is flushed only after adListener has been told the video
                        // completed.
                        LegacyTracker.getInstance(application).flush();
                    }
                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    // onAdLoaded fires only after the interaction listener is attached, so a
                    // caller that shows at once still gets the callbacks.
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // Only the no-argument cached callback logs; the overload that receives the ad
                // does nothing.
                AppLogger.info(logTag, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Reads the field once, so the null check and the calls below use the same reference even
        // if release clears the field meanwhile.
        TTFullScreenVideoAd videoAd = fullScreenVideoAd;
        // With no loaded ad or a null activity the call returns silently, and no event reaches
        // adListener.
        if (videoAd != null && activity != null) {
            videoAd.setDownloadListener(new AdDownloadListener());
            videoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            videoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public void release() {
        // The base release runs first; afterwards only this adapter's reference to the ad is
        // dropped.
        super.release();
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
    }

    @Override
    public Object getAdObject() throws Throwable {
        // Follows two fields in turn from the stored ad, calls a method on the innermost object
        // and casts the result to JSONObject. A missing field or method, or a result of another
        // type, surfaces as the declared Throwable.
        return ((JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(fullScreenVideoAd)
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get())
                .method(StringDecoder.decode(new byte[]{}, new byte[]{})).get());
    }
}
