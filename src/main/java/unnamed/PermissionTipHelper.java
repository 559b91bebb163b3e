/*
 * Opens a permission tip screen half a second after a request, using a handler on the main looper.
 * showTip cancels any queued tip and posts a dismiss event for an open tip screen. It then stores
 * the text and queues one message, and the handler reads the stored text when that message
 * arrives.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talratra.guang.pack.activity.PermissionTipActivity;

/**
 * 权限弹窗处理工具
 */
public class PermissionTipHelper {

    public PermissionTipHelper() {
        handler = new TipHandler(Looper.getMainLooper());
    }

    private Handler handler;

    private String pendingTip;

    private final int messageWhat = 1;

    public class TipHandler extends Handler {

        public TipHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == messageWhat) {
                Context context = SdkMain.getAppContext();
                Intent intent = new Intent();
                // Required because the activity is started from an application context rather than
                // from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, PermissionTipActivity.class);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), getPendingTip());
                context.startActivity(intent);
            }
        }

    }

    private String getPendingTip() {
        return pendingTip;
    }

    /**
     * 延迟打开权限提示页
     */
    public void showTip(String tip) {
        // As a result, calls less than 500 ms apart replace each other and only the last text is
        // shown.
        cancelTip();
        pendingTip = tip;
        Message tipMessage = handler.obtainMessage(messageWhat);
        handler.sendMessageDelayed(tipMessage, 500);
    }

    /**
     * 取消待显示的提示，并通知关闭当前提示页
     */
    public void cancelTip() {
        handler.removeMessages(messageWhat);

        EventDispatcher.getInstance().post(new PermissionTipActivity.DismissEvent());
    }

}
