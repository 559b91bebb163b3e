/*
 * Handler whose handleMessage forwards each message to a wrapped handler, printing and swallowing
 * any exception it throws so message dispatch continues.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class WrappedHandler extends Handler {

    private Handler wrappedHandler;

    public WrappedHandler(Handler handler) {
        this.wrappedHandler = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            wrappedHandler.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
