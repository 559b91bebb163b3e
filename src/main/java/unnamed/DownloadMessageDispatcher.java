/*
 * Routes download message snapshots through one process-wide instance. IFlowDirectly snapshots go
 * straight to the listener on the calling thread. All other snapshots go through a
 * DownloadMessageDispatcher2 built around the same listener.
 */
package unnamed;

import com.liulishuo.filedownloader.message.IFlowDirectly;
import com.liulishuo.filedownloader.message.MessageSnapshot;

/**
 * Dispatches download message snapshots to the registered listener.
 */
public class DownloadMessageDispatcher {

    private volatile DownloadMessageDispatcher2 messageHandler;
    private volatile MessageListener listener;

    /**
     * Each call builds a new handler. Passing null clears both fields, so later messages are
     * dropped.
     */
    public void setListener(final MessageListener listener) {
        this.listener = listener;
        if (listener == null) {
            this.messageHandler = null;
        } else {
            this.messageHandler = new DownloadMessageDispatcher2(5, listener);
        }
    }

    /**
     * @param messageSnapshot the message.
     */
    public void dispatch(final MessageSnapshot messageSnapshot) {
        // These snapshots skip the executor and go straight to the listener
        if (messageSnapshot instanceof IFlowDirectly) {
            if (listener != null) {
                listener.onMessage(messageSnapshot);
            }

            return;

        }

        // With no listener set, the message is dropped without notice.
        if (messageHandler != null) {
            messageHandler.dispatch(messageSnapshot);
        }
    }

    public static DownloadMessageDispatcher getInstance() {
        return DownloadMessageDispatcher.InstanceHolder.get();
    }


    /**
     * The nested holder is only initialized on the first getInstance call, so the instance is
     * created lazily and exactly once.
     */
    public static final class InstanceHolder {
        private final static DownloadMessageDispatcher INSTANCE = new DownloadMessageDispatcher();

        public static DownloadMessageDispatcher get() {
            return INSTANCE;
        }
    }

    public interface MessageListener {
        void onMessage(MessageSnapshot messageSnapshot);
    }
}
