/*
 * Runs the Alipay authorization flow. AlipayAuthClient returns a response holding an auth info
 * string; the code decodes it from Base64, passes the bytes through ByteCodec, and hands the text
 * to the Alipay SDK's AuthTask.authV2. The returned status and memo then decide whether the
 * callback's success, cancel or error method is called. The three notify helpers are the only
 * route to the callback.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.AuthTask;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public class AlipayAuthHelper {
    /**
     * These are comparison values for the SDK result. requestAuth compares successResultMemo with
     * the status and resultMemoValue with the memo, and it checks networkErrorStatus against the
     * memo rather than the status.
     */
    private static final String successResultStatus = AppConstants4.decoder(new byte[]{}, new byte[]{});
    private static final String successResultMemo = AppConstants4.decoder(new byte[]{}, new byte[]{});
    private static final String cancelResultStatus = AppConstants4.decoder(new byte[]{}, new byte[]{});
    private static final String failedResultStatus = AppConstants4.decoder(new byte[]{}, new byte[]{});
    private static final String resultMemoKey = AppConstants4.decoder(new byte[]{}, new byte[]{});
    private static final String resultMemoValue = AppConstants4.decoder(new byte[]{}, new byte[]{});
    private static final String networkErrorStatus = AppConstants4.decoder(new byte[]{}, new byte[]{});
    private static final String resultStatusKey = AppConstants4.decoder(new byte[]{}, new byte[]{});

    /**
     * Despite its name, errorCallback receives every outcome, including success and cancel.
     * Exceptions thrown while starting the request are caught below and reported as a generic
     * error.
     */
    public static void requestAuth(Activity activity, AuthCallback errorCallback) {
        try {
            // fetchAuthInfo takes a response handler and an error handler. The error handler
            // forwards the throwable's message, which may be null.
            AlipayAuthClient.getInstance().fetchAuthInfo(response -> {
                // The response must carry a nested JSON object under a decoded key. If it is
                // missing, the flow stops with an error before any Alipay call.
                JSONObject resultObj = response.optJSONObject(AppConstants4.decoder(new byte[]{}, new byte[]{}));
                if (resultObj == null) {
                    notifyError(errorCallback, AppConstants4.decoder(new byte[]{}, new byte[]{}));
                    return;
                }
                String originalInfo = resultObj.optString(AppConstants4.decoder(new byte[]{}, new byte[]{}));
                resultObj.optString(AppConstants4.decoder(new byte[]{}, new byte[]{}));
                // optString returns an empty string for a missing key, so both a missing and an
                // empty info string end in the error of the outer else branch.
                if (!TextUtils.isEmpty(originalInfo)) {
                    byte[] encodedData = android.util.Base64.decode(originalInfo, android.util.Base64.DEFAULT);
                    byte[] decodedData = ByteCodec.decodeBytes(encodedData);
                    String authInfo = new String(decodedData, StandardCharsets.UTF_8);
                    AuthTask task = new AuthTask(activity);
                    // authV2 returns only after the Alipay flow finishes, so the thread running
                    // this lambda waits for the user. The true argument asks the SDK to show its
                    // loading indicator.
                    Map<String, String> result = task.authV2(authInfo, true);
                    AlipayResult alipayResult = new AlipayResult(result, true);
                    String resultStatus = alipayResult.getResultStatus();
                    // Success needs both the status and the memo to match. Even then, a missing
                    // auth code or user id is reported as an error, so AlipayAuthBean is only ever
                    // built from two non-empty values.
                    if (TextUtils.equals(resultStatus, successResultMemo) && TextUtils.equals(alipayResult.getResultMemo(), resultMemoValue)) {
                        if (!TextUtils.isEmpty(alipayResult.getAuthCode()) && !TextUtils.isEmpty(alipayResult.getUserId())) {
                            notifySuccess(errorCallback, new AlipayAuthBean(alipayResult.getAuthCode(), alipayResult.getUserId()));
                        } else {
                            AppConstants4.decoder(new byte[]{}, new byte[]{});
                            notifyError(errorCallback, AppConstants4.decoder(new byte[]{}, new byte[]{}));
                        }
                    } else if (TextUtils.equals(resultStatus, cancelResultStatus)) {
                        // A matching cancel status produces onCancel and no message.
                        notifyCancel(errorCallback);
                    } else if (TextUtils.equals(resultStatus, failedResultStatus)) {
                        notifyError(errorCallback, AppConstants4.decoder(new byte[]{}, new byte[]{}));
                    } else if (TextUtils.equals(alipayResult.getResultMemo(), networkErrorStatus)) {
                        // The memo check runs only after every status check has failed, so a
                        // result whose status matches an earlier branch never reaches it.
                        notifyError(errorCallback, AppConstants4.decoder(new byte[]{}, new byte[]{}));
                    } else {
                        // Any other status and memo combination ends in a generic error.
                        notifyError(errorCallback, AppConstants4.decoder(new byte[]{}, new byte[]{}));
                    }
                } else {
                    notifyError(errorCallback, AppConstants4.decoder(new byte[]{}, new byte[]{}));
                }
            }, error -> notifyError(errorCallback, error.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(errorCallback, AppConstants4.decoder(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Each helper does nothing when the callback is null, so with a null callback every outcome is
     * silent.
     */
    private static void notifyError(AuthCallback errorCallback, String msg) {
        if (errorCallback != null) {
            errorCallback.onError(msg);
        }
    }

    private static void notifyCancel(AuthCallback errorCallback) {
        if (errorCallback != null) {
            errorCallback.onCancel();
        }
    }

    private static void notifySuccess(AuthCallback errorCallback, AlipayAuthBean alipayAuthBean) {
        if (errorCallback != null) {
            errorCallback.onSuccess(alipayAuthBean);
        }
    }
}
