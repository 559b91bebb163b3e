/*
 * Process-wide holder for one pending string/WebViewHolder-class pair and one CloseListener, each
 * handed over once. A setter overwrites any value not yet taken, and a take returns the value and
 * clears it, so a second take returns null.
 */
package unnamed;

import android.util.Pair;

/**
 * 结果回调持有者
 */
public class PendingLoader {

    private static volatile PendingLoader instance;

    private Pair<String, Class<? extends WebViewHolder>> pendingPair;

    private CloseListener pendingCallback;

    /**
     * Double-checked locking: the volatile field lets other threads see the fully built instance,
     * and the lock makes sure only one instance is created.
     */
    public static PendingLoader getInstance() {
        if (instance == null) {
            synchronized (PendingLoader.class) {
                if (instance == null) {
                    instance = new PendingLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when nothing was set or the callback was already taken.
     */
    public CloseListener takePendingCallback() {
        CloseListener callback = pendingCallback;
        pendingCallback = null;
        return callback;
    }

    public void setPendingCallback(CloseListener callback) {
        pendingCallback = callback;
    }

    public Pair<String, Class<? extends WebViewHolder>> takePendingPair() {
        Pair<String, Class<? extends WebViewHolder>> temp = pendingPair;
        pendingPair = null;
        return temp;
    }

    /**
     * Replaces any pair not yet taken with a new Pair of the two arguments.
     */
    public void setPendingPair(String ip, Class<? extends WebViewHolder> holder) {
        pendingPair = new Pair<>(ip, holder);
    }
}
