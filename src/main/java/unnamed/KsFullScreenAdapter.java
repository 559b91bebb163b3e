/*
 * Adapts the KsAdSDK full-screen video ad to the BaseAdPresenter contract. loadAd sends a request
 * to the SDK load manager, and the first ad of a successful result is kept in fullScreenVideoAd.
 * showAd and getAdObject later read that field. Load outcomes reach adListener.onAdLoaded or go
 * through markLoadFailed with setErrorMessage, and playback events reach adListener through a
 * listener attached in showAd. A successful load must therefore come before showAd or getAdObject
 * can do anything.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenAdapter extends BaseAdPresenter {

    /**
     * Set only by a successful load callback, so it stays null until then, and a later successful
     * load replaces it.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsFullScreenAdapter(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem positionItem, AdEventListener3 adListener, AdContainer wrapper, String bizTag) {
        super(context, request, positionItem, adListener, wrapper, bizTag);
    }

    @Override
    public boolean isBiddingEnabled() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void loadAd() {
        // The request is handed to runWhenSdkReady from the base presenter instead of being made
        // here directly.
        runWhenSdkReady(this::requestFullScreenVideoAd);
    }

    private void requestFullScreenVideoAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildKsScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int error, String msg) {
                // Logs the failure, then marks the load failed and stores the error code and
                // message, joined by a separator, as the error text.
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + error + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                markLoadFailed();
                setErrorMessage(error + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }

            // Left empty, so only onFullScreenVideoAdLoad decides success or failure here.
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
            }


            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null list, an empty list or a null first element all count as failure. If two
                // ads come back, only the first is kept and the second is dropped.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    fullScreenVideoAd = list.get(0);
                    // Media extras are reported before onAdLoaded, so they are already recorded
                    // when listeners react to the load.
                    reportExtras(fullScreenVideoAd.getMediaExtraInfo());
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    markLoadFailed();
                    setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

        });
    }

    @Override
    public void showAd(Activity activity) {
        // Nothing is shown when no ad has loaded, when the SDK reports the ad as not enabled, or
        // when activity is null. Each of these returns silently without telling adListener.
        if (this.fullScreenVideoAd != null && this.fullScreenVideoAd.isAdEnable()) {
            if (activity == null) {
                return;
            }
            // Playback is set to portrait, since showLandscape is false.
            KsVideoPlayConfig videoPlayConfig = (new KsVideoPlayConfig.Builder()).showLandscape(false).build();
            // Each showAd call attaches a new interaction listener, replacing any earlier one,
            // before playback begins on the last step.
            this.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {


                @Override
                public void onAdClicked() {
                    AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        // For adListener, the ad counts as shown when video playback starts.
                        adListener.onAdShown();
                    }
                }

                @Override
                public void onVideoPlayError(int errorCode, int errorMsg) {
                    // Playback errors are only logged, and adListener is not notified.
                    AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                }

                @Override
                public void onVideoPlayEnd() {
                    AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onAdCompleted();
                    }
                }
                @Override
                public void onPageDismiss() {
                    AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        // On dismissal adListener receives onAdStarted and then onAdClosed, in
                        // that order.
                        adListener.onAdStarted();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }
            });
            this.fullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
        }
    }

    // Reads the SDK's internal ad info through reflection
    @Override
    public Object getAdObject() throws Throwable {
        // Requires a loaded ad: if fullScreenVideoAd is null this line throws
        // NullPointerException, which reaches the caller through throws Throwable.
        // getDeclaredField searches only the runtime class and not its superclasses, and throws
        // NoSuchFieldException when the field is absent.
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        // The cast throws ClassCastException if the field holds anything other than an AdInfo.
        return (AdInfo) field.get(fullScreenVideoAd);
    }
}
