// Stand-in for the GDT ad SDK (com.qq.e): an interstitial (or full-screen) ad. A load answers on the main looper
// (an empty position id answers onNoAD); showing puts a plain view over the activity and reports it opened and
// exposed; clicking it reports a click; its close label ends the (instant) video and closes it.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

import java.util.Map;

public class UnifiedInterstitialAD extends LiteAbstractAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private String title;
    private View view;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> params, String token) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        load("interstitial");
    }

    public void loadFullScreenAD() {
        load("full screen interstitial");
    }

    /**
     * The ad is made locally from the position id with no network request, and it always reports
     * cached and rendered, unlike the GDT SDK, whose load can fail or come back slowly.
     */
    private void load(String kind) {
        StandIn.post(() -> {
            AdError error = StandIn.checkPosId(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            title = StandIn.title(kind, posId, 0);
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public void show(Activity activity) {
        showIn(activity);
    }

    public void showFullScreenAD(Activity activity) {
        showIn(activity);
    }

    private void showIn(Activity activity) {
        view = StandIn.adView(activity, title, "×", listener::onADClicked, this::close);
        StandIn.showFullScreen(activity, view);
        StandIn.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        });
    }

    private void close() {
        StandIn.remove(view);
        if (mediaListener != null) {
            mediaListener.onVideoComplete();
        }
        listener.onADClosed();
    }

    /**
     * Video options are ignored in this stub.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }

    public void destroy() {
        StandIn.remove(view);
        mediaListener = null;
    }
}
