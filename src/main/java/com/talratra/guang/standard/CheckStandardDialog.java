/*
 * Shows an alert listing unmet compliance items on the given activity; each show call builds and
 * shows a new dialog.
 */
package com.talratra.guang.standard;

import android.app.Activity;
import android.app.AlertDialog;

import com.talratra.guang.R;

/**
 * 调试用：列出尚未满足的合规检查项
 */
public class CheckStandardDialog {

    private final Activity activity;

    public CheckStandardDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String items) {
        // Skips a missing or finishing activity, because showing a dialog there can fail on its
        // window token.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The OK button has a null listener, so it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.yg_sdk_check_standard_title)
                .setMessage(items)
                .setPositiveButton(R.string.yg_sdk_check_standard_ok, null)
                .show();
    }
}
