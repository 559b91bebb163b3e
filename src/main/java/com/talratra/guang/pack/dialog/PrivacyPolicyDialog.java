/*
 * Modal privacy agreement dialog whose only exits are the agree and decline buttons, each of which
 * dismisses it before running its callback.
 */
package com.talratra.guang.pack.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.talratra.guang.R;

/**
 * 隐私协议对话框：用户必须选择同意或不同意
 */
public class PrivacyPolicyDialog extends Dialog {

    public PrivacyPolicyDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.yg_sdk_dialog_privacy_policy);
        // Back and outside touches do not close it, so the user can leave only through the
        // buttons.
        setCancelable(false);
    }

    /**
     * 显示对话框
     *
     * @param onAgree   用户同意时执行
     * @param onDecline 用户不同意时执行
     */
    public void show(Runnable onAgree, Runnable onDecline) {
        findViewById(R.id.yg_sdk_privacy_agree).setOnClickListener(v -> {
            dismiss();
            // Both Runnables must be non-null, since each is run without a check.
            onAgree.run();
        });
        findViewById(R.id.yg_sdk_privacy_decline).setOnClickListener(v -> {
            dismiss();
            onDecline.run();
        });
        show();
    }
}
