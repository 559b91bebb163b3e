/*
 * Confirmation dialog for withdrawing privacy consent: two buttons, each of which dismisses the
 * dialog and then runs its own callback. Nothing is shown when the activity is null or finishing.
 */
package com.talratra.guang.pack.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.talratra.guang.R;

/**
 * 撤回隐私协议同意的确认对话框
 */
public class RevokePrivacyPolicyDialog {

    /**
     * @param onCancel  用户取消时执行
     * @param onConfirm 用户确认撤回时执行
     */
    public static void show(Activity activity, Runnable onCancel, Runnable onConfirm) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Dialog is cancelable by default, so back closes it without running either callback.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.yg_sdk_dialog_privacy_revoke);
        dialog.findViewById(R.id.yg_sdk_privacy_revoke_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            onCancel.run();
        });
        dialog.findViewById(R.id.yg_sdk_privacy_revoke_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            // onConfirm must be non-null; it runs after dismiss, so it sees the dialog already
            // closed.
            onConfirm.run();
        });
        dialog.show();
    }
}
