// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): an interstitial ad built from the request. Showing puts a
// plain view showing its title in a dialog over the activity and reports shown; clicking it reports a click; closing
// it reports closed and the page dismissed.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsInterstitialAd extends StandIn {
    private AdInteractionListener listener;

    KsInterstitialAd(KsScene scene, int index) {
        super(scene, index, "interstitial");
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        showDialog(activity, title(), () -> listener.onAdShow(), () -> listener.onAdClicked(), () -> {
            listener.onAdClosed();
            listener.onPageDismiss();
        });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
