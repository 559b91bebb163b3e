// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): a native (self-rendered) ad built from its
// request. Registering views reports the ad shown; clicking a registered view reports it clicked.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTNativeAd {
    private final Context context;
    private final AdSlot slot;
    private final String title;
    private View adView;

    TTNativeAd(Context context, AdSlot slot, String title) {
        this.context = context;
        this.slot = slot;
        this.title = title;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return "description of " + title;
    }

    /** The stand-in's ads bring no button text of their own. */
    public String getButtonText() {
        return "";
    }

    public String getSource() {
        return slot.codeId;
    }

    /**
     * This stub always gives the landing-page type, while the real SDK's value depends on the ad,
     * such as a download or a call.
     */
    public int getInteractionType() {
        return StandIn.INTERACTION_LANDING_PAGE;
    }

    /** The ad's image: a plain picture of the size the request accepts, written to the app's cache (no download). */
    public List<TTImage> getImageList() {
        List<TTImage> images = new ArrayList<>();
        if (slot.imageWidth > 0 && slot.imageHeight > 0) {
            images.add(new TTImage(StandIn.imageFile(context, title, slot.imageWidth, slot.imageHeight)));
        }
        return images;
    }

    /**
     * This stub always gives null, while the real SDK gives the ad's icon when the ad has one.
     */
    public TTImage getIcon() {
        return null;
    }

    /** The stand-in's ads carry no extra info (no win/loss notice urls). */
    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    /** An image ad has no media view (a video ad's is its player). */
    public View getAdView() {
        return null;
    }

    /** A video ad's media: a plain view showing its title. */
    View videoView() {
        if (adView == null) {
            TextView view = new TextView(context);
            view.setText(title);
            adView = view;
        }
        return adView;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        // This stub ignores container and posts onAdShow at once, while the real SDK reports the
        // ad shown only once its views are on screen.
        StandIn.post(() -> listener.onAdShow(this));
    }

    public void destroy() {
        StandIn.remove(adView);
        adView = null;
    }
}
