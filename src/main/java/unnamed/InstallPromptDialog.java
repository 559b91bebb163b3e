/*
 * Builds a non-cancelable install prompt from the inherited update info, with buttons that depend
 * on whether the update is forced. A forced update shows only the positive button, and clicking it
 * keeps the dialog open by clearing the framework's showing flag instead of dismissing it.
 * Optional updates dismiss on every button, and their extra buttons call the inherited start or
 * pause first. Every click is also reported to the Sensors Data tracker.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;

public class InstallPromptDialog extends DownloadTask3 {

    // Clears the framework's showing flag so a forced dialog stays open after a button click.
    private void resetDialogShowing(DialogInterface dialog) {
        Field field;
        try {
            // The flag is looked up on the dialog class's direct superclass, and any failure is
            // swallowed, leaving the normal dismiss-on-click behaviour.
            field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, false);
        } catch (Exception e) {
        }
    }

    @Override
    public Dialog createDialog(Activity activity) {

        String updateDescribe = String.format(
                "",
                info.getVersionName(), info.getUpdateUrl());

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("\u5b89\u88c5\u5305\u5df2\u5c31\u7eea\uff0c\u662f\u5426\u5b89\u88c5\uff1f")
                .setMessage(updateDescribe)
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {

                        // Whichever branch runs, upload is called afterwards.
                        if (info.isForced()) {
                            resetDialogShowing(dialog);
                        } else {
                            DialogUtils.dismissDialogSafely((Dialog) dialog);
                        }

                        upload();

                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });

        // The neutral button appears only when the update is optional and ignoring is allowed.
        if (!info.isForced() && info.isIgnore()) {
            builder.setNeutralButton("", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    start();
                    DialogUtils.dismissDialogSafely((Dialog) dialog);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }

        // A forced update gets no negative button, so the positive button is the only one offered.
        if (!info.isForced()) {
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    pause();
                    DialogUtils.dismissDialogSafely((Dialog) dialog);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }

        AlertDialog dialog = builder.create();
        // Back presses and outside taps are both blocked, so only the buttons can close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

}
