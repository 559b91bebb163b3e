// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): a reward video ad. load() answers on the main looper
// (an empty ad place id fails); show() puts a plain view showing its title in a dialog and reports shown, clicking it
// reports a click, closing it reports the (instant) video completed, the reward verified and the ad closed.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd extends StandIn {
    private final Context context;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        super(adPlaceId, 1);
        this.context = context;
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void setAppSid(String appSid) {
    }

    /**
     * The user id is dropped here, as is the extra info set below; the Baidu SDK passes them on
     * for its server-side reward checks.
     */
    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setDownloadAppConfirmPolicy(int policy) {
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
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        });
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onAdLoaded();

        void onAdSkip(float playScale);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onRewardVerify(boolean verified);
    }
}
