// Stand-in for the GDT ad SDK (com.qq.e): shared helpers of the stand-in, answers on the main looper, the plain views
// its ads show and the activity a full-screen ad is shown in.
package com.qq.e.comm.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class StandIn {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int ERROR_POS_ID = 4001;
    private static WeakReference<Activity> resumed = new WeakReference<>(null);
    private static boolean tracking;

    private StandIn() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** The SDK's own rule: a request without a position id is refused. Returns the error, or null when valid. */
    public static AdError checkPosId(String posId) {
        return TextUtils.isEmpty(posId) ? new AdError(ERROR_POS_ID, "posId is empty") : null;
    }

    public static String title(String kind, String posId, int index) {
        return kind + " ad " + posId + " #" + (index + 1);
    }

    /** A plain ad view: the title, clicking it runs onClick; a corner label runs onClose. */
    public static FrameLayout adView(Context context, String title, String closeLabel, Runnable onClick, Runnable onClose) {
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
    public static void showFullScreen(Activity activity, View view) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(-1, -1));
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Follows the app's activities (from SDK init on), so that an ad loaded without one can be shown in the top one. */
    public static void trackActivities(Context context) {
        if (tracking || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        tracking = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle state) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        resumed = new WeakReference<>(activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        if (resumed.get() == activity) {
                            resumed = new WeakReference<>(null);
                        }
                    }
                });
    }

    /** The given context when it is an activity, else the last resumed one; null when there is none. */
    public static Activity activityFor(Context context) {
        return context instanceof Activity ? (Activity) context : resumed.get();
    }
}
