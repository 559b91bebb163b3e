// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The token a server-side bid request carries: built from the request (code id, ad type, express or not). */
    public String getBiddingToken(AdSlot slot, boolean express, int adType) {
        if (StandIn.checkSlot(slot) != null) {
            return null;
        }
        // The real SDK returns an opaque token of its own, while this stub joins the code id, ad
        // type and express flag as plain text.
        return slot.codeId + ":" + adType + ":" + (express ? 1 : 0);
    }
}
