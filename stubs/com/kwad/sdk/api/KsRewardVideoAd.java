// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a reward video ad built from the request. Showing puts a plain
// view showing its title in a dialog over the activity and reports the (instant) video started; clicking it reports a
// click; closing it reports the video ended, the reward verified and the page dismissed. An ad shows once.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.model.KsExtraRewardType;

public class KsRewardVideoAd extends StandIn {
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd(KsScene scene, int index) {
        super(scene, index, "reward video");
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        showDialog(activity, title(), () -> listener.onVideoPlayStart(), () -> listener.onAdClicked(), () -> {
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
            listener.onPageDismiss();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(@KsExtraRewardType int type);
    }
}
