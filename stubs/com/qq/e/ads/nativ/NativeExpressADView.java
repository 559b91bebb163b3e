// Stand-in for the GDT ad SDK (com.qq.e): an express ad, itself the view. render() fills it with a plain view showing
// the title at the asked width and reports success; it reports exposure when on screen, a click when clicked, and
// its close label closes it. No price in the request: eCPM 0.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.StandIn;

import java.util.HashMap;
import java.util.Map;

public class NativeExpressADView extends FrameLayout implements IBidding {
    private final ADSize size;
    private final String title;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

    NativeExpressADView(Context context, ADSize size, String title, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.title = title;
        this.listener = listener;
    }

    public void render() {
        if (getChildCount() == 0) {
            float density = getResources().getDisplayMetrics().density;
            int width = size.width > 0 ? Math.round(size.width * density) : -1;
            int height = size.height > 0 ? Math.round(size.height * density) : -2;
            addView(StandIn.adView(getContext(), title, "×", () -> listener.onADClicked(this), this::close),
                    new LayoutParams(width, height));
        }
        StandIn.post(() -> listener.onRenderSuccess(this));
        if (isAttachedToWindow()) {
            expose();
        }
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
            listener.onADExposure(this);
        }
    }

    private void close() {
        StandIn.remove(this);
        listener.onADClosed(this);
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getECPM() {
                return 0;
            }

            @Override
            public String getECPMLevel() {
                return String.valueOf(getECPM());
            }
        };
    }

    /** The stand-in's ads carry no extra info. */
    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    /**
     * Empty here, whereas in the GDT SDK the win and loss notices report the bidding outcome back
     * to the ad network.
     */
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
