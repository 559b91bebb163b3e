// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): a reward video ad. Showing puts a plain view over
// the activity and reports shown; clicking it reports the bar click; when its close label is clicked the (instant)
// video is complete, the reward is verified and the ad closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class TTRewardVideoAd {
    /** How long a loaded ad may be shown. */
    private static final long VALID_MILLIS = 60 * 60 * 1000L;

    private final String title;
    /**
     * This stub counts the hour from when the object is made, while the real SDK takes the expiry
     * from the ad it served.
     */
    private final long expirationTimestamp = System.currentTimeMillis() + VALID_MILLIS;
    private RewardAdInteractionListener listener;
    private View view;

    TTRewardVideoAd(String title) {
        this.title = title;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    /** The stand-in's ads carry no extra info (no win/loss notice urls). */
    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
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

    /** The request named no reward, so the verified reward has no amount or name; reward type 0 is the base reward. */
    private void close() {
        StandIn.remove(view);
        if (listener != null) {
            listener.onVideoComplete();
            listener.onRewardVerify(true, 0, "", 0, "");
            listener.onRewardArrived(true, 0, new Bundle());
            listener.onAdClose();
        }
    }
}
