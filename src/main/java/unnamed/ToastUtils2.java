/*
 * Shows text through one shared Toast kept in a static field. The Toast is created lazily on the
 * main thread from the application context and reused, so a new message replaces the current text
 * instead of queuing another toast. On API level 25 each Toast this class creates is passed to
 * ToastHook.replaceHandler. makeToast and makeToastFromRes build standalone toasts that are not
 * stored.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils2 {
    private static Toast currentToast;

    public ToastUtils2() {
    }

    public static Toast getCurrentToast() {
        return currentToast;
    }

    public static void showToast(final Context context, final String text, final boolean longDuration) {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (ToastUtils2.getCurrentToast() == null) {
                    // The null check is repeated inside the class lock, so two runnables arriving
                    // together create only one Toast.
                    synchronized(ToastUtils2.class) {
                        if (ToastUtils2.getCurrentToast() == null) {
                            // Once the shared Toast exists, only its text changes, so the duration
                            // chosen by the first call sticks and later longDuration values are
                            // ignored.
                            ToastUtils2.setCurrentToast(Toast.makeText(context.getApplicationContext(), "", longDuration ? 1 : 0));
                            if (Build.VERSION.SDK_INT == 25) {
                                ToastHook.replaceHandler(ToastUtils2.getCurrentToast());
                            }
                        }
                    }
                }

                // Setting the text and calling show on the reused Toast replaces any message it is
                // still showing.
                ToastUtils2.getCurrentToast().setText(text);
                ToastUtils2.getCurrentToast().show();
            }
        }, false);
    }

    public static void showShortToast(final Context context, final String text) {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (ToastUtils2.getCurrentToast() == null) {
                    synchronized(ToastUtils2.class) {
                        if (ToastUtils2.getCurrentToast() == null) {
                            // If showShortToast runs first, the shared Toast is created with the
                            // short duration and keeps it for later showToast calls too.
                            ToastUtils2.setCurrentToast(Toast.makeText(context.getApplicationContext(), "", 0));
                            if (Build.VERSION.SDK_INT == 25) {
                                ToastHook.replaceHandler(ToastUtils2.getCurrentToast());
                            }
                        }
                    }
                }

                ToastUtils2.getCurrentToast().setText(text);
                ToastUtils2.getCurrentToast().show();
            }
        }, false);
    }

    /**
     * Returns its argument so creation and assignment fit in one expression. Passing null makes
     * the next show call build a fresh Toast.
     */
    public static Toast setCurrentToast(Toast toast) {
        currentToast = toast;
        return toast;
    }

    public static Toast makeToastFromRes(Context context, @StringRes int resId, int duration) {
        // The string resource is resolved through the context's resources and then passed on, so
        // the API level 25 handling in makeToast also applies.
        CharSequence text = context.getResources().getText(resId);
        return makeToast(context, text, duration);
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        // Uses the given context as is, unlike the shared Toast, which is built from the
        // application context.
        Toast toast = Toast.makeText(context, text, duration);
        if (Build.VERSION.SDK_INT == 25) {
            ToastHook.replaceHandler(toast);
        }

        return toast;
    }
}
