/*
 * Shows a plain text tip over a permission request and closes it when a DismissEvent is posted on
 * the EventDispatcher. The page registers in onCreate and unregisters in onDestroy, so the event
 * reaches only pages that still exist.
 */
package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventDispatcher;

/**
 * 申请权限时盖在上面的说明页：显示启动它时给的提示文字，收到 {@link DismissEvent} 时关闭。
 */
public class PermissionTipActivity extends Activity {

    /**
     * 关闭提示页的事件
     */
    public static class DismissEvent {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tipView = new TextView(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Every String extra is written to the same view in turn, so with several extras the
            // text is the last one the key loop visits; with no extras the view stays empty.
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof String) {
                    tipView.setText(extras.getString(key));
                }
            }
        }
        setContentView(tipView);
        EventDispatcher.getInstance().register(this);
    }

    /**
     * A DismissEvent carries no target, so each one closes every registered tip page, on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismiss(DismissEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }
}
