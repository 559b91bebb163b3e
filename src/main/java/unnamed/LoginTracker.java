/*
 * A process-wide singleton for login state. The logged-in flag is read once from a PreferenceStore
 * at construction and written back on every change; the online flag lives only in memory.
 * Listeners sit in a copy-on-write list, so one added during a notification does not disturb the
 * loop in progress.
 */
package unnamed;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 登录状态：是否已登录（保存在本机，下次启动仍在）与是否在线。监听者加入时先收到当前状态，
 * 之后每次登录状态变化都会收到；下线时收到退出登录。
 */
public class LoginTracker {

    private static final String STORE_NAME = "login_tracker";
    private static final String KEY_LOGGED_IN = "logged_in";

    private static volatile LoginTracker instance;

    private final List<LoginStateListener> listeners = new CopyOnWriteArrayList<>();
    private final PreferenceStore store;
    /**
     * Neither flag is volatile and no method is synchronized, so calls are expected from a single
     * thread.
     */
    private boolean loggedIn;
    private boolean online;

    private LoginTracker() {
        // SdkMain must have an application context before the first getInstance call.
        store = new PreferenceStore(SdkMain.getAppContext(), STORE_NAME);
        loggedIn = store.getBoolean(KEY_LOGGED_IN, false);
    }

    public static LoginTracker getInstance() {
        if (instance == null) {
            synchronized (LoginTracker.class) {
                if (instance == null) {
                    instance = new LoginTracker();
                }
            }
        }
        return instance;
    }

    public void addListener(LoginStateListener listener) {
        listeners.add(listener);
        // The current state is delivered at once on the caller's thread. A listener added twice is
        // stored twice and gets every call twice.
        listener.onLoginStateChanged(loggedIn);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        // No change means no store write and no callbacks.
        if (this.loggedIn == loggedIn) {
            return;
        }
        this.loggedIn = loggedIn;
        // The new value is persisted before listeners are notified, so a listener that reads the
        // store sees it.
        store.putBoolean(KEY_LOGGED_IN, loggedIn);
        for (LoginStateListener listener : listeners) {
            listener.onLoginStateChanged(loggedIn);
        }
    }

    /**
     * 服务端同步到用户配置即已登录。
     */
    public void recordLogin(AdInfo3 info) {
        // Any code other than 200 sets the user logged out, notifying listeners if that is a
        // change.
        setLoggedIn(info.code == 200);
    }

    public void setOnline(boolean online) {
        boolean wasOnline = this.online;
        this.online = online;
        // Only a true-to-false change fires onLogout. Going online, or setting false twice, fires
        // nothing.
        if (wasOnline && !online) {
            for (LoginStateListener listener : listeners) {
                listener.onLogout();
            }
        }
    }

    /**
     * 已登录时继续：上线，并告诉等待者已完成。
     */
    public void login(Activity activity, LoadStateListener listener) {
        // The listener may be null; when present, onFinished runs synchronously after the online
        // flag is set.
        setOnline(true);
        if (listener != null) {
            listener.onFinished();
        }
    }
}
