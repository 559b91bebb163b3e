/*
 * Holds an MMKV-backed request cooldown and a stored ad position id behind one lazily created
 * singleton. requestAndStore posts a request and, on success, stores the elapsedRealtime time that
 * getRemainingCooldown measures against a 60-second window. requestWithParams posts two fields
 * and, on success, syncs and stores an id. Failures on both paths reach the callback with a code
 * and message, taken from YGServerError when available, plus an empty JSONObject.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;

import org.json.JSONObject;

public class RequestCooldown {

    /**
     * The holder idiom creates INSTANCE only when this nested class is first initialized, which
     * happens on the first getInstance call.
     */
    public static final class SingletonHolder {
        private static final RequestCooldown INSTANCE = new RequestCooldown();

        private SingletonHolder() {
        }

        public static RequestCooldown getInstance() {
            return INSTANCE;
        }
    }

    public static RequestCooldown getInstance() {
        return SingletonHolder.getInstance();
    }

    private RequestCooldown() {
    }

    private static final String adIdKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String lastRequestTimeKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 是否已存储广告位ID
     */
    public boolean hasStoredAdId() {
        // True only when a non-empty value is stored; when the key is absent, the read returns "".
        String adId = getStoredAdId();
        return !TextUtils.isEmpty(adId);
    }

    /**
     * 获取存储的广告位ID
     */
    public String getStoredAdId() {
        return MmkvStore2.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{})).decodeString(adIdKey, "");

    }

    /**
     * 获取冷却时间（秒）剩余时间
     */
    public long getRemainingCooldown() {
        // Always uses a 60-second window.
        return remainingCooldownSeconds(60L);
    }
    /**
     * 计算剩余冷却时间（秒）
     */
    private long remainingCooldownSeconds(long seconds) {
        // A non-positive argument falls back to 60 seconds.
        long cooldownMs = seconds <= 0L ? 60L * 1000L : seconds * 1000L;
        long lastRequestTime = MmkvStore2.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{})).decodeLong(lastRequestTimeKey, 0L);
        // A stored 0 means no successful request has been recorded, so there is no cooldown.
        if (lastRequestTime == 0L) {
            return 0L;
        }
        // elapsedRealtime counts from boot, so a time stored before a reboot can exceed the
        // current value; a non-positive elapsed time then returns 0.
        long elapsed = SystemClock.elapsedRealtime() - lastRequestTime;
        if (elapsed <= 0L) {
            return 0L;
        }
        long remainingMs = cooldownMs - elapsed;
        // Example: a 60,000 ms window with 45,500 ms elapsed leaves 14,500 ms, which rounds up to
        // 15 s; with 70,000 ms elapsed, ceil(-10.0) is -10, which is clamped to 0.
        long remainingSeconds = (long) Math.ceil(remainingMs / 1000.0);
        return remainingSeconds >= 0L ? remainingSeconds : 0L;
    }

    /**
     * 发起请求，成功后记录请求时间
     */
    public void requestAndStore(String sn, AdApi.AdResultCallback callback) {
        ApiRequester requester = new ApiRequester(SdkMain.getAppContext());
        requester.postWithField(sn,
                response -> {
                    // Only a successful response records the time, so failed requests do not start
                    // a cooldown.
                    MmkvStore2.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{})).encode(lastRequestTimeKey, SystemClock.elapsedRealtime());
                    if (callback != null) {
                        callback.onResult(true, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), response);
                    }
                },
                error -> reportFailure(callback, error));
    }


    /**
     * 上报失败
     */
    private void reportFailure(AdApi.AdResultCallback callback, VolleyError error) {
        // These defaults are kept for errors other than YGServerError.
        String code = StringDecoder.decode(new byte[]{}, new byte[]{});
        String message = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (error instanceof YGServerError) {
            YGServerError serverError = (YGServerError) error;
            code = String.valueOf(serverError.getErrorCode());
            message = serverError.getMessage();
        }
        if (callback != null) {
            callback.onResult(false, code, message, new JSONObject());
        }
    }


    /**
     * 发起请求，成功后存储并通知
     */
    public void requestWithParams(String sn, String adId, AdApi.AdResultCallback callback) {
        ApiRequester requester = new ApiRequester(SdkMain.getAppContext());
        // cacheAndNotify receives sn as its adId parameter, so the sn value is what gets synced
        // and stored under adIdKey.
        requester.postWithTwoFields(sn, adId,
                response -> cacheAndNotify(sn, callback, response),
                error -> reportError(callback, error)
        );
    }


    /**
     * 上报错误
     */
    private void reportError(AdApi.AdResultCallback callback, VolleyError error) {
        // Passes the same arguments in swapped order to dispatchError, which builds the result the
        // same way as reportFailure.
        dispatchError(error, callback);
    }

    /**
     * 上报失败
     */
    private void dispatchError(VolleyError error, AdApi.AdResultCallback callback) {
        String code = StringDecoder.decode(new byte[]{}, new byte[]{});
        String message = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (error instanceof YGServerError) {
            YGServerError serverError = (YGServerError) error;
            code = String.valueOf(serverError.getErrorCode());
            message = serverError.getMessage();
        }
        if (callback != null) {
            callback.onResult(false, code, message, new JSONObject());
        }
    }

    /**
     * 缓存并通知
     */
    private void cacheAndNotify(String adId, AdApi.AdResultCallback callback, JSONObject response) {
        // Both sync callbacks are empty, so the sync result does not affect storage or the
        // callback; the store and callback below run without waiting for it.
        SdkMain.getVipService().syncAdId(adId, new Callback5<String>(){
            @Override
            public void onSuccess(String param) {
            }
        }, new ErrorCallback2() {
            @Override
            public void onError(RequestError p1) {
            }
        });
        MmkvStore2.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{})).encode(adIdKey, adId);
        if (callback != null) {
            callback.onResult(true, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), response);
        }
    }
}
