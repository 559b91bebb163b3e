/*
 * Keeps the current user record and hands it to the rest of the SDK. It loads the record from the
 * server through AdApiClient and falls back to a copy cached in MMKV. fetchUser is the central
 * path. The first caller with nothing pending starts a load, or reuses a recent cache outside
 * debug mode. Later callers queue in the two callback lists, and applyUserInfo or onLoadError
 * drains both lists. userInfo, the bound flags, loadFailed and usingCachedUser are shared by the
 * getters, whenUserReady and the binding, login and query methods, which overwrite or read
 * userInfo from server replies.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class UserManager {

    /**
     * Store name and keys for the MMKV cache. The constructor and saveUserInfo decrypt their names
     * inline instead of using these constants.
     */
    private static final String cacheStoreName = StringCipher.decrypt(new byte[]{},
            new byte[]{});
    private static final String ctimeKey = StringCipher.decrypt(new byte[]{}, new byte[]{});
    private static final String serverTimeKey = StringCipher.decrypt(new byte[]{},
            new byte[]{});
    private static final String userInfoKey = StringCipher.decrypt(new byte[]{}, new byte[]{});
    private static final String loginTimeKey = StringCipher.decrypt(new byte[]{},
            new byte[]{});

    private final AdApiClient userApi;

    /**
     * These lists hold callbacks from fetchUser calls made while a load is pending. fetchUser
     * treats both lists being empty as "no load running", so every success and failure path clears
     * them. Copy-on-write lists let callbacks be added while the lists are being iterated.
     */
    private final List<ApiCallbacks.SuccessCallback<UserInfo>> successCallbacks;
    private final List<ApiCallbacks.ErrorCallback> errorCallbacks;

    /**
     * Restored in the constructor and updated from the user's ctime. getServerTime falls back to
     * it.
     */
    private long lastSyncTime;
    private long serverTime;
    private UserInfo userInfo;
    private boolean weixinBound;
    private boolean aliBound;
    /**
     * Set only when both the server and the cache fail. While it is set, whenUserReady reports
     * failure at once. fetchUser resets it before each new request.
     */
    private boolean loadFailed = false;
    /**
     * Set when fetchUser answered from the cache. refreshFromCache consumes it to fetch once from
     * the server.
     */
    private boolean usingCachedUser = false;

    /**
     * Listeners are never removed, so each one hears every later applyUserInfo and every failure.
     */
    private List<UserListener> userListeners;



    public UserManager(Context context) {
        this.userApi = new AdApiClient(context);

        this.successCallbacks = new CopyOnWriteArrayList<>();
        this.errorCallbacks = new CopyOnWriteArrayList<>();

        // If a key is missing, decodeLong yields 0, which getServerTime treats as unset.
        MMKV user = MmkvStore2.getMmkv(StringCipher.decrypt(new byte[]{},
                new byte[]{}));
        this.lastSyncTime = user.decodeLong(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        this.serverTime = user.decodeLong(StringCipher.decrypt(new byte[]{},
                new byte[]{}));

        this.userListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * A reply without a ctime (value 0) is ignored rather than erasing the stored time.
     */
    private void saveLastSyncTime(long value) {
        if (value == 0) {
            return;
        }
        lastSyncTime = value;
        MmkvStore2.getMmkv(cacheStoreName).encode(ctimeKey, lastSyncTime);
    }

    /**
     * Does nothing beyond a log if weixinBound is already set. On success, applyRefreshedUser
     * replaces userInfo. A failure is only logged, and the caller is not told.
     */
    public void bindWeixinAccount(String code, String openId, String unionId, String accessToken) {
        if (weixinBound) {
            AppLogger.info(StringCipher.decrypt(new byte[]{},
                    new byte[]{}),
                    StringCipher.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        userApi.postReport(code, openId, unionId, accessToken, this::applyRefreshedUser, error -> {
            AppLogger.error(StringCipher.decrypt(new byte[]{},
                    new byte[]{}),
                    StringCipher.decrypt(new byte[]{},
                    new byte[]{}) + error.getMessage());
        });
    }

    /**
     * Returns null when the entry is missing, empty or unparsable, or when any exception is
     * thrown. It also returns null when the entry carries a device id different from this
     * device's. An empty device id is accepted.
     */
    private UserInfo loadCachedUser() {
        try {
            String raw = MmkvStore2.getMmkv(cacheStoreName).decodeString(userInfoKey);
            if (!TextUtils.isEmpty(raw)) {
                UserInfo info = JSON.parseObject(raw, UserInfo.class);
                // A cached user saved on another device is not reused
                if (TextUtils.isEmpty(info.getDeviceId())
                        || info.getDeviceId().equals(SdkMain.getDeviceOrAdId(SdkMain.getAppContext()))) {
                    // The stored timestamp is stale, so the load time stands in for it.
                    info.setCurrentTimeStamp(System.currentTimeMillis());
                    return info;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public boolean isAliBound() {
        return aliBound;
    }

    /**
     * Fails at once if no user is loaded. Otherwise it posts a one-entry map holding userId.
     */
    public void fetchUserData(String userId, ApiCallbacks.SuccessCallback<JSONObject> callback, ApiCallbacks.ErrorCallback errorCallback) {
        if (userInfo == null) {
            errorCallback.onError(new VolleyError(StringCipher.decrypt(new byte[]{}, new byte[]{})));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringCipher.decrypt(new byte[]{},
                new byte[]{}), userId);
        userApi.postMapBatch(params, callback, errorCallback);
    }

    /**
     * If a cache exists, it is applied silently, so nothing is re-saved. Only when there is no
     * cache does the method mark the failure and report it to the settings manager, every queued
     * error callback and every listener. Both lists are cleared either way, so the next fetchUser
     * starts a fresh load.
     */
    private void onLoadError(VolleyError error) {
        UserInfo cached = loadCachedUser();
        if (cached != null) {
            applyUserInfo(cached, true);
        } else {
            loadFailed = true;
            UserSettingsManager.getInstance().onLoginResult(false);
            for (ApiCallbacks.ErrorCallback cb : errorCallbacks) {
                if (cb != null) {
                    cb.onError(error);
                }
            }
            if (userListeners != null) {
                for (UserListener listener : userListeners) {
                    listener.onUserFailed(error.getMessage());
                }
            }
        }
        successCallbacks.clear();
        errorCallbacks.clear();
    }

    /**
     * Answers at once if a user is loaded or the load has failed. Otherwise the listener waits for
     * applyUserInfo or onLoadError.
     */
    public void whenUserReady(UserListener listener) {
        if (userInfo != null) {
            listener.onUserLoaded(userInfo);
            return;
        }
        if (loadFailed) {
            listener.onUserFailed(StringCipher.decrypt(new byte[]{},
                    new byte[]{}));
            return;
        }
        if (userListeners != null) {
            userListeners.add(listener);
        }
    }

    /**
     * This is a non-silent apply, so the server reply is persisted and sets the server time.
     */
    private void handleUserJson(JSONObject response) {
        applyUserInfo(JSON.parseObject(response.toString(), UserInfo.class), false);
    }

    /**
     * Replaces the user quietly after a cache hit. It updates ServerTime and the bound flags but
     * saves nothing and notifies nobody. A null parse leaves the state untouched.
     */
    private void updateUserInfo(JSONObject response) {
        UserInfo info = JSON.parseObject(response.toString(), UserInfo.class);
        if (info != null) {
            userInfo = info;
            weixinBound = info.isBindWeixinFlag();
            aliBound = userInfo.isBindAliFlag();
            ServerTime.setServerTime(userInfo.getCurrentTimeStamp());
        }
    }

    /**
     * silent marks a cached record, which skips setting the server time, the sync time and
     * re-saving. Notification order is settings manager, UserReadyNotifier, queued success
     * callbacks, then listeners. If info is null, queued callbacks are dropped without a call, but
     * listeners still receive null.
     */
    private void applyUserInfo(UserInfo info, boolean silent) {
        userInfo = info;
        if (userInfo != null) {
            UserSettingsManager.getInstance().onLoginResult(true);
            weixinBound = userInfo.isBindWeixinFlag();
            aliBound = userInfo.isBindAliFlag();
            if (!silent) {
                ServerTime.setServerTime(userInfo.getCurrentTimeStamp());
                saveLastSyncTime(userInfo.getCtime());
                saveUserInfo(userInfo);
            }
            UserReadyNotifier.getInstance().notifyUserReady();

            for (ApiCallbacks.SuccessCallback<UserInfo> cb : successCallbacks) {
                if (cb != null) {
                    cb.onSuccess(userInfo);
                }
            }
        }
        successCallbacks.clear();
        errorCallbacks.clear();
        if (userListeners != null) {
            for (UserListener listener : userListeners) {
                listener.onUserLoaded(userInfo);
            }
        }
    }

    /**
     * The device id is stamped synchronously on the shared object before the background task
     * serializes it. This stamp is what lets loadCachedUser reject a copy from another device. The
     * save time is written alongside the JSON.
     */
    private void saveUserInfo(UserInfo user) {
        user.setDeviceId(SdkMain.getDeviceOrAdId(SdkMain.getAppContext()));
        HandlerUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                MMKV kv = MmkvStore2.getMmkv(StringCipher.decrypt(new byte[]{},
                        new byte[]{}));
                kv.encode(StringCipher.decrypt(new byte[]{}, new byte[]{}), JSON.toJSONString(user));
                kv.encode(StringCipher.decrypt(new byte[]{},
                        new byte[]{}), System.currentTimeMillis());
            }
        });
    }

    public boolean isWeixinBound() {
        return weixinBound;
    }

    /**
     * Reply to a weixin binding: replaces and persists userInfo. weixinBound is only ever raised
     * here, never cleared, and aliBound is not touched. Queued callbacks and listeners are not
     * notified.
     */
    private void applyRefreshedUser(JSONObject response) {
        AppLogger.info(StringCipher.decrypt(new byte[]{},
                new byte[]{}),
                StringCipher.decrypt(new byte[]{}, new byte[]{}) + response);
        userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        saveUserInfo(userInfo);
        saveLastSyncTime(userInfo.getCtime());
        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            weixinBound = true;
        }
    }

    /**
     * Parses the reply for the caller only and leaves userInfo unchanged. A failure is logged only
     * when an error callback is given.
     */
    public void refreshUser(ApiCallbacks.SuccessCallback<UserInfo> callback, ApiCallbacks.ErrorCallback errorCallback) {
        userApi.fetchList(response -> {
            if (callback != null) {
                callback.onSuccess(JSON.parseObject(response.toString(), UserInfo.class));
            }
        }, error -> {
            if (errorCallback != null) {
                AppLogger.warn(StringCipher.decrypt(new byte[]{},
                        new byte[]{}),
                        StringCipher.decrypt(new byte[]{}, new byte[]{}) + error.getMessage());
                errorCallback.onError(error);
            }
        });
    }

    /**
     * Same steps as applyRefreshedUser, then passes the new record to the optional callback.
     */
    private void handleRefresh(ApiCallbacks.SuccessCallback<UserInfo> callback, JSONObject response) {
        AppLogger.info(StringCipher.decrypt(new byte[]{},
                new byte[]{}),
                StringCipher.decrypt(new byte[]{},
                new byte[]{}) + response);
        userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        saveUserInfo(userInfo);
        saveLastSyncTime(userInfo.getCtime());
        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            weixinBound = true;
        }
        if (callback != null) {
            callback.onSuccess(userInfo);
        }
    }

    /**
     * Worked example outside debug mode: a cache saved 10 minutes ago gives 600000 < 1800000 and
     * is reused, while 40 minutes gives 2400000 and goes to the server. A missing loginTime
     * decodes as 0, so the difference is huge and the server is used.
     */
    public void fetchUser(ApiCallbacks.SuccessCallback<UserInfo> callback, ApiCallbacks.ErrorCallback errorCallback) {
        if (userInfo != null) {
            if (callback != null) {
                callback.onSuccess(userInfo);
            }
        } else if (successCallbacks.isEmpty() && errorCallbacks.isEmpty()) {
            if (callback != null) {
                successCallbacks.add(callback);
            }
            if (errorCallback != null) {
                errorCallbacks.add(errorCallback);
            }
            // Debug mode always skips the cache.
            if (!SdkMain.isDebugMode()) {
                UserInfo cached = loadCachedUser();
                long loginTime = MmkvStore2.getMmkv(cacheStoreName).decodeLong(loginTimeKey);
                // Reuse the cached user if it was saved less than 30 minutes ago
                if (cached != null && System.currentTimeMillis() - loginTime < 1800000) {
                    AppLogger.info(null,
                            StringCipher.decrypt(new byte[]{},
                            new byte[]{}));
                    // Lets refreshFromCache later confirm the cached record with the server.
                    usingCachedUser = true;
                    applyUserInfo(cached, true);
                    return;
                }
            }
            // Cleared first so that whenUserReady queues listeners instead of failing them during
            // the new request.
            loadFailed = false;
            userApi.fetchInfo(
                    this::handleUserJson,
                    this::onLoadError);
        } else {
            // A load is already pending, so these callbacks are answered when it finishes.
            if (callback != null) {
                successCallbacks.add(callback);
            }
            if (errorCallback != null) {
                errorCallbacks.add(errorCallback);
            }
            AppLogger.info(null,
                    StringCipher.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A null record fails through the error callback. Missing extras become empty strings, and the
     * reply goes through handleRefresh.
     */
    public void loginWithRequest(AdInfoRecord record, ApiCallbacks.SuccessCallback<UserInfo> callback, ApiCallbacks.ErrorCallback errorCallback) {
        if (record == null) {
            if (errorCallback != null) {
                errorCallback.onError(new VolleyError(StringCipher.decrypt(new byte[]{},
                        new byte[]{})));
            }
            return;
        }
        AdInfoRecord.AdExtras extras = record.getExtras();
        String model = extras != null ? extras.getExtraName() : "";
        String oaid = extras != null ? extras.getExtraValueText() : "";
        userApi.postReport(oaid, model, record.getAdId(), record.getPlacementId(),
                response -> handleRefresh(callback, response),
                error -> {
                    AppLogger.error(StringCipher.decrypt(new byte[]{},
                            new byte[]{}),
                            StringCipher.decrypt(new byte[]{},
                            new byte[]{}) + error.getMessage());
                    if (errorCallback != null) {
                        errorCallback.onError(error);
                    }
                });
    }

    /**
     * Runs at most once per cache hit. Errors are swallowed, so the cached user stays in place.
     */
    public void refreshFromCache() {
        if (usingCachedUser) {
            usingCachedUser = false;
            userApi.fetchInfo(
                    this::updateUserInfo,
                    new ApiCallbacks.ErrorCallback() {
                        @Override
                        public void onError(VolleyError error) {
                        }
                    });
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    /**
     * Same guard and request shape as fetchUserData, with key as the value.
     */
    public void queryUserField(String key, ApiCallbacks.SuccessCallback<JSONObject> callback, ApiCallbacks.ErrorCallback errorCallback) {
        if (userInfo == null) {
            errorCallback.onError(new VolleyError(StringCipher.decrypt(new byte[]{}, new byte[]{})));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringCipher.decrypt(new byte[]{},
                new byte[]{}), key);
        userApi.postMapBatch(params, callback, errorCallback);
    }

    /**
     * Zero is ignored. Any other value is kept and persisted.
     */
    public void setServerTime(long value) {
        if (value == 0) {
            return;
        }
        serverTime = value;
        MmkvStore2.getMmkv(cacheStoreName).encode(serverTimeKey, serverTime);
    }

    /**
     * Example: with serverTime 0 and lastSyncTime 5000, the result is 5000. Any positive
     * serverTime wins.
     */
    public long getServerTime() {
        return serverTime > 0 ? serverTime : lastSyncTime;
    }

    /**
     * Changes only the in-memory record, with nothing sent or saved. With no user loaded, aliBound
     * also stays unchanged.
     */
    public void bindAliUser(String aliInfo) {
        if (TextUtils.isEmpty(aliInfo)) {
            return;
        }
        if (userInfo != null) {
            userInfo.setAliUserId(aliInfo);
            userInfo.setBindAliFlag(true);
            aliBound = true;
        }
    }
}
