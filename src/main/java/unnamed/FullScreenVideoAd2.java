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
    public TTFullScreenVideoAd fullScreenVideoAd;
    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAd2(Context context, AdRequest2 adRequest,
                              PositionConfigBean.PositionConfigItem configItem,
                              AdEventListener3 eventListener,
                              AdContainer container, String adId) {
        super(context, adRequest, configItem, eventListener, container, adId);
    }

    @Override
    public boolean isBiddingEnabled2() {
        return true;
    }

    @Override
    public void loadAd() {
        getAdNative().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AppLogger.error(tagPrimary, toString() + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + tagSecondary + StringDecoder.decode(new byte[]{},
                        new byte[]{})

                        + slotId + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        + code + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        + message);
                releaseAd();

                reportError(code + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                AppLogger.info(tagPrimary, toString() + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        + tagSecondary + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        + slotId);

                fullScreenVideoAd = ttFullScreenVideoAd;
                applyExtras(fullScreenVideoAd.getMediaExtraInfo());

                fullScreenVideoAd.setDownloadListener(new AdDownloadListener());


                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // 广告显示
                        AppLogger.info(tagPrimary, StringDecoder.decode(new byte[]{},
                                new byte[]{})
                                + tagSecondary + StringDecoder.decode(new byte[]{},
                                new byte[]{})
                                + slotId);
                        if (eventListener != null) {
                            eventListener.onAdShown();
                        }
                        LegacyTracker
                                .getInstance(application)
                                .setTag(adReporter != null ? adReporter.getTag() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // 视频区域被点击
                        AppLogger.info(tagPrimary, StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        if (eventListener != null) {
                            eventListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        // 广告关闭
                        AppLogger.info(tagPrimary, StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        if (eventListener != null) {
                            eventListener.onAdStarted();
                            eventListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        // 视频被跳过
                        AppLogger.info(tagPrimary, StringDecoder.decode(new byte[]{},
                                new byte[]{})
                        );
                        if (eventListener != null) {
                            eventListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        // 广告播放完成
                        AppLogger.info(tagPrimary, StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        if (eventListener != null) {
                            eventListener.onAdCompleted();
                        }
                        LegacyTracker.getInstance(application).flush();
                    }
                };

                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                if (eventListener != null) {
                    eventListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                AppLogger.info(tagPrimary, toString() + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    public String getBidToken() {
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    public Object getExtraJson() throws Throwable {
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
