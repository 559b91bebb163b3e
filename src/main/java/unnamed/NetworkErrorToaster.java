/*
 * Turns a failed request into a user-facing toast and reports whether the failure was a Volley
 * error. The two convenience entry points normalise their input to an Exception or null and
 * delegate to showErrorToast. That method picks a message by exception type, falls back to a
 * generic network-error string when the message is blank, and then shows the toast on the main
 * thread.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.talratra.guang.base.R;
import com.talratra.guang.base.net.YGServerError;

public class NetworkErrorToaster {
    public static boolean showErrorException(Context context, final Exception exception) {
        return showErrorToast(context, exception, null);
    }

    /**
     * Any response that is not an Exception becomes null, so it still produces the generic toast
     * but returns false.
     */
    public static boolean showErrorObject(Context context, Object response) {
        Exception error = null;
        if (response != null && (response instanceof Exception)) {
            error = (Exception) response;
        }
        return showErrorToast(context, error, null);
    }

    /**
     * Returns false without showing anything when context is null; otherwise a toast is always
     * shown, and the result is true only for a VolleyError.
     */
    public static boolean showErrorToast(final Context context, final Exception exception, String errorMessage) {
        boolean handled = true;
        if (context == null) {
            return false;
        }
        // For a null or non-Volley exception the caller's errorMessage is kept; an empty or blank
        // one falls through to the generic text below.
        if (exception == null || !(exception instanceof VolleyError)) {
            handled = false;
        } else if (exception instanceof YGServerError) {
            YGServerError error = (YGServerError) exception;
            errorMessage = error.getMessage();
        } else if (exception instanceof TimeoutError) {
            errorMessage = context.getString(R.string.yg_sdk_network_error_timeout_tips);
        } else if (exception instanceof ServerError) {
            errorMessage = context.getString(R.string.yg_sdk_network_error_server_error_tips);
        } else if (exception instanceof ParseError) {
            errorMessage = context.getString(R.string.yg_sdk_network_error_parse_error_tips);
        } else if (exception instanceof NetworkError) {
            errorMessage = context.getString(R.string.yg_sdk_net_work_error);
        } else if (exception instanceof AuthFailureError) {
            errorMessage = context.getString(R.string.yg_sdk_net_work_error);
        } else {
            errorMessage = context.getString(R.string.yg_sdk_net_work_error);
        }
        if (errorMessage == null || TextUtils.isEmpty(errorMessage.trim())) {
            errorMessage = context.getString(R.string.yg_sdk_net_work_error);
        }
        // Toasts are shown directly on the main thread; from any other thread the final message
        // copy is posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils2.makeToast(context, errorMessage, 0).show();
        } else {
            final String message = errorMessage;
            HandlerUtils.postToMainAsync(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {
                        ToastUtils2.makeToast(context, message, 0).show();
                    }
                }
            });
        }
        return handled;
    }
}
