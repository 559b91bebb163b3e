/*
 * Wraps a dialog that inflates an optional layout on creation and manages a separate progress
 * dialog on its owner activity. onStart and onStop toggle a stopped flag that blocks showDialog.
 * Show and dismiss failures are logged rather than thrown.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class CustomContentDialog extends Dialog {

    private static final String TAG = StringDecoder.decode(new byte[]{  }, new byte[]{  });
    public Activity ownerActivity;
    public Dialog dialog;
    private int layoutResId;
    public View contentView;
    private boolean stopped;

    /**
     * Layout id 0 means onCreate inflates nothing.
     */
    public CustomContentDialog(Context context) {
        this(context, R.style.SSdkCustomDialog, 0);
    }

    public CustomContentDialog(Context context, int resId) {
        this(context, R.style.SSdkCustomDialog, resId);
    }

    public CustomContentDialog(Context context, int dialogStyle, int resId) {
        super(context, dialogStyle);
        // The context must be an Activity, or this cast throws ClassCastException.
        ownerActivity = (Activity) context;
        this.layoutResId = resId;
    }

    public Dialog createDialog() {
        return ProgressDialogFactory.createProgressDialog(ownerActivity);
    }

    /**
     * Creates the progress dialog lazily on first use and reuses it; calls while this dialog is
     * stopped are ignored.
     */
    public void showDialog() {
        if (stopped) {
            return;
        }
        if (dialog == null) {
            dialog = createDialog();
        }

        if (!isDialogShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Exceptions from dismissal are logged and swallowed.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Only a positive layout id is inflated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (layoutResId > 0) {
            View contentView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            setContentView(contentView);
            this.contentView = contentView;
        }
    }

    @Override
    public void onStart() {
        stopped = false;

        super.onStart();
    }

    @Override
    public void onStop() {
        stopped = true;

        super.onStop();
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        contentView = view;
    }

    /**
     * Exceptions from showing are logged with their message only.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            AppLogger.debug(TAG, e.getMessage());
        }
    }
}
