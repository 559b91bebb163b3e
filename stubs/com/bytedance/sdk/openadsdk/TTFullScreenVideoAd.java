// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): a full-screen video ad. Showing puts a plain view
// over the activity and reports shown; clicking it reports the bar click; its (instant) video completes and the ad
// closes when its close label is clicked.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class TTFullScreenVideoAd {
    private final String title;
    private FullScreenVideoAdInteractionListener listener;
    private View view;

    TTFullScreenVideoAd(String title) {
        this.title = title;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    /** The stand-in's ads carry no extra info (no win/loss notice urls). */
    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        showFullScreenVideoAd(activity, null, null);
    }

    /**
     * This stub ignores scene and customScene, while the real SDK records the scene the ad was
     * shown in.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        view = StandIn.adView(activity, title, "×", () -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        }, this::close);
        StandIn.showFullScreen(activity, view);
        StandIn.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
    }

    private void close() {
        StandIn.remove(view);
        if (listener != null) {
            listener.onVideoComplete();
            listener.onAdClose();
        }
    }
}
