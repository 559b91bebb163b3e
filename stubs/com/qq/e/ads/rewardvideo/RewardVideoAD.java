// Stand-in for the GDT ad SDK (com.qq.e): a reward video ad. loadAD answers on the main looper (an empty position id
// answers onError); showAD puts a plain view over the activity (the given context, else the app's resumed one) and
// reports it shown and exposed; clicking it reports a click; its close label ends the (instant) video, grants the
// reward (with the server-side verification data of the request) and closes it.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD extends LiteAbstractAD {
    private static final int ERROR_NOT_LOADED = 4014;
    private static final int ERROR_NO_ACTIVITY = 4015;

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions verificationOptions;
    private String title;
    private boolean shown;
    private View view;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener, volumeOn, null);
    }

    /**
     * volumeOn and token are ignored here, whereas in the GDT SDK volumeOn sets whether the video
     * starts with sound and token names a server-side bid to load.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn,
                         String token) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        verificationOptions = options;
    }

    public void loadAD() {
        StandIn.post(() -> {
            AdError error = StandIn.checkPosId(posId);
            if (error != null) {
                listener.onError(error);
                return;
            }
            title = StandIn.title("reward video", posId, 0);
            shown = false;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        Activity activity = StandIn.activityFor(context);
        if (title == null || activity == null) {
            AdError error = title == null ? new AdError(ERROR_NOT_LOADED, "ad not loaded")
                    : new AdError(ERROR_NO_ACTIVITY, "no activity to show the ad in");
            StandIn.post(() -> listener.onError(error));
            return;
        }
        shown = true;
        view = StandIn.adView(activity, title, "×", listener::onADClick, this::close);
        StandIn.showFullScreen(activity, view);
        StandIn.post(() -> {
            listener.onADShow();
            listener.onADExpose();
        });
    }

    private void close() {
        StandIn.remove(view);
        listener.onVideoComplete();
        Map<String, Object> reward = new HashMap<>();
        if (verificationOptions != null) {
            reward.put("userId", verificationOptions.userId);
            reward.put("customData", verificationOptions.customData);
        }
        listener.onReward(reward);
        listener.onADClose();
    }
}
