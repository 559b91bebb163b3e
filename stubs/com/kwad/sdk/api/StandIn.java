// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): shared part of the stand-in's ads (the request they were built
// from, titles, answers on the main looper, the plain views they show). Not an SDK class.
package com.kwad.sdk.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

abstract class StandIn {
    final KsScene scene;
    final int index;
    final String kind;

    StandIn(KsScene scene, int index, String kind) {
        this.scene = scene;
        this.index = index;
        this.kind = kind;
    }

    String title() {
        return "ad " + scene.posId + " #" + index;
    }

    String description() {
        return kind + " ad " + scene.posId + " #" + index;
    }

    /** The extra data the app put in the request. */
    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>(scene.rewardCallbackExtraData);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * A plain ad view showing the title: clicking it runs onClick; with onClose, a "close" label removes it and runs
     * onClose. onShown is posted the first time the view is attached to a window.
     */
    static View adView(Context context, String title, Runnable onShown, Runnable onClick, Runnable onClose) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(title);
        root.addView(text);
        root.setOnClickListener(v -> onClick.run());
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("close");
            close.setOnClickListener(v -> {
                if (root.getParent() instanceof ViewGroup) {
                    ((ViewGroup) root.getParent()).removeView(root);
                }
                onClose.run();
            });
            root.addView(close);
        }
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return root;
    }

    /** Shows the ad view in a dialog; closing it (its label or back) runs onClosed. */
    static void showDialog(Context context, String title, Runnable onShown, Runnable onClick, Runnable onClosed) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(adView(context, title, onShown, onClick, dialog::dismiss));
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
    }
}
