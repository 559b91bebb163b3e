// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): an express (SDK-rendered) ad built from its
// request. render() builds a plain view showing the title and reports success with the requested size; the view
// reports shown when attached, clicked when clicked, and its close label closes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private final String title;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot, String title) {
        this.context = context;
        this.slot = slot;
        this.title = title;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    /** The stand-in's ads carry no extra info (no win/loss notice urls). */
    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    /**
     * This stub ignores activity, while the real SDK uses it to show its dislike dialog.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /**
     * Rendering always succeeds in this stub and reports the requested size, while the real SDK
     * can report onRenderFail and gives the size it actually rendered.
     */
    public void render() {
        View adView = getExpressAdView();
        StandIn.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(adView, slot.expressWidth, slot.expressHeight);
            }
        });
    }

    public View getExpressAdView() {
        if (view == null) {
            view = StandIn.adView(context, title, "×", this::click, this::close);
            StandIn.onFirstAttach(view, () -> {
                if (listener != null) {
                    listener.onAdShow(view, StandIn.INTERACTION_LANDING_PAGE);
                }
            });
        }
        return view;
    }

    /** Shows an interaction ad over the activity's content. */
    public void showInteractionExpressAd(Activity activity) {
        StandIn.remove(getExpressAdView());
        StandIn.showFullScreen(activity, view);
    }

    public void destroy() {
        StandIn.remove(view);
        listener = null;
        dislikeCallback = null;
    }

    private void click() {
        if (listener != null) {
            listener.onAdClicked(view, StandIn.INTERACTION_LANDING_PAGE);
        }
    }

    /** The close label: the ad goes away; the dislike choice and, for an interaction ad, its dismissal are reported. */
    private void close() {
        StandIn.remove(view);
        if (dislikeCallback != null) {
            // This stub reports a fixed choice in place of the item a user picks in the real SDK's
            // dislike dialog.
            dislikeCallback.onSelected(0, "close", false);
        }
        if (listener instanceof AdInteractionListener) {
            ((AdInteractionListener) listener).onAdDismiss();
        }
    }
}
