/*
 * Shows and dismisses dialogs only while the activity behind the dialog's context is usable. That
 * activity is found by unwrapping ContextThemeWrapper layers. Both methods do nothing for a null
 * dialog or a dialog already in the wanted state.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.blankj.utilcode.util.ActivityUtils;

public class DialogUtils {

    /**
     * Walks down the base contexts until an Activity turns up, and returns null as soon as a
     * context is neither an Activity nor a ContextThemeWrapper, as with an application context.
     */
    private static Activity getDialogActivity(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity)) {
            if (!(context instanceof ContextThemeWrapper)) {
                return null;
            }
            context = ((ContextThemeWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public static void showDialogSafely(Dialog dialog) {
        if (dialog == null){
            return;
        }
        if (dialog.isShowing()){
            return;
        }
        Activity activity = getDialogActivity(dialog);
        // Showing is skipped, with a logged warning, when the found activity is not alive.
        if (!ActivityUtils.isActivityAlive(activity)) {
            LogHelper.warn("Dialog shown failed:%s", "The Dialog bind's Activity was recycled or finished!");
            return;
        }
        dialog.show();
    }

    public static void dismissDialogSafely(Dialog dialog) {
        if (dialog == null){
            return;
        }
        if (!dialog.isShowing()){
            return;
        }
        // Dismissal is skipped when no activity is found or when it is already finishing.
        Activity activity = getDialogActivity(dialog);
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()){
            return;
        }
        dialog.dismiss();
    }
}
