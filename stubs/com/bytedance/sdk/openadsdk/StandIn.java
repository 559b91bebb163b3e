// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): shared helpers of the stand-in,
// answers on the main looper and the plain views its ads show.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class StandIn {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final int ERROR_CODE_ID = 40006;
    /** Interaction type of every stand-in ad: opens a landing page (4 would be an app download). */
    static final int INTERACTION_LANDING_PAGE = 3;

    private StandIn() {
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    /** The SDK's own rule: a request without a code id is refused. Returns the message, or null when valid. */
    static String checkSlot(AdSlot slot) {
        return slot == null || TextUtils.isEmpty(slot.codeId) ? "code id is empty" : null;
    }

    static String title(String kind, AdSlot slot, int index) {
        return kind + " ad " + slot.codeId + " #" + (index + 1);
    }

    /** A plain ad view: the title, clicking it runs onClick; a corner label runs onClose. */
    static FrameLayout adView(Context context, String title, String closeLabel, Runnable onClick, Runnable onClose) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.rgb(238, 238, 238));
        TextView text = new TextView(context);
        text.setText(title);
        text.setTextColor(Color.rgb(33, 33, 33));
        text.setGravity(Gravity.CENTER);
        text.setPadding(24, 24, 24, 24);
        root.addView(text, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
        root.setOnClickListener(v -> onClick.run());
        TextView close = new TextView(context);
        close.setText(closeLabel);
        close.setContentDescription(closeLabel);
        close.setTextColor(Color.rgb(33, 33, 33));
        close.setPadding(16, 8, 16, 8);
        close.setOnClickListener(v -> onClose.run());
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return root;
    }

    /** Shows a view over the whole content of the activity. */
    static void showFullScreen(Activity activity, View view) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(-1, -1));
    }

    /** Writes an ad's picture (a plain one of the size asked for) to the app's cache; returns its file:// url. */
    static String imageFile(Context context, String title, int width, int height) {
        File file = new File(context.getCacheDir(), "csj_" + Integer.toHexString(title.hashCode()) + ".png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(66, 133, 244));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return null;
            }
        }
        return "file://" + file.getAbsolutePath();
    }

    static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Runs r the first time the view is attached to a window (the ad is on screen). */
    static void onFirstAttach(View view, Runnable r) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                r.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
