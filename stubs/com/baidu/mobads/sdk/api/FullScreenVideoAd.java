// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): a full-screen video ad. load() answers on the main
// looper (an empty ad place id fails); show() puts a plain view showing its title in a dialog and reports shown,
// clicking it reports a click, closing it reports the (instant) video completed and the ad closed.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class FullScreenVideoAd extends StandIn {
    private final Context context;
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener,
                             boolean useSurfaceView) {
        super(adPlaceId, 1);
        this.context = context;
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    /**
     * The app sid is dropped here, so an empty one never makes load fail, unlike the Baidu SDK,
     * which sends it with the request.
     */
    public void setAppSid(String appSid) {
    }

    public void load() {
        answerLoad(() -> {
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        }, listener::onAdFailed);
    }

    public void show() {
        showDialog(context, title(), listener::onAdShow, listener::onAdClick, () -> {
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onAdLoaded();

        void onAdSkip(float playScale);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }
}
