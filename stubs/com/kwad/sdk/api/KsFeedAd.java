// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a template-rendered feed ad built from the request. Its view
// shows its title at the requested width, reports shown once on screen, clicked when clicked, and dislike (closed)
// when its "close" label is clicked.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsFeedAd extends StandIn {
    private AdInteractionListener listener;
    private View view;

    KsFeedAd(KsScene scene, int index) {
        super(scene, index, "feed");
    }

    /**
     * This does nothing in the stub, while the real ad mutes or unmutes its video.
     */
    public void setVideoSoundEnable(boolean enable) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        if (view == null) {
            view = adView(context, title(), () -> listener.onAdShow(), () -> listener.onAdClicked(),
                    () -> listener.onDislikeClicked());
            view.setMinimumWidth(scene.width);
        }
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
