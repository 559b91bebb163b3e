/*
 * Wraps an Android Handler so that the queue reaches posted runnables and the message callback
 * only through weak references. Each posted runnable gets a RunnableNode linked into a doubly
 * linked list headed by nodeList. The node holds the runnable strongly, while the Handler's queue
 * holds only the node's WeakRunnable; that wrapper unlinks the node and runs the runnable if it is
 * still reachable. Removal finds the node by identity, unlinks it and removes its wrapper from the
 * queue. Messages bypass the list and go to WeakCallbackHandler, which holds the callback weakly.
 * All list changes go through one lock shared by every node of this object.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RunnableHandler {
    /**
     * Strong reference that keeps the callback reachable for as long as this object is, since the
     * handler holds it only weakly.
     */
    @Nullable
    private final Handler.Callback callback;
    private final WeakCallbackHandler handler;
    /**
     * Declared before nodeList so it is already set when the sentinel is built; every node created
     * here shares this one lock.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Sentinel head of the list. It holds no runnable and is never matched, because searches start
     * at its next node. New nodes go right after it, so the most recent post comes first.
     */
    @VisibleForTesting
    private final RunnableNode nodeList = new RunnableNode(lock, null);

    /**
     * 包装Runnable，防止内存泄漏
     */
    private WeakRunnable wrapRunnable(@NonNull Runnable runnable) {
        // Rejects null before a node is built, since a node's runnable must not be null.
        if (runnable == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        RunnableNode node = new RunnableNode(lock, runnable);
        // Linking the node into the list is what keeps the runnable strongly reachable while only
        // its wrapper sits in the Handler queue.
        nodeList.insert(node);
        return node.wrapper;
    }

    public final Looper getLooper() {
        return handler.getLooper();
    }

    /**
     * Each post call builds a new node, so posting the same runnable twice yields two nodes and
     * two queued wrappers.
     */
    public final boolean postRunnableAtTime(@NonNull Runnable runnable, long uptimeMillis) {
        return handler.postAtTime(wrapRunnable(runnable), uptimeMillis);
    }

    public final boolean postRunnableDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(wrapRunnable(runnable), delayMillis);
    }

    public final boolean postRunnableAtTimeWithToken(Runnable runnable, Object token, long uptimeMillis) {
        return handler.postAtTime(wrapRunnable(runnable), token, uptimeMillis);
    }

    /**
     * Message methods forward to the handler unchanged; matching by what and object follows
     * Handler's rules and never touches the runnable list.
     */
    public final void removeMessagesForToken(int what, Object object) {
        handler.removeMessages(what, object);
    }

    public final boolean hasMessagesForToken(int what, Object object) {
        return handler.hasMessages(what, object);
    }

    public final boolean enqueueMessageDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * 移除包装后runnable
     */
    public final void removeRunnable(Runnable runnable) {
        // Only the first matching node is removed, which is the newest post of this runnable;
        // older duplicate posts stay queued. Nothing happens when the runnable was never posted or
        // has already run.
        WeakRunnable wrapper = nodeList.findAndRemove(runnable);
        if (wrapper != null) {
            handler.removeCallbacks(wrapper);
        }
    }

    public final boolean sendEmptyDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean postRunnable(@NonNull Runnable runnable) {
        return handler.post(wrapRunnable(runnable));
    }

    public final boolean hasMessageWhat(int what) {
        return handler.hasMessages(what);
    }

    public final boolean sendMessageToFront(Message msg) {
        return handler.sendMessageAtFrontOfQueue(msg);
    }

    public boolean enqueueMessageAt(Message msg, long uptimeMillis) {
        return handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final boolean sendEmptyAtTime(int what, long uptimeMillis) {
        return handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public final boolean sendMessageNow(Message msg) {
        return handler.sendMessage(msg);
    }

    public final void removeAllCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    public final void removeMessagesByWhat(int what) {
        handler.removeMessages(what);
    }

    public final void removeRunnableWithToken(Runnable runnable, Object token) {
        // Same single-node removal as removeRunnable, but the queue removal also needs the token
        // to match the one the runnable was posted with.
        WeakRunnable wrapper = nodeList.findAndRemove(runnable);
        if (wrapper != null) {
            handler.removeCallbacks(wrapper, token);
        }
    }

    public final boolean postRunnableAtFront(Runnable runnable) {
        return handler.postAtFrontOfQueue(wrapRunnable(runnable));
    }

    public final boolean sendEmptyNow(int what) {
        return handler.sendEmptyMessage(what);
    }

    /**
     * Without a looper, the Handler binds to the calling thread's Looper, so this must be called
     * on a thread that has one.
     */
    public RunnableHandler() {
        callback = null;
        handler = new WeakCallbackHandler();
    }

    public RunnableHandler(@Nullable Handler.Callback callback) {
        this.callback = callback;
        handler = new WeakCallbackHandler(new WeakReference<>(callback));
    }

    public RunnableHandler(@NonNull Looper looper) {
        callback = null;
        handler = new WeakCallbackHandler(looper);
    }

    public RunnableHandler(@NonNull Looper looper, @NonNull Handler.Callback callback) {
        this.callback = callback;
        handler = new WeakCallbackHandler(looper, new WeakReference<>(callback));
    }

    public static class WeakRunnable implements Runnable {

        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<RunnableNode> nodeRef;

        public WeakRunnable(WeakReference<Runnable> runnableRef, WeakReference<RunnableNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            // Both references are read first, so the node is unlinked even when the runnable has
            // been collected.
            Runnable runnable = runnableRef.get();
            RunnableNode node = nodeRef.get();
            if (node != null) { //直接从RunnableNodeList中移除自己
                node.removeSelf();
            }
            // A collected runnable means its node was no longer strongly reachable, for example
            // once the whole RunnableHandler became unreachable; the wrapper then does nothing.
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * One entry of the list; next and prev are changed only while lock is held.
     */
    public static class RunnableNode {
        @NonNull
        public final Runnable runnable;
        @NonNull
        public Lock lock;
        @Nullable
        public RunnableNode next;  //指向下一个节点
        @Nullable
        public RunnableNode prev;  //指向前一个节点
        @NonNull
        public final WeakRunnable wrapper; //包装对象

        public RunnableNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            // The wrapper refers back to this node weakly, so a queued wrapper alone does not keep
            // the node or its runnable alive.
            this.wrapper = new WeakRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }


        /**
         * 向RunnableNode后插入节点
         */
        public void insert(@NonNull RunnableNode node) {
            // Splices node between this node and its old successor; all four links change under
            // the lock, so a concurrent removeSelf sees either the old or the new chain.
            lock.lock();
            try {
                if (this.next != null) {
                    this.next.prev = node;
                }
                node.next = this.next;
                this.next = node;
                node.prev = this;
            } finally {
                lock.unlock();
            }
        }

        /**
         * 查找节点并移除
         */
        @Nullable
        public WeakRunnable findAndRemove(Runnable runnable) {
            lock.lock();
            try {
                RunnableNode current = this.next;
                while (current != null) {
                    // Compares by identity, so an equal but different Runnable instance is not
                    // found.
                    if (current.runnable == runnable) {
                        // removeSelf takes the same lock again; this works because a ReentrantLock
                        // can be locked repeatedly by the thread that holds it.
                        return current.removeSelf();
                    }
                    current = current.next;
                }
                return null;
            } finally {
                lock.unlock();
            }
        }


        /**
         * 从链表中移除自己
         */
        public WeakRunnable removeSelf() {
            lock.lock();
            try {
                // On a node already removed, prev and next are null, so a second call changes
                // nothing and still returns the wrapper.
                if (this.prev != null) {
                    this.prev.next = this.next;
                }
                if (this.next != null) {
                    this.next.prev = this.prev;
                }
                // Clearing both links marks the node as detached and drops its hold on its former
                // neighbours.
                this.prev = null;
                this.next = null;
                return wrapper;
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Handler subclass that forwards messages to a weakly held callback.
     */
    public static class WeakCallbackHandler extends Handler {
        private final WeakReference<Callback> callbackRef;

        public WeakCallbackHandler() {
            this.callbackRef = null;
        }

        public WeakCallbackHandler(WeakReference<Callback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        public WeakCallbackHandler(Looper looper) {
            super(looper);
            this.callbackRef = null;
        }

        public WeakCallbackHandler(Looper looper, WeakReference<Callback> callbackRef) {
            super(looper);
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Messages are dropped when no callback was given or when it has been collected.
            if (callbackRef == null) {
                return;
            }
            Callback callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }
}
