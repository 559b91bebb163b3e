// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a splash ad built from the request. Its view shows its title,
// reports the show started once on screen, clicked when clicked, and skipped when its "close" label is clicked.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd extends StandIn {
    KsSplashScreenAd(KsScene scene, int index) {
        super(scene, index, "splash");
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        return adView(context, title(), listener::onAdShowStart, listener::onAdClicked, listener::onSkippedAd);
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowStart();

        void onAdShowEnd();

        void onAdShowError(int code, String extra);

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
