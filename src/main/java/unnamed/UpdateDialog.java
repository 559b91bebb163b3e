/*
 * Builds the update prompt as an alert dialog whose message and buttons depend on the listener's
 * version data and its forced and ignore flags. Each button runs its action and then dismisses the
 * dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class UpdateDialog extends AdController2 {

    @Override
    public Dialog createDialog(Activity activity) {

        // The version name and the update content are separated by three line breaks.
        String message = "" + listener.getVersionName() + "\n\n\n" + listener.getUpdateContent();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setTitle("你有新版本需要更新")
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reportExposure();
                        DialogUtils.dismissDialogSafely((Dialog) dialog);
                    }
                });

        // The neutral button appears only when ignoring is allowed and the update is not forced.
        if (listener.isIgnore() && !listener.isForced()) {
            builder.setNeutralButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handleNeutral(UpdateDialog.this);
                    DialogUtils.dismissDialogSafely((Dialog) dialog);
                }
            });
        }
        // A forced update gets no negative button, so only the positive one is shown;
        // setCancelable(false) below also stops the back key from closing the dialog.
        if (!listener.isForced()) {

            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handleNegative(UpdateDialog.this);
                    DialogUtils.dismissDialogSafely((Dialog) dialog);
                }
            });
        }
        builder.setCancelable(false);
        return builder.create();
    }

    public static void handleNeutral(UpdateDialog UpdateDialog) {
        UpdateDialog.notifyShown();
    }

    public static void handleNegative(UpdateDialog UpdateDialog) {
        UpdateDialog.release();
    }
}
