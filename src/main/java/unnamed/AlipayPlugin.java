/*
 * Connects the app to the Alipay SDK for account authorization and payment, and reports each step
 * as a JSON event through SdkMain. attach creates the ReportApi client, which the auth and pay
 * paths use, so it must run before authorize or pay. Authorization runs authorize, then
 * requestAuthInfo (throttled server fetch), then openAuthPage (builds the auth string), then
 * runAuthTask and startAlipayAuth, which calls AuthTask on a background thread and handles the
 * result on the main thread, exchanging the auth code with the server. Payment runs PayTask on a
 * background thread and hands the result to PayCallback2; non-success results may be forwarded to
 * the server through verifyAndSubmit.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayPlugin extends BaseApplicationDelegate implements AuthPayApi {

    /**
     * Tag for the log line written when requestAuthInfo drops a throttled request.
     */
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private ReportApi apiClient;
    /**
     * Time in milliseconds of the last auth info request that was sent; zero means none has been
     * sent yet.
     */
    private long lastRequestTime;

    @Override
    public void attach(Application application) {
        super.attach(application);
        // Every server call in the auth and pay paths goes through this client, so it is null
        // until attach runs.
        apiClient = new ReportApi(application);
    }

    @Override
    public void authorize(Activity activity, boolean isLogin, final AuthCallback callback) {
        LifecycleService svc = ComponentRegistry.getInstance(LifecycleService.class);
        // With an existing login there is no SDK round trip: a success auth event is sent without
        // an auth code, and the stored Alipay user id goes straight to the callback.
        if (svc.isLoggedIn()) {
            sendAuthEvent(true, StringDecoder.decode(new byte[]{}, new byte[]{}), svc.getUserInfo().getAliUserId(), null);
            TextValue tv = new TextValue();
            tv.setValue(svc.getUserInfo().getAliUserId());
            callback.onSuccess(tv);
            return;
        }
        requestAuthInfo(activity, isLogin, callback);
    }

    @Override
    public void openUrl(Context context, String url) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url));
        // 268435456 equals Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the
        // context passed in is not an Activity.
        intent.setFlags(268435456);
        context.startActivity(intent);
    }

    @Override
    public void pay(final Activity activity, final String orderInfo, final String extraData, PayCallback2 payCallback) {
        final PayCallback2 callback = payCallback;
        // The SDK call runs on BackgroundExecutor2, so pay returns at once and the outcome reaches
        // the callback later.
        BackgroundExecutor2.execute(() -> startAlipayPay(activity, orderInfo, callback, extraData));
    }

    /**
     * The VolleyError detail is not used; the caller and the event both get one fixed message.
     */
    private void onRequestError(AuthCallback callback, VolleyError e) {
        String message = StringDecoder.decode(new byte[]{}, new byte[]{});
        reportFailure(message, callback);
    }

    public static void sendAuthResult(AlipayPlugin plugin, boolean success, String msg, String userId, String authCode) {
        plugin.sendAuthEvent(success, msg, userId, authCode);
    }

    /**
     * The caller is told first, then a status 3 event is sent, the same failure status that
     * startAlipayAuth uses.
     */
    private void reportFailure(String msg, AuthCallback callback) {
        callback.onError(msg);
        sendCallbackEvent(3, msg, null, null);
    }

    /**
     * A null response or one without the expected key fails at once. Otherwise the value is
     * URL-decoded and, if it lacks a certain marker, one of two suffixes is appended depending on
     * isLogin before the SDK auth starts.
     */
    private void openAuthPage(boolean isLogin, Activity activity, AuthCallback callback, JSONObject jsonObject) {
        try {
            String authInfo;
            if ((jsonObject == null) || !jsonObject.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                reportFailure(StringDecoder.decode(new byte[]{}, new byte[]{}), callback);
            } else {
                authInfo = UrlCodec.decode(jsonObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                if (!authInfo.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (isLogin) {
                        authInfo = authInfo + StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else {
                        authInfo = authInfo + StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                }
                runAuthTask(activity, authInfo, callback);
            }
        } catch (JSONException e) {
            // A value that getString cannot read takes the same failure path as a missing key, but
            // with its own message.
            e.printStackTrace();
            reportFailure(StringDecoder.decode(new byte[]{}, new byte[]{}), callback);
        }
    }

    /**
     * Builds the final auth outcome event. The user id and auth code are added only when
     * non-empty, so null and empty strings both leave the field out.
     */
    private void sendAuthEvent(boolean success, String message, String userId, String authCode) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), success);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            if (!TextUtils.isEmpty(userId)) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userId);
            }
            if (!TextUtils.isEmpty(authCode)) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkMain.reportWithExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
    }

    /**
     * Accessor used from the lambdas and Runnables in startAlipayAuth to reach the client.
     */
    public static ReportApi getApiClient(AlipayPlugin plugin) {
        return plugin.apiClient;
    }

    /**
     * Forwards to sendCallbackEvent for the Runnables in startAlipayAuth.
     */
    public static void reportStatus(AlipayPlugin plugin, int status, String msg, String userId, String authCode) {
        plugin.sendCallbackEvent(status, msg, userId, authCode);
    }

    /**
     * Forwards to verifyAndSubmitInternal for the pay result Runnable.
     */
    public static void verifyAndSubmit(AlipayPlugin plugin, String payResultJson, String extraData) {
        plugin.verifyAndSubmitInternal(payResultJson, extraData);
    }

    private void requestAuthInfo(Activity activity, boolean isLogin, AuthCallback callback) {
        // Requests less than one second apart are ignored
        if ((lastRequestTime == 0) || (System.currentTimeMillis() - lastRequestTime >= 1000)) {
            // The time is stamped before the request goes out, so a call more than a second later
            // starts a second request even if the first has not answered.
            lastRequestTime = System.currentTimeMillis();
            apiClient.requestData(jsonObject -> openAuthPage(isLogin, activity, callback, jsonObject),
                    e -> onRequestError(callback, e));
            return;
        }
        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Null or empty input is skipped. The JSON is parsed, a field inside a nested object is read,
     * and the data is sent to the server only when that field differs from a fixed value. A
     * missing object or field is printed and ignored.
     */
    private void verifyAndSubmitInternal(String payResultJson, String extraData) {
        if (!TextUtils.isEmpty(payResultJson)) {
            try {
                if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(new JSONObject(payResultJson).getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).getString(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                    apiClient.sendEvent(payResultJson, extraData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void startAlipayAuth(final Activity activity, final String authInfo, final AuthCallback callback) {
        try {
            // Checks at runtime that an SDK class is present; if not, the ClassNotFoundException
            // branch reports failure instead of calling AuthTask.
            Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Both branches send a status 1 start event; only the message depends on
            // PackageUtils.isMarketAvailable.
            if (PackageUtils.isMarketAvailable(activity.getApplicationContext())) {
                sendCallbackEvent(1, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
            } else {
                sendCallbackEvent(1, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
            }
            // authV2 blocks this background thread until the SDK returns its result map.
            final Map<String, String> result = new AuthTask(activity).authV2(authInfo, true);
            // The result is handled on the main thread, so callbacks and events for the auth
            // result run there.
            HandlerUtils.postToMainAsync(new Runnable() {
                @Override
                public void run() {
                    AlipayResult info = new AlipayResult(result, true);
                    String resultStatus = info.getResultStatus();
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + resultStatus);
                    // Only the fixed success status leads to a status 2 event and the server
                    // exchange of the auth code.
                    if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(resultStatus)) {
                        String aliAuthCode = info.getAuthCode();
                        String aliUserId = info.getUserId();
                        reportStatus(AlipayPlugin.this, 2, StringDecoder.decode(new byte[]{}, new byte[]{}), aliUserId, aliAuthCode);
                        // The account id is stored and the caller told of success only after the
                        // server accepts the code, inside the postReport success listener.
                        getApiClient(AlipayPlugin.this).postReport(aliAuthCode, aliUserId,
                                json -> {
                                    ComponentRegistry.getInstance(LifecycleService.class).setAccountId(aliUserId);
                                    TextValue userIdValue = new TextValue();
                                    userIdValue.setValue(aliUserId);
                                    callback.onSuccess(userIdValue);
                                    String successMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), successMsg);
                                    sendAuthResult(AlipayPlugin.this, true, successMsg, aliUserId, aliAuthCode);
                                },
                                error -> {
                                    // The VolleyError text is appended, and the same message goes
                                    // to both the callback and the auth event.
                                    String errMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + error.toString();
                                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), errMsg);
                                    callback.onError(errMsg);
                                    sendAuthResult(AlipayPlugin.this, false, errMsg, aliUserId, aliAuthCode);
                                });
                    } else {
                        // The event gets a detailed message with status and memo, while the caller
                        // gets only a prefix and the status.
                        String errMsg = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), resultStatus, info.getResultMemo());
                        callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}) + resultStatus);
                        reportStatus(AlipayPlugin.this, 3, errMsg, null, null);
                    }
                }
            });
        } catch (ClassNotFoundException e) {
            // A missing SDK class is also reported on the main thread, matching the normal result
            // path.
            HandlerUtils.postToMainAsync(new Runnable() {
                @Override
                public void run() {
                    String errMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    callback.onError(errMsg);
                    reportStatus(AlipayPlugin.this, 3, errMsg, null, null);
                }
            });
        }
    }

    /**
     * Result codes sent to the callback: 501 when the SDK class is missing, 502 for a null result
     * map, 500 for a result code that is not numeric, otherwise the parsed code.
     */
    private void startAlipayPay(final Activity activity, final String orderInfo, final PayCallback2 callback, final String extraData) {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Map<String, String> payV2 = new PayTask(activity).payV2(orderInfo, true);
            final Map<String, String> payResult = payV2;
            HandlerUtils.postToMainAsync(new Runnable() {
                @Override
                public void run() {
                    String payStatus;
                    if (payResult != null) {
                        String resultCode = (String) payResult.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String resultMessage = (String) payResult.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // On the success code only onPaySuccess runs; verifyAndSubmit is not
                        // called.
                        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(resultCode)) {
                            callback.onPaySuccess();
                            return;
                        }
                        try {
                            // Example: a result code "42" gives onPayResult(42, message); null or
                            // "abc" throws NumberFormatException and gives 500.
                            payStatus = resultCode;
                            callback.onPayResult(Integer.parseInt(payStatus), resultMessage);
                        } catch (Exception e) {
                            callback.onPayResult(500, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        try {
                            // After any non-success code, one field of the result map is passed on
                            // for checking; exceptions are ignored and both branches return, so
                            // the 502 line is reached only when payResult is null.
                            verifyAndSubmit(AlipayPlugin.this, payResult.get(StringDecoder.decode(new byte[]{}, new byte[]{})), extraData);
                            return;
                        } catch (Exception e2) {
                            return;
                        }
                    }
                    callback.onPayResult(502, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
        } catch (ClassNotFoundException e) {
            // Unlike the auth path, this callback runs on the background thread, not the main
            // thread.
            callback.onPayResult(501, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void runAuthTask(final Activity activity, final String orderInfo, final AuthCallback callback) {
        // Keeps the blocking authV2 call off the calling thread; the parameter named orderInfo
        // carries the auth string.
        BackgroundExecutor2.execute(() -> startAlipayAuth(activity, orderInfo, callback));
    }

    /**
     * Progress event: the call sites use 1 for start, 2 for SDK success and 3 for failure. A fixed
     * third field is always added, and empty user id or auth code values are left out.
     */
    private void sendCallbackEvent(int status, String message, String userId, String authCode) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), status);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(userId)) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userId);
            }
            if (!TextUtils.isEmpty(authCode)) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkMain.reportWithExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
    }
}
