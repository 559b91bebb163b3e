// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): a feed ad (a native ad).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd(Context context, AdSlot slot, String title) {
        super(context, slot, title);
    }
}
