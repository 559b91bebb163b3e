// Stand-in for the GDT ad SDK (com.qq.e): a native (self-rendered) ad built from its request: image-and-text, no app,
// no image urls. Binding views reports exposure; clicking a bound view reports a click. No price: eCPM 0.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.StandIn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeUnifiedADData implements IBidding {
    /** Ad pattern: two images and two texts (2 would be a video). */
    private static final int PATTERN_IMAGE_TEXT = 1;

    private final String title;
    private NativeADEventListener eventListener;
    private boolean exposed;

    NativeUnifiedADData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return "description of " + title;
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public int getAdPatternType() {
        return PATTERN_IMAGE_TEXT;
    }

    public boolean isAppAd() {
        return false;
    }

    /** Only app ads have app details. */
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onADClicked();
                }
            });
        }
        StandIn.post(() -> {
            if (!exposed && eventListener != null) {
                exposed = true;
                eventListener.onADExposed();
            }
        });
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /** The ad's media: a plain view showing its title. */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        TextView view = new TextView(mediaView.getContext());
        view.setText(title);
        mediaView.removeAllViews();
        mediaView.addView(view);
    }

    /** Resumes a paused video; the stand-in's ads have none. */
    public void resume() {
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
        eventListener = null;
    }
}
