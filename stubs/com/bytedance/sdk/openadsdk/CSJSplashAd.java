// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): a splash ad. showSplashView puts a plain view in
// the container and reports shown; a click reports clicked; "skip" closes it (type 1), else it closes itself when
// its 5 s are over (type 2). With a click-eye listener set, closing first offers the click-eye view, which the app
// shows with showSplashClickEyeView; clicking it then reports the click-eye click, its label closes it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class CSJSplashAd {
    private static final int CLOSE_SKIP = 1;
    private static final int CLOSE_COUNT_DOWN_OVER = 2;
    private static final long SHOW_MILLIS = 5000;

    private final Context context;
    private final String title;
    private final Runnable countDownOver = () -> close(CLOSE_COUNT_DOWN_OVER);
    private SplashAdListener listener;
    private SplashClickEyeListener clickEyeListener;
    private View view;
    private boolean closed;
    private boolean clickEyeShown;

    CSJSplashAd(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }

    /** The stand-in's ads carry no extra info (no win/loss notice urls). */
    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    /**
     * Always the landing-page type here; the Pangle SDK returns the type of the ad it served,
     * which may be an app download.
     */
    public int getInteractionType() {
        return StandIn.INTERACTION_LANDING_PAGE;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
        clickEyeListener = listener;
    }

    public View getSplashView() {
        if (view == null) {
            view = StandIn.adView(context, title, "skip", this::click, () -> close(CLOSE_SKIP));
        }
        return view;
    }

    public void showSplashView(ViewGroup container) {
        View splashView = getSplashView();
        StandIn.remove(splashView);
        container.addView(splashView, new ViewGroup.LayoutParams(-1, -1));
        StandIn.MAIN.postDelayed(countDownOver, SHOW_MILLIS);
        StandIn.post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
        });
    }

    /** The stand-in gives no click-eye size of its own; the app then uses its default. */
    public int[] getSplashClickEyeSizeToDp() {
        return null;
    }

    public void showSplashClickEyeView(ViewGroup container) {
        clickEyeShown = true;
        View splashView = getSplashView();
        if (splashView.getParent() == null) {
            container.addView(splashView);
        }
    }

    private void click() {
        if (clickEyeShown) {
            if (clickEyeListener != null) {
                clickEyeListener.onSplashClickEyeClick();
            }
        } else if (listener != null) {
            listener.onSplashAdClick(this);
        }
    }

    private void close(int closeType) {
        if (clickEyeShown) {
            clickEyeShown = false;
            StandIn.remove(view);
            if (clickEyeListener != null) {
                clickEyeListener.onSplashClickEyeClose();
            }
            return;
        }
        if (closed) {
            return;
        }
        closed = true;
        StandIn.MAIN.removeCallbacks(countDownOver);
        if (clickEyeListener != null) {
            clickEyeListener.onSplashClickEyeReadyToShow(this);
        } else {
            StandIn.remove(view);
        }
        if (listener != null) {
            listener.onSplashAdClose(this, closeType);
        }
    }
}
