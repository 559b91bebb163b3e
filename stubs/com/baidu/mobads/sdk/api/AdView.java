// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): the banner view type (the project only holds one).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }
}
