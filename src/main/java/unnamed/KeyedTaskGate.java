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

    public void addStateListener(Callback3<Boolean> callback3) {
        if (callback3 != null) {
            this.stateListeners.add(callback3);
        }
    }

    public void removeStateListener(Callback3<Boolean> callback3) {
        if (callback3 != null) {
            this.stateListeners.remove(callback3);
        }
    }

    public boolean isReady() {
        return this.ready;
    }

    public void postRelease(final String str) {
        MainThreadPoster.post(() -> releaseKey(str), false);
    }

    public void postAcquire(final String str) {
        MainThreadPoster.post(() -> acquireKey(str), false);
    }

    public void postRunOrDefer(final String str, final Runnable runnable) {
        MainThreadPoster.post(() -> runOrDefer(str, runnable), false);
    }

    public void setReady(boolean z) {
        this.ready = z;
        for (Callback3<Boolean> callback3 : this.stateListeners) {
            callback3.onResult(this.ready);
        }
    }

    // Runs the deferred tasks once no key is held any more
    private void releaseKey(String str) {
        this.activeKeys.remove(str);
        if (this.activeKeys.isEmpty()) {
            for (Runnable runnable : this.pendingTasks) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                runnable.run();
            }
            this.pendingTasks.clear();
        }
    }

    private void acquireKey(String str) {
        if (str != null && !this.activeKeys.contains(str)) {
            this.activeKeys.add(str);
        }
    }

    private void runOrDefer(String str, Runnable runnable) {
        if (!this.activeKeys.isEmpty() && !this.activeKeys.contains(str)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String str2 = StringDecoder.decode(new byte[]{}, new byte[]{}) + str;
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
