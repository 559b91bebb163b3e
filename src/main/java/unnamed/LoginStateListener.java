/*
 * Reports changes to the logged-in flag and, separately, a logout when the user goes offline.
 */
package unnamed;

/**
 * 登录状态的变化：登录/未登录，以及退出登录。
 */
public interface LoginStateListener {

    void onLoginStateChanged(boolean loggedIn);

    void onLogout();
}
