/*
 * Shows a one-button notice with the given message about a privacy policy change, and does nothing
 * when the activity is null or finishing.
 */
package com.talratra.guang.pack.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.talratra.guang.R;

/**
 * 隐私协议更新提示
 */
public class PrivacyPolicyVChangeDialog {

    public static void show(Activity activity, String message) {
        // A dialog needs a live activity window, so nothing is shown for a finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.yg_sdk_dialog_privacy_policy_change);
        ((TextView) dialog.findViewById(R.id.yg_sdk_privacy_change_message)).setText(message);
        dialog.findViewById(R.id.yg_sdk_privacy_change_ok).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
