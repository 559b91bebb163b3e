// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): a draw (full-screen video feed) ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTDrawFeedAd extends TTFeedAd {
    TTDrawFeedAd(Context context, AdSlot slot, String title) {
        super(context, slot, title);
    }

    /** A draw ad is a video ad: its media view is the player. */
    @Override
    public View getAdView() {
        return videoView();
    }

    /**
     * This does nothing in the stub, while the real ad lets a tap pause its video when this is
     * true.
     */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setActivityForDownloadApp(Activity activity) {
    }
}
