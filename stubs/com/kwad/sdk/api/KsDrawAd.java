// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a draw (full-screen feed) ad built from the request. Its view
// shows its title, reports shown once on screen and clicked when clicked.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd extends StandIn {
    private AdInteractionListener listener;
    private View view;

    KsDrawAd(KsScene scene, int index) {
        super(scene, index, "draw");
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub only ever calls onAdShow and onAdClicked, never the video callbacks the real ad
     * reports.
     */
    public View getDrawView(Context context) {
        if (view == null) {
            view = adView(context, title(), () -> listener.onAdShow(), () -> listener.onAdClicked(), null);
        }
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
