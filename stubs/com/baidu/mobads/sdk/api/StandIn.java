// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): shared part of the stand-in's ads (bidding price,
// titles, answers on the main looper, the plain views they show). Not an SDK class.
package com.baidu.mobads.sdk.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.function.Consumer;

abstract class StandIn {
    static final int ERROR_CODE_ID = 1;
    static final String ERROR_MESSAGE_ID = "ad place id is empty";

    final String adPlaceId;
    final int index;
    private String ecpmLevel = "0";

    StandIn(String adPlaceId, int index) {
        this.adPlaceId = adPlaceId;
        this.index = index;
    }

    String title() {
        return "ad " + adPlaceId + " #" + index;
    }

    /** The price the bid set; "0" before (the stand-in's requests carry none). */
    public String getECPMLevel() {
        return ecpmLevel;
    }

    public void biddingSuccess(String ecpmLevel) {
        this.ecpmLevel = ecpmLevel;
    }

    /**
     * The loss is dropped here; the Baidu SDK reports it to its server.
     */
    public void biddingFail(String reason, HashMap<String, Object> info) {
    }

    /** Answers a load on the main looper: loaded, or failed when the ad place id is empty. */
    void answerLoad(Runnable loaded, Consumer<String> failed) {
        post(TextUtils.isEmpty(adPlaceId) ? () -> failed.accept(ERROR_MESSAGE_ID) : loaded);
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
