/*
 * Adapts a feed ad from the KsAdSDK library to the BaseAdPresenter lifecycle. loadAd builds a
 * scene for one ad, sized to the container when it has a width, and sends the request only once
 * the SDK is ready. The load callback keeps the first ad, reports its media extras, mutes video
 * and attaches a listener that forwards dismiss, click and show events to adListener before
 * signalling onAdLoaded. showAd then puts the ad's view into the container, and getAdObject reads
 * an AdInfo out of the loaded ad by reflection, so both depend on a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class KuaishouFeedAd extends BaseAdPresenter {
    /**
     * Null until onFeedAdLoad receives a usable ad; showAd returns early while it is null, and
     * getAdObject needs it set.
     */
    private KsFeedAd feedAd;
    /**
     * Kept in a field so showAd can attach the same listener again before adding the view.
     */
    private KsFeedAd.AdInteractionListener adInteractionListener;

    public KuaishouFeedAd(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener3 listener, AdContainer container, String adId) {
        super(context, request, positionConfigItem, listener, container, adId);
    }

    @Override
    public void loadAd() {
        KsScene.Builder builder = buildKsScene();
        // Only one ad is asked for, and the load callback uses only the first list element.
        builder.adNum(1);
        if (adContainer != null && adContainer.getContainerView() != null) {
            int width = adContainer.getContainerView().getWidth();
            // A width of 0 means the container has not been laid out yet; the width is then left
            // unset rather than passed as 0.
            if (width != 0) {
                builder.width(width);
            }
        }
        // The builder is captured here and only built into a scene when the deferred request
        // actually runs.
        runWhenSdkReady(() -> requestFeedAd(builder));
    }

    private void requestFeedAd(KsScene.Builder builder) {
        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {

            /**
             * 错误回调
             */
            @Override
            public void onError(int code, String msg) {
                AppLogger.error(logTag,
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // Failure is marked first, then the message is stored as code, separator, then the
                // SDK message.
                markLoadFailed();
                setErrorMessage(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }

            /**
             * feed广告加载回调
             * @param list 广告model列表
             */
            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                AppLogger.error(logTag,
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                // A null list, an empty list and a null first element are all handled as a load
                // failure.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    markLoadFailed();
                    setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                feedAd = list.get(0);
                reportExtras(feedAd.getMediaExtraInfo());

                // Video sound is disabled as soon as the ad arrives, before it is ever shown.
                feedAd.setVideoSoundEnable(false);

                adInteractionListener = new KsFeedAd.AdInteractionListener() {
                    /**
                     * 不喜欢该广告的点击事件
                     */
                    @Override
                    public void onDislikeClicked() {
                        AppLogger.info(logTag,
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{}));
                        // Dismissing an ad as disliked is reported to the listener as a close.
                        if (adListener != null)
                            adListener.onAdClosed();
                    }

                    @Override
                    public void onAdClicked() {
                        AppLogger.info(logTag,
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{}));
                        if (adListener != null) adListener.onAdClicked();
                    }

                    /**
                     * 广告曝光回调
                     */
                    @Override
                    public void onAdShow() {
                        AppLogger.info(logTag,
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{}));
                        if (adListener != null) adListener.onAdShown();
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }
                };

                // Attached at load time so show and click events are forwarded even if showAd does
                // not run first.
                feedAd.setAdInteractionListener(adInteractionListener);

                // onAdLoaded fires only after feedAd and its listener are set, so showAd is usable
                // from this callback onward.
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        if(feedAd == null) return;
        // A view that already has a parent is not added again; Android's addView would throw
        // IllegalStateException for it.
        if (activity != null && feedAd.getFeedView(activity).getParent() == null) {
            if (adContainer != null && adContainer.getContainerView() != null) {
                // The stored listener is set again right before the view is added to the
                // container.
                feedAd.setAdInteractionListener(adInteractionListener);
                adContainer.getContainerView().addView(feedAd.getFeedView(activity));
            }
        }
    }

    @Override
    public Object getAdObject() throws Throwable {
        // getDeclaredField looks only at fields declared on the runtime class itself, not its
        // superclasses, and throws NoSuchFieldException if the name is absent.
        Field field = feedAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        // The cast throws ClassCastException if the field holds something other than an AdInfo.
        return (AdInfo) field.get(feedAd);
    }

    @Override
    public boolean isBiddingEnabled() {
        return true;
    }
}
