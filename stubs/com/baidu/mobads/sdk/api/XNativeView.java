// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): the view of a feed ad's video. The stand-in's ads
// have no video, so render() shows the ad's title.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class XNativeView extends FrameLayout {
    private NativeResponse nativeItem;

    public XNativeView(Context context) {
        super(context);
    }

    /**
     * Progress settings are dropped here; the Baidu view applies them to the bar under the playing
     * video.
     */
    public void setShowProgress(boolean showProgress) {
    }

    public void setProgressBarColor(int color) {
    }

    public void setProgressBackgroundColor(int color) {
    }

    public void setProgressHeightInDp(int heightInDp) {
    }

    public void setNativeItem(NativeResponse nativeItem) {
        this.nativeItem = nativeItem;
    }

    public void render() {
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(nativeItem.getTitle());
        addView(title);
    }
}
