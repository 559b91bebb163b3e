// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a full-screen video ad built from the request. Showing puts a
// plain view showing its title in a dialog over the activity and reports the (instant) video started; clicking it
// reports a click; closing it reports the video ended and the page dismissed. An ad shows once.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd extends StandIn {
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd(KsScene scene, int index) {
        super(scene, index, "full screen video");
    }

    /** The client-side bidding price: none (0); the stand-in's prices come from the app's server-side bid. */
    public int getECPM() {
        return 0;
    }

    /**
     * This stub turns false only after a show, while the real SDK also treats an expired ad as not
     * usable.
     */
    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub ignores config, while the real SDK applies these play settings to the show.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        showDialog(activity, title(), () -> listener.onVideoPlayStart(), () -> listener.onAdClicked(), () -> {
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
