/*
 * Keeps a process-wide copy of a server-issued account state (token, VIP flag, cache type,
 * vipEnabled and an interceptor decision), restores it from a preference store on construction and
 * refreshes it over the network. Callers use two request paths: requestUserInfo queues
 * SyncCallbacks and serves them from the held token, fetchUserInfoFromServer (privacy agreed) or
 * fetchSettings (after login), while requestProfile answers a single ProfileCallback through
 * scheduleRefresh. Each network success parses the response, asks RemoteConfigLoader for a value
 * that can force the cached flag on, optionally passes the result through a ResultInterceptor,
 * then updates fields and preferences and notifies waiters. handleNetworkState and onLoginResult
 * flip the gating flags and release work deferred through pendingLoad. The flags
 * fetchingFromServer, configLoaded and syncing stop overlapping requests, and each path retries
 * once after an error before reporting code 500.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talratra.guang.base.beans.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSettingsManager {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile UserSettingsManager instance;

    /**
     * Created on the first activate call that has an application context, then reused for later
     * activations.
     */
    private ActivationClient activationClient;

    /**
     * Compared old against new in updateCachedFields, so AdPositionManager2.fetchConfig runs only
     * when the value rises from false to true or a rise is still pending.
     */
    public boolean vipEnabled;
    /**
     * Holds whatever updateCachedFields received as its isVip argument; isVip() falls back to it
     * only while cachedFlag is null. Restored from prefs with a default of true.
     */
    private boolean isCached;
    public int cacheType;
    /**
     * Interceptor decision of the last applied result, or null when no interceptor ran; it takes
     * priority over isCached in isVip. Each update overwrites it, so a later result applied
     * without an interceptor sets it back to null.
     */
    public Boolean cachedFlag;
    /**
     * A non-empty token lets requestUserInfo answer with code 200 at once, unless the caller
     * forces a refresh.
     */
    private String token;

    /**
     * True while a delayed refresh posted by refreshIfNeeded is waiting, so repeated calls in the
     * minutes after midnight post nothing more; runScheduledRefresh clears it.
     */
    private boolean scheduledRefresh;

    private PreferenceStore prefs;

    /**
     * Set by applyUserInfo; together with lastCheckTime it lets requestProfile answer from
     * userInfo and makes scheduleRefresh skip the network until isSameDay no longer holds.
     */
    private boolean cacheValid;
    /**
     * In-flight guard for fetchSettings, cleared when the result is applied or when the error path
     * retries or gives up.
     */
    private boolean configLoaded;
    /**
     * Remembers a vipEnabled rise that came before SdkMain was initialized, so the next update
     * with vipEnabled true still triggers fetchConfig even though the stored value is already
     * true.
     */
    private boolean pendingRefresh = false;
    /**
     * Single slot: a second requestProfile before completion replaces the earlier callback, which
     * is then never called.
     */
    private ProfileCallback pendingCallback;

    /**
     * Set when a requestUserInfo could not start its fetch yet; handleNetworkState and
     * onLoginResult check it, and dispatchResult clears it.
     */
    private boolean pendingLoad;
    /**
     * Set by a failed login and never cleared in this class. After that, requestProfile returns
     * code -2 at once, and so does requestUserInfo when the privacy agreement is not given.
     */
    private boolean loginRejected;

    /**
     * The three counters each allow one retry for the life of the instance: loadRetries for
     * fetchUserInfoFromServer, errorCount for fetchSettings and retryCount for scheduleRefresh.
     * None is reset, so after the first error on a path, every later error on it reports failure
     * directly.
     */
    private int loadRetries = 0;
    private int errorCount = 0;
    private int retryCount = 0;

    /**
     * Puts the type and message into a JSON object, substituting a fixed string for a null
     * message, then logs it and hands it to AnalyticsReporter2. A JSONException is only printed,
     * and the event is still sent with whatever was added.
     */
    private void sendLogEvent(String type, String message) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
            if (message == null) {
                message = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + params.toString());
        AnalyticsReporter2.getInstance(SdkMain.getAppContext()).dispatchEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
    }

    /**
     * Makes loadPrefs read the store only once; later calls only push the token into the config
     * state again.
     */
    private boolean prefsLoaded = false;

    /**
     * Permission counts as granted immediately on API 29 and above or when the runtime permission
     * is already held; otherwise it waits for state 1 or 2 in handleNetworkState. The callback
     * list exists before loadPrefs restores the saved state.
     */
    private UserSettingsManager() {
        if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(SdkMain.getAppContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                == PackageManager.PERMISSION_GRANTED) {
            this.permissionGranted = true;
        }
        prefs = new PreferenceStore(SdkMain.getAppContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        callbacks = new CopyOnWriteArrayList<>();
        loadPrefs();
    }

    /**
     * Reads the JSON snapshot stored as a string preference and parses it into AdInfo3. An empty
     * string or any parse exception gives null. requestProfile uses this only when the network is
     * down.
     */
    private AdInfo3 loadCachedUserInfo() {
        try {
            String cached = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(cached)) {
                return JSON.parseObject(cached, AdInfo3.class);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Set only by a successful onLoginResult; scheduleRefresh needs it, and so does the not-agreed
     * branch of requestUserInfo before it can call fetchSettings.
     */
    private boolean loggedIn = false;
    /**
     * Replaced in scheduleRefresh's success handler. getUserInfo, requestProfile (when cacheValid)
     * and reportEvent read it. The fetchSettings path never writes it.
     */
    private AdInfo3 userInfo;

    private boolean permissionGranted = false;
    /**
     * Becomes true on state 3 or 4 and is never set back to false here.
     */
    private boolean resumed = false;

    /**
     * Zero means not yet computed. The computed value lies in 0..9, so a device whose value is 0
     * recomputes it on each call and always gets the same result.
     */
    private int scheduleMinute;
    private long lastCheckTime;

    /**
     * Runs on the main thread when reached through onNetworkStateChanged. States 1 and 2 grant
     * permission, and states 3 and 4 mark the app resumed. Each branch acts only the first time
     * its flag flips, and other state values are ignored.
     */
    private void handleNetworkState(int state) {
        switch (state) {
            case 1:
            case 2:
                if (!permissionGranted) {
                    permissionGranted = true;
                    scheduleRefresh();
                }
                break;
            case 3:
            case 4:
                if (!resumed) {
                    resumed = true;
                    // Deferred load: with privacy agreed the server fetch starts; otherwise it
                    // starts only once logged in. If neither holds, pendingLoad stays set for
                    // onLoginResult to pick up.
                    if (pendingLoad) {
                        if (PrivacyAgreementManager.getInstance().isAgreed()) {
                            fetchUserInfoFromServer();
                        } else if (loggedIn) {
                            fetchSettings();
                        }
                    }
                    scheduleRefresh();
                }
                break;
        }
    }

    /**
     * In-flight guard for the request in scheduleRefresh; applyUserInfo or the error handler
     * clears it.
     */
    private boolean syncing;

    public static UserSettingsManager getInstance() {
        if (instance == null) {
            synchronized (UserSettingsManager.class) {
                if (instance == null) {
                    instance = new UserSettingsManager();
                }
            }
        }
        return instance;
    }

    public void markCacheValid() {
        cacheValid = true;
        lastCheckTime = System.currentTimeMillis();
    }

    /**
     * SyncCallbacks waiting for the next dispatchResult; all of them are notified together and the
     * list is then cleared.
     */
    private List<SyncCallback> callbacks;

    /**
     * Example: cachedFlag false with isCached true returns false; cachedFlag null returns
     * isCached.
     */
    public boolean isVip() {
        Boolean flag = this.cachedFlag;
        if (flag != null) {
            return flag;
        }
        return isCached;
    }

    public String getToken() {
        return token;
    }

    public AdInfo3 getUserInfo() {
        return userInfo;
    }

    /**
     * Checks in order: a held token without forceRefresh returns code 200 built from the fields,
     * no network returns -1, and only then is the callback queued. With privacy agreed, the server
     * fetch runs now or is deferred until resumed. Without agreement, a rejected login returns -2;
     * otherwise it uses fetchSettings when logged in and resumed, or defers.
     */
    public void requestUserInfo(SyncCallback callback, boolean forceRefresh) {
        if (!forceRefresh && !TextUtils.isEmpty(token)) {
            BaseConfig result = new BaseConfig();
            result.code = 200;
            result.token = token;
            result.cached = isCached;
            result.cacheType = cacheType;
            result.vipEnabled = vipEnabled;
            callback.onResult(result);
            return;
        }
        if (!NetUtils.isNetworkAvailable(SdkMain.getAppContext().getApplicationContext())) {
            BaseConfig result = new BaseConfig();
            result.code = -1;
            callback.onResult(result);
            return;
        }
        if (PrivacyAgreementManager.getInstance().isAgreed()) {
            addCallback(callback);
            // In manual-load mode the callback is queued but no fetch starts here, so it is
            // answered by whichever dispatchResult runs next.
            if (!SdkMain.getConfigState().isManualLoad()) {
                // Before the first resume, the fetch is deferred through pendingLoad unless
                // isAlwaysEnabled holds.
                if (!resumed && !EnvironmentChecker.ExtraChecker.isAlwaysEnabled()) {
                    pendingLoad = true;
                } else {
                    fetchUserInfoFromServer();
                }
            }
        } else {
            if (loginRejected) {
                BaseConfig result = new BaseConfig();
                result.code = -2;
                callback.onResult(result);
                return;
            }
            addCallback(callback);
            boolean isLoggedIn = loggedIn;
            if (isLoggedIn && resumed) {
                fetchSettings();
            } else {
                pendingLoad = true;
                if (!isLoggedIn) {
                    // The login result itself is not used here
                    ServiceLocator.getInstance(LifecycleService.class).requestUserInfo(new ApiCallbacks.SuccessCallback<UserInfo>() {
                        @Override
                        public void onSuccess(UserInfo info) {
                        }
                    }, new ApiCallbacks.ErrorCallback() {
                        @Override
                        public void onError(VolleyError volleyError) {
                        }
                    });
                }
            }
        }
    }

    /**
     * The state is forwarded to onNetworkStateChanged, so a caller can flip permission or resumed
     * as part of the request. handleNetworkState calls scheduleRefresh itself when a flag flips,
     * and the direct call covers the case where nothing flips.
     */
    public void requestProfile(int state, ProfileCallback callback) {
        if (cacheValid) {
            callback.onResult(userInfo);
        } else {
            // Offline, the stored snapshot is returned with whatever code it was saved with; only
            // when no snapshot parses does the caller get code -1.
            if (!NetUtils.isNetworkAvailable(SdkMain.getAppContext().getApplicationContext())) {
                AdInfo3 info = loadCachedUserInfo();
                if (info == null) {
                    info = new AdInfo3();
                    info.code = -1;
                }
                callback.onResult(info);
                return;
            }
            if (loginRejected) {
                AdInfo3 info = new AdInfo3();
                info.code = -2;
                callback.onResult(info);
                return;
            }
            this.pendingCallback = callback;
            onNetworkStateChanged(state);
            scheduleRefresh();
        }
    }

    /**
     * On failure, every queued SyncCallback and the pending ProfileCallback receive code -2, and
     * loginRejected then blocks later requests. On success, a deferred fetchSettings starts only
     * when already resumed; if not, handleNetworkState starts it on resume.
     */
    public void onLoginResult(boolean success) {
        if (success) {
            loggedIn = true;
            if (pendingLoad && resumed) {
                fetchSettings();
            }
            scheduleRefresh();
        } else {
            loginRejected = true;
            BaseConfig result = new BaseConfig();
            result.code = -2;
            dispatchResult(result);
            AdInfo3 info = new AdInfo3();
            info.code = -2;
            ProfileCallback callback = this.pendingCallback;
            if (callback != null) {
                callback.onResult(info);
                this.pendingCallback = null;
            }
        }
    }

    /**
     * Posts the state change to the main thread, so handleNetworkState's flag changes and the
     * fetches it triggers happen there.
     */
    public void onNetworkStateChanged(int state) {
        HandlerUtils.runOnMainThread(() -> handleNetworkState(state));
    }

    /**
     * A null callback is ignored, so it is never called by dispatchResult.
     */
    private void addCallback(SyncCallback callback) {
        if (callback == null) {
            return;
        }
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        callbacks.add(callback);
    }

    /**
     * Builds an analytics event from the source, a fixed value, the token and the three flags,
     * then logs it and dispatches it like sendLogEvent.
     */
    private void sendTrackEvent(String source, String token,
                                boolean isVip, int cacheType, boolean goThrough) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isVip);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cacheType);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), goThrough);
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + params.toString());
        AnalyticsReporter2.getInstance(SdkMain.getAppContext()).dispatchEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
    }

    /**
     * Persists only when result.cached is false, because persist is passed as !cached.
     * fetchingFromServer is cleared only after the callbacks have run, so a fetch requested from
     * inside a callback is skipped.
     */
    private void applyResult(BaseConfig result, Boolean fromCache) {
        updateCachedFields(result.token, result.cached, result.cacheType, result.vipEnabled, !result.cached, fromCache);

        BlackBoxManager.updateCacheTime(result.timestamp);
        dispatchResult(result);

        fetchingFromServer = false;
    }

    /**
     * When the privacy agreement is needed, a code-200 result that is not invalid calls
     * setAgreed(false, true). Failure codes such as -2 and 500 pass through this method as well.
     */
    private void dispatchResult(BaseConfig result) {
        pendingLoad = false;

        if (PrivacyAgreementManager.getInstance().isAgreementNeeded()) {
            if (result.code == 200 && !result.isInvalid()) {
                PrivacyAgreementManager.getInstance().setAgreed(false, true);
            }
        }

        List<SyncCallback> toNotify = callbacks;
        if (toNotify != null) {
            for (SyncCallback callback : toNotify) {
                callback.onResult(result);
            }
            callbacks.clear();
        }
    }

    /**
     * The isVip argument lands in isCached. Example: stored vipEnabled false, new true and SdkMain
     * initialized makes fetchConfig run once; if SdkMain is not initialized, pendingRefresh waits
     * for the next true. When persisting, an empty token is not written, so the stored token stays
     * even though the field changes, and a null fromCache leaves the stored flag untouched while
     * the field becomes null.
     */
    private void updateCachedFields(String token, boolean isVip, int cacheType,
                                    boolean vipEnabled, boolean persist, Boolean fromCache) {
        this.token = token;
        this.isCached = isVip;
        this.cacheType = cacheType;

        if (vipEnabled && (!this.vipEnabled || pendingRefresh)) {
            if (SdkMain.isInitialized()) {
                AdPositionManager2.getInstance().fetchConfig();
                pendingRefresh = false;
            } else {
                pendingRefresh = true;
            }
        }

        this.vipEnabled = vipEnabled;
        this.cachedFlag = fromCache;

        if (!TextUtils.isEmpty(token) && SdkMain.getConfigState() != null) {
            SdkMain.getConfigState().setToken(token);
        }

        if (persist) {
            if (!TextUtils.isEmpty(token)) {
                prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
            }
            prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), isVip);
            prefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), cacheType);
            prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), vipEnabled);
            if (fromCache != null) {
                prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), fromCache);
            }
        }
    }

    /**
     * Public and repeatable. The first call restores the fields, with the VIP flag defaulting to
     * true, and sets cachedFlag only when its key exists, leaving it null otherwise. Every call
     * pushes a non-empty token into the config state.
     */
    public void loadPrefs() {
        if (!prefsLoaded) {
            String savedToken = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean savedCached = prefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            this.token = savedToken;
            this.isCached = savedCached;
            this.cacheType = prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.vipEnabled = prefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (prefs.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                this.cachedFlag = prefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            prefsLoaded = true;
        }
        if (!TextUtils.isEmpty(token) && SdkMain.getConfigState() != null) {
            SdkMain.getConfigState().setToken(token);
        }
    }

    private boolean fetchingFromServer;

    /**
     * fetchingFromServer blocks a second call until the result is applied or the error path gives
     * up. On success, the parsed config is either applied at once (when matchesEither holds) or
     * after RemoteConfigLoader answers.
     */
    private void fetchUserInfoFromServer() {
        if (fetchingFromServer) {
            return;
        }
        fetchingFromServer = true;
        ApiReporter reporter = new ApiReporter(SdkMain.getAppContext().getApplicationContext());
        reporter.uploadDeviceInfo(new ApiCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
                BaseConfig config = AdConfigParser.parseBaseConfig(response);
                // The code is forced to 200 whatever the parsed response held.
                config.code = 200;
                String tk = config.token;
                boolean vip = config.cached;
                sendTrackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), tk, vip, config.cacheType, config.vipEnabled);
                if (EnvironmentChecker.ExtraChecker.matchesEither()) {
                    applyFetchedResult(config);
                    return;
                }
                RemoteConfigLoader.getInstance().requestConfig(SdkMain.getAppContext().getApplicationContext(), value -> {
                    if (!TextUtils.isEmpty(value)) {
                        // A non-empty remote value forces cached to true, which also means
                        // applyResult will not persist this result.
                        config.cached = true;
                    }
                    applyFetchedResult(config);
                });
            }
        }, new ApiCallbacks.ErrorCallback() {
            @Override
            public void onError(VolleyError volleyError) {
                AppLogger.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + volleyError.getMessage());
                sendLogEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), volleyError.getMessage());
                if (loadRetries == 0) {
                    loadRetries++;
                    AppLogger.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The guard must be cleared before the retry, or the recursive call would
                    // return immediately.
                    fetchingFromServer = false;
                    fetchUserInfoFromServer();
                } else {
                    BaseConfig failed = new BaseConfig();
                    failed.code = 500;
                    dispatchResult(failed);
                    fetchingFromServer = false;
                }
            }
        });
    }

    /**
     * Skips the request while one is in flight, or while cacheValid and isSameDay holds for now
     * and lastCheckTime. When isSameDay fails, validity is dropped. The request starts only when
     * logged in, permission granted and resumed all hold; otherwise nothing happens until
     * handleNetworkState or onLoginResult call again.
     */
    public void scheduleRefresh() {
        AppLogger.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (syncing) {
            return;
        }
        if (cacheValid) {
            if (isSameDay(System.currentTimeMillis(), lastCheckTime)) {
                return;
            }
            cacheValid = false;
        }
        if (loggedIn && permissionGranted && resumed) {
            syncing = true;
            new EventReporter(SdkMain.getAppContext().getApplicationContext()).reportDeviceInfo(new ApiCallbacks.SuccessCallback<JSONObject>() {
                // Works on the userInfo field, not a captured copy, so whatever that field holds
                // when the remote config answers is what gets applied.
                private void onConfigLoaded(String value) {
                    if (!TextUtils.isEmpty(value)) {
                        userInfo.cached = true;
                    }
                    if (SdkMain.getConfigState().getResultInterceptor() != null) {
                        SdkMain.getConfigState().getResultInterceptor().intercept(userInfo, new ResultInterceptor.Callback() {
                            @Override
                            public void onDecision(boolean decision) {
                                userInfo.interceptDecision = decision;
                                HandlerUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        applyUserInfo(userInfo, decision);
                                    }
                                });
                            }
                        });
                    } else {
                        applyUserInfo(userInfo, null);
                    }
                    StatsTracker.trackUserInfo(userInfo, value);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
                    // userInfo is replaced before the interceptor and apply steps, so getUserInfo
                    // already returns the new object while cacheValid is still false.
                    userInfo = AdConfigParser.parseAdInfo(response);
                    userInfo.code = 200;
                    sendTrackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), userInfo.token,
                            userInfo.cached, userInfo.cacheType, userInfo.vipEnabled);
                    RemoteConfigLoader.getInstance().requestConfig(SdkMain.getAppContext().getApplicationContext(), value -> onConfigLoaded(value));
                }
            }, new ApiCallbacks.ErrorCallback() {
                @Override
                public void onError(VolleyError volleyError) {
                    AppLogger.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + volleyError.getMessage());
                    sendLogEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), volleyError.getMessage());
                    // syncing is cleared before the retry so that the recursive call is not
                    // blocked by its own guard.
                    syncing = false;
                    if (retryCount == 0) {
                        retryCount++;
                        AppLogger.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        scheduleRefresh();
                    } else if (pendingCallback != null) {
                        AdInfo3 failed = new AdInfo3();
                        failed.code = 500;
                        pendingCallback.onResult(failed);
                        pendingCallback = null;
                    }
                }
            });
        }
    }

    /**
     * Between 00:00 and 00:10 the refresh is delayed to a per-device minute. Example: a value of 7
     * at 00:03:20 gives (7 - 3) × 60000 = 240000 ms, so it fires at 00:07:20; at 00:08 the target
     * has passed, so the delay is 0. At any other time scheduleRefresh runs directly.
     */
    public void refreshIfNeeded() {
        if (cacheValid && isSameDay(System.currentTimeMillis(), lastCheckTime)) {
            return;
        }
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            if (minute <= 10) {
                if (scheduledRefresh) {
                    AppLogger.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                // Spread refreshes shortly after midnight by a per-device minute
                if (this.scheduleMinute == 0) {
                    // The remainder of a negative hash lies in -9..0, so Math.abs keeps the result
                    // in 0..9.
                    this.scheduleMinute = Math.abs(DeviceInfoHelper.getDeviceId(SdkMain.getAppContext()).hashCode() % 10);
                }
                int second = Calendar.getInstance().get(Calendar.SECOND);
                int targetMinute = this.scheduleMinute;
                long delay = 0L;
                long wait;
                if (targetMinute < minute) {
                    wait = 0L;
                } else {
                    wait = (targetMinute - minute) * 60L * 1000L;
                }
                if (wait >= 0L) {
                    delay = wait;
                }
                AppLogger.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + minute + StringDecoder.decode(new byte[]{}, new byte[]{}) + second);
                AppLogger.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + delay);
                // Posted on the main looper; scheduledRefresh is set right after so later calls in
                // the window return early.
                mainHandler.postDelayed(() -> runScheduledRefresh(), delay);
                scheduledRefresh = true;
                return;
            }
        }
        scheduleRefresh();
    }

    private void runScheduledRefresh() {
        scheduledRefresh = false;
        scheduleRefresh();
    }

    /**
     * configLoaded blocks overlapping calls. Success goes through UserInfoFetchListener; the first
     * error ever retries once, and later errors send code 500 to the queued callbacks.
     */
    private void fetchSettings() {
        if (configLoaded) {
            return;
        }
        configLoaded = true;
        EventReporter reporter = new EventReporter(SdkMain.getAppContext().getApplicationContext());
        reporter.reportDeviceInfo(new UserInfoFetchListener(this), new ApiCallbacks.ErrorCallback() {
            @Override
            public void onError(VolleyError volleyError) {
                AppLogger.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + volleyError.getMessage());
                sendLogEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), volleyError.getMessage());
                if (errorCount == 0) {
                    errorCount++;
                    AppLogger.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    configLoaded = false;
                    fetchSettings();
                } else {
                    BaseConfig failed = new BaseConfig();
                    failed.code = 500;
                    dispatchResult(failed);
                    configLoaded = false;
                }
            }
        });
    }

    /**
     * The fetchSettings result path: it marks refreshed before updating, persists only when
     * info.cached is false, and answers queued SyncCallbacks through dispatchResult. It leaves
     * cacheValid, userInfo, syncing and pendingCallback untouched, and clears configLoaded last so
     * a new fetch can start.
     */
    private void applyUserInfoSyncInternal(AdInfo3 info, Boolean fromCache) {
        LoginTracker.getInstance().recordLogin(info);
        markRefreshed();
        updateCachedFields(info.token, info.cached, info.cacheType, info.vipEnabled, !info.cached, fromCache);

        LifecycleService lifecycleService = ServiceLocator.getInstance(LifecycleService.class);
        if (lifecycleService != null && info.delayConfig != null) {
            lifecycleService.setSyncInterval(info.delayConfig.delayMillis);
        }

        dispatchResult(info);
        configLoaded = false;
    }

    /**
     * The scheduleRefresh result path: it marks the cache valid from now, always persists, answers
     * pendingCallback, clears syncing, may start ad adapters and stores a JSON snapshot. It never
     * calls dispatchResult, so queued SyncCallbacks are not answered here.
     */
    private void applyUserInfo(AdInfo3 info, Boolean fromCache) {
        getInstance().markCacheValid();

        LoginTracker.getInstance().recordLogin(info);

        updateCachedFields(info.token, info.cached, info.cacheType, info.vipEnabled, true, fromCache);
        markRefreshed();

        LifecycleService lifecycleService = ServiceLocator.getInstance(LifecycleService.class);
        if (lifecycleService != null && info.delayConfig != null) {
            lifecycleService.setSyncInterval(info.delayConfig.delayMillis);
        }

        if (pendingCallback != null) {
            pendingCallback.onResult(info);
            pendingCallback = null;
        }

        syncing = false;
        notifyCacheUpdated();

        broadcastUserInfo(info);
    }

    /**
     * Ad adapters are started only when isVip() is false. Example: cachedFlag true returns early;
     * cachedFlag null with isCached false starts them.
     */
    private void notifyCacheUpdated() {
        if (isVip()) {
            return;
        }
        if (SdkMain.getConfigState() != null) {
            AdSourceRegistry.getOrCreate(SdkMain.getConfigState()).startAllAdapters();
        }
    }

    /**
     * Serializes the whole AdInfo3 to JSON on a background thread and stores it as a string
     * preference.
     */
    private void broadcastUserInfo(AdInfo3 info) {
        HandlerUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), JSON.toJSONString(info));
            }
        });
    }

    /**
     * The flag lives in the preference store, not in a field, and nothing in this class sets it
     * back to false.
     */
    private void markRefreshed() {
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    /**
     * Reads false until some apply path has run markRefreshed.
     */
    public boolean isRefreshed() {
        return prefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    /**
     * Used only by refreshIfNeeded to post the delayed refresh onto the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The interceptor may answer on any thread, so its decision is stored on the result and
     * applied on the main thread. Without an interceptor, fromCache is null, so isVip then falls
     * back to isCached.
     */
    private void applyFetchedResult(BaseConfig result) {
        if (SdkMain.getConfigState().getResultInterceptor() != null) {
            SdkMain.getConfigState().getResultInterceptor().intercept(result, new ResultInterceptor.Callback() {
                @Override
                public void onDecision(boolean decision) {
                    result.interceptDecision = decision;
                    HandlerUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            applyResult(result, decision);
                        }
                    });
                }
            });
        } else {
            applyResult(result, null);
        }
    }

    /**
     * With no application context the method returns without calling the callback. Success reports
     * true with an empty message; failure reports false with the Volley error message.
     */
    public void activate(String code, ResultCallback callback) {
        Application application = SdkMain.getAppContext();
        if (application == null) {
            return;
        }
        if (activationClient == null) {
            activationClient = new ActivationClient(application);
        }
        activationClient.activate(code, new ApiCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                StatsTracker.trackActivation(code, true);
                ResultCallback resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onResult(true, "");
                }
            }
        }, new ApiCallbacks.ErrorCallback() {
            @Override
            public void onError(VolleyError volleyError) {
                StatsTracker.trackActivation(code, false);
                ResultCallback resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onResult(false, volleyError.getMessage());
                }
            }
        });
    }

    /**
     * Does nothing when no application context is available; otherwise a new ApiReporter sends the
     * code.
     */
    public void reportAction(int action) {
        Application application = SdkMain.getAppContext();
        if (application == null) {
            return;
        }
        new ApiReporter(application).sendCode(action);
    }

    /**
     * An allowlist applies only when userInfo has a non-empty allowedEvents list. Example: with
     * ["3","5"], event 4 is only tracked locally and not sent, while a null or empty list lets
     * every event through.
     */
    public void reportEvent(int eventId, String extra) {
        Application application = SdkMain.getAppContext();
        if (application == null) {
            return;
        }
        AdInfo3 info = this.userInfo;
        if (info != null) {
            List<String> allowedEvents = info.allowedEvents;
            if (allowedEvents != null && !allowedEvents.isEmpty() && !this.userInfo.allowedEvents.contains(String.valueOf(eventId))) {
                AppLogger.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + eventId
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                StatsTracker.trackEvent(eventId, extra, true, false);
                return;
            }
        }
        new ApiReporter(application).sendResult(eventId, extra);
    }

    /**
     * A new formatter is built on each call, and the two times are compared as strings formatted
     * with the same pattern in the default time zone.
     */
    private boolean isSameDay(long a, long b) {
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String dayA = format.format(a);
        String dayB = format.format(b);
        return dayA.equals(dayB);
    }

    /**
     * Holds an explicit reference to the manager. It parses the response, forces code 200, tracks
     * it, then waits for RemoteConfigLoader before applying the result through
     * applyUserInfoSyncInternal.
     */
    private static class UserInfoFetchListener implements ApiCallbacks.SuccessCallback<JSONObject> {

        final UserSettingsManager mgr;

        public UserInfoFetchListener(UserSettingsManager userSettingsManager) {
            mgr = userSettingsManager;
        }

        /**
         * A non-empty remote value forces cached true. With an interceptor the decision is stored
         * on info and applied on the main thread; without one it is applied directly with a null
         * decision.
         */
        private void onConfigLoaded(AdInfo3 info, String value) {
            if (!TextUtils.isEmpty(value)) {
                info.cached = true;
            }
            if (SdkMain.getConfigState().getResultInterceptor() != null) {
                SdkMain.getConfigState().getResultInterceptor().intercept(info, new ResultInterceptor.Callback() {
                    @Override
                    public void onDecision(boolean decision) {
                        info.interceptDecision = decision;
                        HandlerUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                mgr.applyUserInfoSyncInternal(info, decision);
                            }
                        });
                    }
                });
            } else {
                mgr.applyUserInfoSyncInternal(info, null);
            }
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject);
            AdInfo3 info = AdConfigParser.parseAdInfo(jsonObject);
            info.code = 200;
            String tk = info.token;
            boolean vip = info.cached;
            mgr.sendTrackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), tk, vip, info.cacheType, info.vipEnabled);
            RemoteConfigLoader.getInstance().requestConfig(SdkMain.getAppContext().getApplicationContext(), value -> onConfigLoaded(info, value));
        }
    }
}
