/*
 * All show variants reduce to showToast, which passes false to ToastUtils2.showToast. makeText
 * only builds the Toast through ToastUtils2.makeToast with the caller's duration; whether it is
 * shown is left to the caller.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具，在主线程弹出短提示，见 {@link ToastUtils2}。
 */
public class ToastHelper {

    public static void showToast(Context context, String message) {
        ToastUtils2.showToast(context, message, false);
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    /**
     * Looks the same as the other variants: no separate error style is applied.
     */
    public static void showError(Context context, String message) {
        showToast(context, message);
    }

    public static Toast makeText(Context context, String message, int duration) {
        return ToastUtils2.makeToast(context, message, duration);
    }
}
