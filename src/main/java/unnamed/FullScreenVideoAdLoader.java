/*
 * Loads and shows a full-screen video ad through KsAdSDK for the BaseAdPresenter framework. loadAd
 * hands requestAd to runWhenSdkReady, and the SDK's load callback either marks the load failed or
 * keeps the first returned ad, records its eCPM and calls adListener.onAdLoaded. showAd works only
 * after a successful load: it attaches a listener that turns playback events into adListener
 * events, then starts portrait playback. getAdObject reads a private field of the loaded ad by
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class FullScreenVideoAdLoader extends BaseAdPresenter {

    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Null until a load succeeds; showAd returns early while it is null.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoAdLoader(Context context, AdRequest2 request2, PositionConfigBean.PositionConfigItem positionConfigItem,
                                   AdEventListener3 adListener, AdContainer adContainer, String sourceId) {
        super(context, request2, positionConfigItem, adListener, adContainer, sourceId);
    }

    /**
     * Loading is asynchronous: the SDK answers through the listener below, which either sets a
     * failure with an error message or stores the ad.
     */
    private void requestAd() {
        final KsScene.Builder adSceneBuilder = buildKsScene();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(adSceneBuilder.build(), new KsLoadManager.FullScreenVideoAdListener() {

            @Override
            public void onError(int i, String s) {
                AppLogger.error(logTag, StringCipher.decrypt(new byte[]{}, new byte[]{}) + i
                        + StringCipher.decrypt(new byte[]{}, new byte[]{}) + s);
                // Failure is marked first, and the error text is the SDK code joined to its
                // message.
                markLoadFailed();
                setErrorMessage(i + StringCipher.decrypt(new byte[]{}, new byte[]{}) + s);
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                AppLogger.error(logTag, StringCipher.decrypt(new byte[]{}, new byte[]{}));
                // A null or empty list, or a null first element, is treated as a failed load even
                // though the SDK reported success.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    markLoadFailed();
                    setErrorMessage(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                // Only the first ad is used; any others in the list are ignored.
                fullScreenVideoAd = list.get(0);
                reportExtras(fullScreenVideoAd.getMediaExtraInfo());
                // A zero or negative value leaves the ecpm unset; otherwise the integer is divided
                // by 100.0, so 1250 becomes 12.5.
                if (fullScreenVideoAd.getECPM() > 0) {
                    setEcpm(fullScreenVideoAd.getECPM() / 100.0);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }


    @Override
    public boolean isBiddingEnabled() {
        return true;
    }

    @Override
    public void loadAd() {
        // requestAd runs inside the callback passed to runWhenSdkReady rather than being called
        // directly here.
        runWhenSdkReady(() -> requestAd());
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void showAd(Activity activity) {
        // Nothing happens without a loaded ad that isAdEnable still reports as usable, or without
        // an activity.
        if (fullScreenVideoAd == null || !fullScreenVideoAd.isAdEnable() || activity == null) {
            return;
        }

        // A new listener is set on each show, and every forwarded event is skipped when adListener
        // is null.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdClicked() {
                AppLogger.info(logTag, StringCipher.decrypt(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                AppLogger.info(logTag, StringCipher.decrypt(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdCompleted();
                }
            }

            @Override
            public void onVideoPlayError(int errorCode, int extra) {
                // Playback errors are only logged; adListener receives no event for them.
                AppLogger.info(logTag, StringCipher.decrypt(new byte[]{}, new byte[]{}) + errorCode
                        + StringCipher.decrypt(new byte[]{}, new byte[]{}) + extra);
            }

            @Override
            public void onVideoPlayStart() {
                AppLogger.info(logTag, StringCipher.decrypt(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShown();
                }
            }

            @Override
            public void onPageDismiss() {
                AppLogger.info(logTag, StringCipher.decrypt(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // On dismissal adListener receives onAdStarted and then onAdClosed, in that
                    // order.
                    adListener.onAdStarted();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onSkippedVideo() {
                AppLogger.info(logTag, StringCipher.decrypt(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }
        });
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        // 0 keeps the SDK default; 1 turns the sound off
        if (muteMode != 0) {
            // Any value other than 0 or 1 turns sound on; for example, muteMode 2 gives
            // setVideoSoundEnable(true).
            config.setVideoSoundEnable(muteMode != 1);
        }
        fullScreenVideoAd.showFullScreenVideoAd(activity, config);
    }

    @Override
    public Object getAdObject() throws Throwable {
        // Throws NullPointerException if no ad has been loaded, and NoSuchFieldException if the
        // ad's class does not declare the field.
        Field f = fullScreenVideoAd.getClass().getDeclaredField(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        f.setAccessible(true);
        return (AdInfo) f.get(fullScreenVideoAd);
    }
}
