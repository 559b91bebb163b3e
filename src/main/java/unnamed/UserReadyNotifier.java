/*
 * Eager singleton whose only action is writing a log line through AppLogger when told the user is
 * ready.
 */
package unnamed;

/**
 * 用户信息就绪的通知：记录用户信息已加载。
 */
public class UserReadyNotifier {

    private static final String TAG = "UserReadyNotifier";

    private static final UserReadyNotifier INSTANCE = new UserReadyNotifier();

    private UserReadyNotifier() {
    }

    public static UserReadyNotifier getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs; no listeners are called and no state is changed.
     */
    public void notifyUserReady() {
        AppLogger.info(TAG, "user info ready");
    }
}
