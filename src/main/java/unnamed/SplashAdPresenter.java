/*
 * Loads a splash ad through KsAdSDK and keeps the returned ad object, then places its view into
 * the presenter's container when showAd is called. Load results reach the base class as a failure
 * mark plus an error message, or reach the listener as onAdLoaded. Show callbacks map start to
 * onAdShown and click to onAdClicked. Normal end, show error and skip all map to onAdClosed.
 * showAd does nothing until a load has succeeded, so loadAd must come first. getAdObject reads the
 * first AdInfo of the loaded ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;

public class SplashAdPresenter extends BaseAdPresenter {

    /**
     * Set only by a successful load callback and null until then. getAdObject calls getClass on
     * it, so it throws if called before a load succeeds.
     */
    private KsSplashScreenAd splashAd;

    public SplashAdPresenter(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem item,
                             AdEventListener3 listener, AdContainer container, String sdkSource) {
        super(context, request, item, listener, container, sdkSource);
    }

    @Override
    public boolean isBiddingEnabled() {
        return true;
    }

    @Override
    public Object getAdObject() throws Throwable {
        // The ad template is held in a private field of the SDK's splash ad object
        Field adTemplateField = splashAd.getClass().getDeclaredField(
            StringFog.decrypt(new byte[] {}, new byte[] {}));
        // Without setAccessible, reading a private field through Field.get throws
        // IllegalAccessException.
        adTemplateField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) adTemplateField.get(splashAd);
        // Returns null when the template is missing or its list is empty, otherwise the first
        // entry; with two AdInfo entries, index 0 is returned.
        return null == adTemplate || adTemplate.adInfoList.size() <= 0 ? null : (AdInfo) adTemplate.adInfoList.get(0);
    }

    @Override
    public void loadAd() {
        // The request is handed to runWhenSdkReady rather than sent to the SDK here.
        runWhenSdkReady(this::loadSplashAd);
    }

    @Override
    public void showAd(Activity activity) {
        if (splashAd != null) {
            // Both checks fail quietly: with no loaded ad or no container view, the call returns
            // without telling the listener.
            if (adContainer != null && adContainer.getContainerView() != null) {
                showSplashAd(activity, adContainer.getContainerView());
            }
        }
    }

    private void loadSplashAd() {
        // The scene comes from buildKsScene in the base class and is built fresh for each load.
        KsAdSDK.getLoadManager().loadSplashScreenAd(buildKsScene().build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String message) {
                String errorTag = logTag;
                StringBuilder sb3 = new StringBuilder();
                sb3.append(StringFog.decrypt(new byte[] {}, new byte[] {}));
                sb3.append(code);
                sb3.append(StringFog.decrypt(new byte[] {}, new byte[] {}));
                sb3.append(message);
                AppLogger.error(errorTag, sb3.toString());
                // The failure is marked, and a message joining the code and the text is stored, so
                // the base class keeps the reason.
                markLoadFailed();
                setErrorMessage(code + StringFog.decrypt(new byte[] {}, new byte[] {}) + message);
            }

            @Override
            public void onRequestResult(int i) {
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                String loadTag = logTag;
                StringBuilder sb5 = new StringBuilder();
                sb5.append(StringFog.decrypt(new byte[] {}, new byte[] {}));
                sb5.append(ad);
                AppLogger.info(loadTag, sb5.toString());
                // A null ad on the success callback is handled like onError: the load is marked
                // failed, gets a message, and the listener is not told.
                if (ad == null) {
                    markLoadFailed();
                    setErrorMessage(StringFog.decrypt(new byte[] {}, new byte[] {}));
                    return;
                }
                // The ad is stored before reportExtras and onAdLoaded, so a listener that calls
                // showAd from onAdLoaded finds it set.
                splashAd = ad;
                reportExtras(splashAd.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    private void showSplashAd(Activity activity, ViewGroup container) {
        // A new interaction listener is attached each time the view is fetched, and it forwards
        // only to adListener.
        View splashView = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                String clickTag = logTag;
                StringBuilder sb2 = new StringBuilder();
                sb2.append(StringFog.decrypt(new byte[] {}, new byte[] {}));
                AppLogger.info(clickTag, sb2.toString());
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShowEnd() {
                String endLogTag = logTag;
                StringBuilder sb2 = new StringBuilder();
                sb2.append(StringFog.decrypt(new byte[] {}, new byte[] {}));
                AppLogger.info(endLogTag, sb2.toString());
                if (adListener != null) {
                    // Normal end, show error and skip all call onAdClosed, so the listener cannot
                    // tell them apart.
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdShowError(int errorCode, String extra) {
                String showErrorTag = logTag;
                StringBuilder sb2 = new StringBuilder();
                sb2.append(StringFog.decrypt(new byte[] {}, new byte[] {}));
                sb2.append(errorCode);
                sb2.append(StringFog.decrypt(new byte[] {}, new byte[] {}));
                sb2.append(extra);
                AppLogger.info(showErrorTag, sb2.toString());
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdShowStart() {
                String showLogTag = logTag;
                StringBuilder sb2 = new StringBuilder();
                sb2.append(StringFog.decrypt(new byte[] {}, new byte[] {}));
                AppLogger.info(showLogTag, sb2.toString());
                if (adListener != null) {
                    adListener.onAdShown();
                }
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onSkippedAd() {
                String skipTag = logTag;
                StringBuilder sb2 = new StringBuilder();
                sb2.append(StringFog.decrypt(new byte[] {}, new byte[] {}));
                AppLogger.info(skipTag, sb2.toString());
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
        // A null view is dropped without notice. The container is not cleared first, so a second
        // show adds a view beside the first.
        if (splashView != null) {
            container.addView(splashView);
        }
    }

}
