/*
 * Defers Runnables while other keys are held and runs them once the last key is released. Callers
 * use postAcquire, postRelease and postRunOrDefer, which pass the real list changes to
 * MainThreadPoster.post. The key list and the deferred-task queue are shared state of the single
 * instance. The ready flag and its listeners are separate and do not affect the gating.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KeyedTaskGate {
    private boolean ready;
    private final List<Runnable> pendingTasks = new CopyOnWriteArrayList<>();
    private final List<String> activeKeys = new CopyOnWriteArrayList<>();
    private final List<Callback3<Boolean>> stateListeners = new CopyOnWriteArrayList<>();

    public static KeyedTaskGate getInstance() {
        return SingletonHolder.getInstance();
    }

    public void addStateListener(Callback3<Boolean> listener) {
        if (listener != null) {
            this.stateListeners.add(listener);
        }
    }

    public void removeStateListener(Callback3<Boolean> listener) {
        if (listener != null) {
            this.stateListeners.remove(listener);
        }
    }

    public boolean isReady() {
        return this.ready;
    }

    public void postRelease(final String key) {
        MainThreadPoster.post(() -> releaseKey(key), false);
    }

    public void postAcquire(final String key) {
        MainThreadPoster.post(() -> acquireKey(key), false);
    }

    public void postRunOrDefer(final String key, final Runnable runnable) {
        MainThreadPoster.post(() -> runOrDefer(key, runnable), false);
    }

    /**
     * Every listener is notified synchronously on the calling thread, even when the value has not
     * changed.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
        for (Callback3<Boolean> listener : this.stateListeners) {
            listener.onResult(this.ready);
        }
    }

    // Runs the deferred tasks once no key is held any more
    private void releaseKey(String key) {
        // Deferred tasks run in the order they were added, and then the queue is emptied;
        // releasing a key that was never acquired still flushes the queue if no key is held.
        this.activeKeys.remove(key);
        if (this.activeKeys.isEmpty()) {
            for (Runnable runnable : this.pendingTasks) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                runnable.run();
            }
            this.pendingTasks.clear();
        }
    }

    private void acquireKey(String key) {
        // Duplicates and null are ignored, so acquiring the same key twice and releasing it once
        // leaves it free.
        if (key != null && !this.activeKeys.contains(key)) {
            this.activeKeys.add(key);
        }
    }

    private void runOrDefer(String key, Runnable runnable) {
        // A task runs at once when no key is held or when its own key is held. With keys {a}, a
        // task for key a runs now, while one for key b waits until a is released; a null key is
        // deferred whenever any key is held.
        if (!this.activeKeys.isEmpty() && !this.activeKeys.contains(key)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + key;
            this.pendingTasks.add(runnable);
            return;
        }
        runnable.run();
    }

    private KeyedTaskGate() {
    }

    public static class SingletonHolder {
        private static final KeyedTaskGate INSTANCE = new KeyedTaskGate();

        private SingletonHolder() {
        }

        public static KeyedTaskGate getInstance() {
            return INSTANCE;
        }
    }
}
