/*
 * Shows a horizontal progress dialog for an update download and returns a DownloadListener that
 * drives it. Progress moves the bar, completion closes it, and an error closes it and opens a
 * retry dialog. The retry dialog reads the request held by RequestTask and calls execute() to
 * start again. For a forced update the retry dialog cannot be cancelled, and its neutral button
 * finishes all tracked activities instead of dismissing.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.io.File;

public class UpdateDownloadDialog extends RequestTask {
    
    @Override
    public DownloadListener createAction(UpdateInfo request, Activity activity) {
        ProgressDialog pd = new ProgressDialog(activity);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMax(100);
        pd.setProgress(0);
        // The dialog cannot be dismissed by back or an outside touch, so it stays until the
        // listener closes it.
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        DialogUtils.showDialogSafely(pd);
        return new DownloadListener() {
            @Override
            public void onStart() {
                
            }
            
            @Override
            public void onProgress(long progress, long max) {
                // Float math avoids integer division: 512 of 2048 bytes gives 0.25 times 100, so
                // the bar shows 25.
                pd.setProgress((int) (progress * 1.0f / max * 100));
            }
            
            @Override
            public void onComplete(File file) {
                DialogUtils.dismissDialogSafely(pd);
    
            }
    
            @Override
            public void onError(Throwable throwable) {
                DialogUtils.dismissDialogSafely(pd);
                showRetryDialog();
            }
        };
    }
    
    private void showRetryDialog() {
        // The dialog is attached to the current top activity from ActivityTracker2, not to the
        // activity passed to createAction.
        new AlertDialog
                .Builder(ActivityTracker2.getInstance().getTopActivity())
                .setCancelable(!request.isForced())
                .setTitle("")
                .setMessage("\u662f\u5426\u91cd\u65b0\u4e0b\u8f7d\uff1f")
                .setNeutralButton(request.isForced() ? "" : "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (request.isForced()) {
                            ActivityTracker2.getInstance().finishAll();
                        } else {
                            dialogInterface.dismiss();
                        }
                    }
                })
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Retrying runs the whole task again through execute(), which is expected
                        // to call createAction again and so show a new progress dialog.
                        execute();
                    }
                })
                .show();
    }
}
