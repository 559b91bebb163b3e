/*
 * Adapts KsAdSDK interstitial ads to the BaseAdPresenter contract. loadAd waits for SDK readiness,
 * then requests ads for the scene built by the base class. On success the first ad is kept and
 * given a listener that forwards show, click, skip and dismiss events to adListener, and then
 * onAdLoaded fires. showAd and getAdObject act on that stored ad, the latter reading its template
 * by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsInterstitialAdapter extends BaseAdPresenter {
    /**
     * Set only in onInterstitialAdLoad, to the first ad of a non-empty result. It is null before
     * any successful load.
     */
    private KsInterstitialAd interstitialAd;
    /**
     * Built anew with each successful load. It is attached at load time and again in showAd.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;

    public KsInterstitialAdapter(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 AdEventListener3 listener, AdContainer container, String logTag) {
        super(context, request, positionConfigItem, listener, container, logTag);
    }

    //加载插屏广告
    private void requestInterstitialAd() {
        KsScene scene = buildKsScene().build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                // A load error marks this presenter failed and records the SDK code and message as
                // its error text. adListener is not notified here.
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                markLoadFailed();
                setErrorMessage(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
                // Only logs the count the SDK reports; the ads themselves arrive in
                // onInterstitialAdLoad.
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adNumber);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adList);
                // A null or empty list counts as a failed load. It is handled like onError, but
                // without an SDK code.
                if (adList == null || adList.size() == 0) {
                    markLoadFailed();
                    setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                // Only the first ad is used; any others in the list are dropped.
                interstitialAd = adList.get(0);
                reportExtras(interstitialAd.getMediaExtraInfo());

                interactionListener = new KsInterstitialAd.AdInteractionListener() {

                    @Override
                    public void onPageDismiss() {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onSkippedAd() {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShown();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPlayStart() {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                    }
                };

                // The listener is attached before onAdLoaded, so a show started from that callback
                // already forwards events.
                interstitialAd.setAdInteractionListener(interactionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }
        });
    }

    @Override
    public void loadAd() {
        // The request is deferred until the SDK is ready, so loadAd can return before any ad is
        // fetched.
        runWhenSdkReady(() -> requestInterstitialAd());
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void showAd(Activity context) {
        // Does nothing if no ad has loaded yet or no Activity is given.
        if (interstitialAd == null || context == null) {
            return;
        }
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
        interstitialAd.setAdInteractionListener(interactionListener);
        // With muteMode 0, the SDK's default sound setting is kept. A value of 1 turns sound off,
        // and any other value, for example 2, turns it on.
        if (muteMode != 0) {
            config.setVideoSoundEnable(!(muteMode == 1));
        }
        interstitialAd.showInterstitialAd(context, config);
    }

    @Override
    public Object getAdObject() throws Throwable {
        // Needs a prior successful load; while interstitialAd is null, getClass throws a
        // NullPointerException that propagates to the caller.
        Class clazz = interstitialAd.getClass();
        // Reads a private field of the SDK ad object by name. If the class lacks that field,
        // getDeclaredField throws NoSuchFieldException.
        Field field = clazz.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(interstitialAd);

        AdInfo adInfo = null;
        // Yields the template's first AdInfo, or null when the template is null or its list is
        // empty.
        if (adTemplate != null) {
            List<AdInfo> adInfoList = adTemplate.adInfoList;
            if (adInfoList.size() > 0) {
                adInfo = adInfoList.get(0);
            }
        }
        return adInfo;
    }

    @Override
    public boolean isBiddingEnabled() {
        return true;
    }

}
