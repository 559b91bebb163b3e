// Stand-in for the GDT ad SDK (com.qq.e): a banner ad, itself the view. loadAD answers on the main looper with a
// plain view showing the title (an empty position id answers onNoAD); it reports exposure when on screen, a click
// when clicked, and its close label closes it. No price in the request: eCPM 0.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

import java.util.HashMap;
import java.util.Map;

public class UnifiedBannerView extends FrameLayout implements IBidding {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> params, String token) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Refresh is ignored in this stub, so the banner never rotates, unlike the GDT SDK, which
     * reloads it at that interval.
     */
    public void setRefresh(int seconds) {
    }

    /**
     * The banner is built locally from the position id with no network request, unlike the GDT
     * SDK, which fetches it from its server.
     */
    public void loadAD() {
        StandIn.post(() -> {
            AdError error = StandIn.checkPosId(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            removeAllViews();
            addView(StandIn.adView(getContext(), StandIn.title("banner", posId, 0), "×", listener::onADClicked,
                    this::close), new LayoutParams(-1, -2));
            exposed = false;
            listener.onADReceive();
            if (isAttachedToWindow()) {
                expose();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 0) {
            expose();
        }
    }

    private void expose() {
        if (!exposed) {
            exposed = true;
            listener.onADExposure();
        }
    }

    private void close() {
        StandIn.remove(this);
        listener.onADClosed();
    }

    public int getECPM() {
        return 0;
    }

    public String getECPMLevel() {
        return String.valueOf(getECPM());
    }

    /** The stand-in's ads carry no extra info. */
    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    @Override
    public void sendWinNotification(int price) {
    }

    @Override
    public void sendLossNotification(int price, int reason, String winnerAdnId) {
    }

    public void destroy() {
        removeAllViews();
    }
}
