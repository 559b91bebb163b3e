/*
 * Static facade over StatusBarUtil: each method makes exactly one call to it with the arguments it
 * was given and returns that call's result, so all status bar and window styling logic lives in
 * StatusBarUtil.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

public class WindowHelper {

    public static void enableImmersive(Activity activity) {
        StatusBarUtil.setLightStatusBar(activity);
    }

    public static void disableImmersive(Activity activity) {
        StatusBarUtil.setTransparentStatusBar(activity);
    }

    public static void setTranslucentWindow(Window window) {
        StatusBarUtil.setFullScreenFlags(window);
    }

    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        StatusBarUtil.setStatusBarMode(activity, dark);
    }

    public static int getStatusBarHeight(Resources res) {
        return StatusBarUtil.getStatusBarHeightCompat(res);
    }

    public static void adjustViewForStatusBar(Context ctx, View view) {
        StatusBarUtil.setViewHeightToStatusBar(ctx, view);
    }

    public static int getNavigationBarHeight(Resources res) {
        return StatusBarUtil.getStatusBarHeight(res);
    }

    /**
     * Arguments pass through unchanged; StatusBarUtil.setStatusBarColor decides what dark, color
     * and flags mean.
     */
    public static void setStatusBarStyle(@NonNull Activity activity, boolean dark, int color, int flags) {
        StatusBarUtil.setStatusBarColor(activity, dark, color, flags);
    }
}
