/*
 * A lazily created singleton that decides whether the app may go on under the privacy policy,
 * shows the consent, policy change and revoke dialogs, and keeps its flags in a PreferenceStore.
 * Startup code calls checkPrivacyThenRun, which then either hands off to LoginTracker.login,
 * finishes at once, or shows the consent dialog, directly or after a user info request. The
 * revoked flag and the server version string are loaded once in the constructor and written back
 * when they change. Revoking from the revoke dialog clears stored state and ends the process.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.talratra.guang.pack.activity.LogoutTipActivity;
import com.talratra.guang.pack.dialog.PrivacyPolicyDialog;
import com.talratra.guang.pack.dialog.PrivacyPolicyVChangeDialog;
import com.talratra.guang.pack.dialog.RevokePrivacyPolicyDialog;

import org.json.JSONObject;

/**
 * 隐私协议管理器
 */
public class PrivacyAgreementManager {

    /**
     * agreed lives only in memory and starts false on each launch; revoked is the flag that
     * persists.
     */
    private boolean agreed = false;
    private boolean revoked;
    private String cachedId;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PrivacyAgreementManager instance;
    private PreferenceStore keyValueStore;
    /**
     * This is read during field initialization, before the constructor body runs, so
     * UserSettingsManager must be usable by then.
     */
    private UserSettingsManager accountManager = UserSettingsManager.getInstance();
    /**
     * Holds the version string from the last config response and is passed as the argument to the
     * next fetchConfig call.
     */
    private String serverUrl;

    private PrivacyAgreementManager() {
        // SdkMain must already hold the Application, because construction reads the store
        // immediately.
        Application application = SdkMain.getAppContext();
        keyValueStore = new PreferenceStore(application, AppConstants4.decoder(new byte[]{}, new byte[]{}));
        revoked = keyValueStore.getBoolean(AppConstants4.decoder(new byte[]{}, new byte[]{}), false);
        serverUrl = keyValueStore.getString(AppConstants4.decoder(new byte[]{}, new byte[]{}));
    }

    public static PrivacyAgreementManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyAgreementManager.class) {
                if (instance == null) {
                    instance = new PrivacyAgreementManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the flag both in memory and in the store, so later canProceed and checkPrivacyThenRun
     * calls short-circuit, including after a restart.
     */
    private void markRevoked() {
        revoked = true;
        keyValueStore.putBoolean(AppConstants4.decoder(new byte[]{}, new byte[]{}), true);
    }

    /**
     * Returns false once revoked. When agreement is needed, the answer comes from
     * config.isEnabled(); otherwise it is true. config is only dereferenced in that middle case.
     */
    public boolean canProceed(BaseConfig config) {
        if (revoked) {
            return false;
        }

        if (isAgreementNeeded()) {
            return config.isEnabled();
        }

        return true;
    }

    /**
     * Reads the store on every call. When the stored id is empty or missing, it generates and
     * saves a new one, so later calls return that same value.
     */
    public String getUniqueId() {
        cachedId = keyValueStore.getString(AppConstants4.decoder(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = IdGenerator.generateUniqueId();
            keyValueStore.putString(AppConstants4.decoder(new byte[]{}, new byte[]{}), cachedId);
        }
        return cachedId;
    }

    /**
     * Only a change from true to false does anything. For example, with agreed true,
     * setAgreed(false, true) notifies both analytics components with false and, if user info was
     * never refreshed, requests it once with an empty callback. Any other change, or none, only
     * updates the field.
     */
    public void setAgreed(boolean currentAgreed, boolean refreshUser) {
        boolean originalAgreed = agreed;
        agreed = currentAgreed;
        if (originalAgreed && !agreed) {
            AnalyticsManager.getInstance().onSdkReady(currentAgreed);
            AnalyticsReporter2.getInstance(SdkMain.getAppContext()).flushPending(currentAgreed);
            if (refreshUser && !UserSettingsManager.getInstance().isRefreshed()) {
                UserSettingsManager.getInstance().requestUserInfo(new SyncCallback() {
                    @Override
                    public void onResult(BaseConfig config) {
                    }
                }, true);
            }
        }
    }

    /**
     * Nothing happens until LoginTracker reports a login state change. If logged in, control goes
     * to LoginTracker.login. Otherwise the consent dialog shows and the listener gets state 0,
     * then either state 1 plus onFinished from the first dialog action, or state 2 from the
     * second.
     */
    private void requestPrivacyAgreement(Activity activity, LoadStateListener listener) {
        LoginTracker.getInstance().addListener(new LoginStateListener() {
            @Override
            public void onLoginStateChanged(boolean loggedIn) {
                if (loggedIn) {
                    LoginTracker.getInstance().login(activity, listener);
                } else {
                    PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity);
                    listener.onStateChanged(0);
                    dialog.show(new Runnable() {
                        @Override
                        public void run() {
                            // Revoked is persisted before setAgreed runs and before the listener
                            // finishes, so code woken by onFinished already sees it.
                            PrivacyAgreementManager.this.markRevoked();
                            PrivacyAgreementManager.this.setAgreed(false, true);
                            listener.onStateChanged(1);
                            listener.onFinished();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            listener.onStateChanged(2);
                        }
                    });
                }
            }

            @Override
            public void onLogout() {

            }
        });
    }

    /**
     * Resets a stored flag and the stored string, marks LoginTracker offline and logged out,
     * closes every activity, and then exits the process after a 100 ms delay posted on the main
     * thread.
     */
    private void logoutAndExit(Activity activity) {
        keyValueStore.putBoolean(AppConstants4.decoder(new byte[]{}, new byte[]{}), false);
        keyValueStore.putString(AppConstants4.decoder(new byte[]{}, new byte[]{}), null);
        LogoutTipActivity.logoutOperating(activity);
        LoginTracker.getInstance().setLoggedIn(false);
        LoginTracker.getInstance().setOnline(false);
        ActivityUtils.finishAllActivities();
        HandlerUtils.postDelayedOnMain(() -> System.exit(0), 100L);
    }

    /**
     * The version is stored on every response, not only when a new policy exists; the change
     * dialog appears only when the response flag is true. Missing fields read as false and empty
     * strings.
     */
    private void handleServerConfig(Activity activity, JSONObject response) {
        boolean hasNewPrivacy = response.optBoolean(AppConstants4.decoder(new byte[]{}, new byte[]{}), false);
        String version = response.optString(AppConstants4.decoder(new byte[]{}, new byte[]{}));
        String msg = response.optString(AppConstants4.decoder(new byte[]{}, new byte[]{}));
        serverUrl = version;
        if (hasNewPrivacy) {
            PrivacyPolicyVChangeDialog.show(activity, msg);
        }
        keyValueStore.putString(AppConstants4.decoder(new byte[]{}, new byte[]{}), version);
    }

    /**
     * Fetch errors are ignored, which leaves serverUrl and the stored version unchanged.
     */
    public void fetchServerConfig(Activity activity) {
        Logger3.acceptItem(1);
        ConfigFetcher.getInstance().fetchConfig(serverUrl, response -> handleServerConfig(activity, response), error -> {
        });
    }

    /**
     * Only the second action does anything: it runs the host's logout callback when one is set,
     * then calls logoutAndExit.
     */
    public void showRevokeDialog(Activity activity) {
        RevokePrivacyPolicyDialog.show(activity, new Runnable() {
            @Override
            public void run() {

            }
        }, new Runnable() {
            @Override
            public void run() {
                AdConfig3 configState = SdkMain.getConfigState();
                if (configState != null && configState.getLogoutCallback() != null) {
                    configState.getLogoutCallback().onLogout();
                }
                logoutAndExit(activity);
            }
        });
    }

    public int getVersion() {
        return 0;
    }

    /**
     * Decisions run in this order: login state, then revoked, then the login-first config, then
     * whether a token exists. With a token and agreement needed, a non-VIP user is marked revoked
     * and finished without a dialog. Without a token, user info is fetched first, and
     * config.isEnabled() plays the same role as the VIP check.
     */
    public void checkPrivacyThenRun(Activity activity, LoadStateListener listener) {
        boolean isLoggedIn = LoginTracker.getInstance().isLoggedIn();
        if (isLoggedIn) {
            LoginTracker.getInstance().login(activity, listener);
        } else if (!revoked) {
            if (SdkMain.getConfigState() != null && SdkMain.getConfigState().isLoginFirst()) {
                requestPrivacyAgreement(activity, listener);
                BlackBoxManager.updateCacheTime(2000L);
            } else if (!TextUtils.isEmpty(accountManager.getToken())) {
                if (isAgreementNeeded()) {
                    if (!accountManager.isVip()) {
                        markRevoked();
                        listener.onFinished();
                    } else {
                        requestPrivacyAgreement(activity, listener);
                    }

                } else {
                    requestPrivacyAgreement(activity, listener);
                }

            } else {
                accountManager.requestUserInfo(new SyncCallback() {
                    @Override
                    public void onResult(BaseConfig config) {
                        if (isAgreementNeeded()) {
                            if (config.isEnabled()) {
                                showPrivacyDialog(PrivacyAgreementManager.this, activity, listener);
                            } else {
                                PrivacyAgreementManager.this.markRevoked();
                                listener.onFinished();
                            }
                        } else {
                            showPrivacyDialog(PrivacyAgreementManager.this, activity, listener);
                        }
                    }
                }, false);
            }
        } else {
            // A revoked user skips every dialog and finishes at once.
            listener.onFinished();
        }
    }

    /**
     * These static entry points reach the private methods, and the anonymous callbacks above call
     * them with an explicit manager.
     */
    public static void showPrivacyDialog(PrivacyAgreementManager privacyManager, Activity activity, LoadStateListener listener) {
        privacyManager.requestPrivacyAgreement(activity, listener);
    }

    public static void triggerMarkRevoked(PrivacyAgreementManager manager) {
        manager.markRevoked();
    }

    public static void logout(PrivacyAgreementManager manager, Activity activity) {
        manager.logoutAndExit(activity);
    }

    public boolean isAgreed() {
        return agreed;
    }

    /**
     * Returns true when there is no config. If the stored token appears in the block list, it
     * returns false. Otherwise, for example with a token "abc" not in the list, the answer is
     * whether getCustomMap() equals 0.
     */
    public boolean isAgreementNeeded() {
        AdConfig3 config = SdkMain.getConfigState();
        if (config != null) {

            if (config.getBlockList() != null && !TextUtils.isEmpty(accountManager.getToken())) {
                for (String blockedToken : config.getBlockList()) {
                    if (accountManager.getToken().equals(blockedToken))
                        return false;
                }
            }

            return config.getCustomMap() == 0;
        } else
            return true;
    }

    public boolean isRevoked() {
        return revoked;
    }

}
