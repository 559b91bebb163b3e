/*
 * Loads and shows a full-screen video ad through the ad SDK's native loader and passes its
 * lifecycle to the listener inherited from the bidding base class. loadAd requests an ad for the
 * slot from buildAdSlot. On success it keeps the loaded ad, applies its media extras, attaches a
 * download listener and builds an interaction listener that forwards show, click, close, skip and
 * completion events. showAd does nothing until a load has succeeded. getBidToken works from the
 * same slot, and getAdObject reads a JSON object out of the loaded ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class FullScreenVideoAd2 extends AbstractBiddingAd {
    /**
     * Null until onFullScreenVideoAdLoad runs; showAd and getAdObject read it.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once for each successful load and kept, so showAd can attach it again before showing.
     */
    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAd2(Context context, AdRequest2 adRequest,
                              PositionConfigBean.PositionConfigItem configItem,
                              AdEventListener3 eventListener,
                              AdContainer container, String adId) {
        super(context, adRequest, configItem, eventListener, container, adId);
    }

    @Override
    public boolean isBiddingEnabled() {
        // Marks this ad type as taking part in bidding, which is why getBidToken is provided.
        return true;
    }

    @Override
    public void loadAd() {
        // The request runs asynchronously, and exactly one of onError or onFullScreenVideoAdLoad
        // reports its outcome.
        getAdNative().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AppLogger.error(logTag, toString() + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + sourceName + StringDecoder.decode(new byte[]{},
                        new byte[]{})

                        + codeId + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        + code + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        + message);
                // Marks the load as failed, then records an error message made from the numeric
                // code followed by the SDK's text.
                markLoadFailed();

                setErrorMessage(code + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                AppLogger.info(logTag, toString() + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        + sourceName + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        + codeId);

                fullScreenVideoAd = ttFullScreenVideoAd;
                // Extras are applied right after the ad is stored and before listeners are set or
                // onAdLoaded is sent, so they are in place by the time callers learn the ad is
                // ready.
                applyExtras(fullScreenVideoAd.getMediaExtraInfo());

                fullScreenVideoAd.setDownloadListener(new AdDownloadListener());


                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // 广告显示
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{},
                                new byte[]{})
                                + sourceName + StringDecoder.decode(new byte[]{},
                                new byte[]{})
                                + codeId);
                        // Every forward to adListener is null-checked, because an ad can load and
                        // play without any listener registered.
                        if (adListener != null) {
                            adListener.onAdShown();
                        }
                        // Tags the tracker with the container's tag, or an empty string when there
                        // is no container.
                        LegacyTracker
                                .getInstance(application)
                                .setTag(adContainer != null ? adContainer.getTag() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // 视频区域被点击
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        // 广告关闭
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdStarted();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        // 视频被跳过
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{},
                                new byte[]{})
                        );
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        // 广告播放完成
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdCompleted();
                        }
                        // Completion also flushes the tracker after the listener has been told.
                        LegacyTracker.getInstance(application).flush();
                    }
                };

                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // onAdLoaded fires only after the ad, extras and interaction listener are all set,
                // so a caller may call showAd from inside it.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // Only logs that the video is cached; no listener event is sent for caching.
                AppLogger.info(logTag, toString() + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing if no ad has loaded yet or no activity is given.
        if (fullScreenVideoAd != null && activity != null) {
            // The stored listener is attached again before showing, so the callbacks from the last
            // load handle this showing.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    public String getBidToken() {
        // Requests a bidding token from the SDK's ad manager for a freshly built slot, passing
        // true and 8 as the extra arguments.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    public Object getAdObject() throws Throwable {
        // Reads two nested fields of the loaded ad by reflection, then calls a method on the inner
        // object and casts its result to JSONObject; any missing field or method surfaces as a
        // Throwable.
        return (JSONObject) ReflectUtils.reflect(
                (Object) ReflectUtils.reflect(
                        (Object) ReflectUtils.reflect(fullScreenVideoAd)
                                .field(StringDecoder.decode(new byte[]{},
                                        new byte[]{}))
                                .get()
                )
                        .field(StringDecoder.decode(new byte[]{},
                                new byte[]{}))
                        .get()
        )
                .method(StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                .get();
    }
}
