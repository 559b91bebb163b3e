// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): a draw (full-screen video feed) ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {
    private boolean canInterruptVideoPlay;
    private Activity downloadActivity;

    TTDrawFeedAd(Context context, AdSlot slot, String title) {
        super(context, slot, title);
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        canInterruptVideoPlay = canInterrupt;
    }

    public void setActivityForDownloadApp(Activity activity) {
        downloadActivity = activity;
    }

    @Override
    public void destroy() {
        super.destroy();
        downloadActivity = null;
    }
}
