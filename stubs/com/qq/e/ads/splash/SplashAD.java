// Stand-in for the GDT ad SDK (com.qq.e): a splash ad. fetchAdOnly answers on the main looper (an empty position id
// answers onNoAD); showAd puts a plain view in the container, reports it presented and exposed, ticks each second
// and dismisses itself after 5 s; a click reports clicked, "skip" dismisses it at once.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

public class SplashAD extends LiteAbstractAD {
    private static final long SHOW_MILLIS = 5000;
    private static final long TICK_MILLIS = 1000;
    /** How long a fetched ad may be shown. */
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final String posId;
    private final SplashADListener listener;
    private String title;
    private View view;
    private long remaining;
    private final Runnable tick = this::tick;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, posId, listener, fetchDelay, null);
    }

    /**
     * fetchDelay and token are ignored here, whereas in the GDT SDK fetchDelay is the time limit
     * on fetching the ad and token names a server-side bid.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        StandIn.post(() -> {
            AdError error = StandIn.checkPosId(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            title = StandIn.title("splash", posId, 0);
            listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MILLIS);
        });
    }

    public void showAd(ViewGroup container) {
        view = StandIn.adView(container.getContext(), title, "skip", listener::onADClicked, this::dismiss);
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        remaining = SHOW_MILLIS;
        StandIn.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            tick();
        });
    }

    private void tick() {
        listener.onADTick(remaining);
        if (remaining <= 0) {
            dismiss();
        } else {
            remaining -= TICK_MILLIS;
            StandIn.MAIN.postDelayed(tick, TICK_MILLIS);
        }
    }

    private void dismiss() {
        StandIn.MAIN.removeCallbacks(tick);
        StandIn.remove(view);
        listener.onADDismissed();
    }
}
