/*
 * Turns a request failure into a short toast and reports whether the failure was a Volley error.
 * Each entry point ends in showErrorToast, which picks the text from the error's runtime type and
 * falls back to a default text when none is left. The toast is shown at once on the main thread;
 * from any other thread it is posted through MainThreadPoster.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.syvetor.basis.net.CommonServerError;

public class NetworkErrorToast {

    /**
     * Passes a null message, so a non-Volley error shows only the fallback text.
     */
    public static boolean showNetworkError(Context context, Exception error) {
        return showErrorToast(context, error, null);
    }

    public static boolean showErrorForObject(Context context, Object object) {
        Exception error = null;
        // Anything that is not an Exception, null included, becomes a null error, so the result is
        // false and the fallback text is shown.
        if (null != object && object instanceof Exception) {
            error = (Exception) object;
        }
        return showErrorToast(context, error, null);
    }

    /**
     * @return 是否为网络请求错误
     */
    public static boolean showErrorToast(Context context, Exception error, String message) {
        // With no context nothing is shown and false is returned.
        if (context == null) {
            return false;
        }
        boolean displayDetailErrorInformation = true;

        // Branches are tried in order and the first match wins, so CommonServerError is tested
        // before the Volley subtypes. Any Volley error replaces the message the caller passed.
        if (error != null && error instanceof VolleyError) {
            if (error instanceof CommonServerError) {
                CommonServerError sbError = ((CommonServerError) error);
                // The error's own text is used; if it is null or blank, the fallback below takes
                // over.
                message = sbError.getMessage();
            } else if (error instanceof TimeoutError) {
                message = StringDecoder.decode(new byte[]{},
                        new byte[]{});
            } else if (error instanceof ServerError) {
                message = StringDecoder.decode(new byte[]{},
                        new byte[]{});
            } else if (error instanceof ParseError) {
                message = StringDecoder.decode(new byte[]{},
                        new byte[]{});
            } else if (error instanceof NetworkError) {
                message = StringDecoder.decode(new byte[]{},
                        new byte[]{});
            } else if (error instanceof AuthFailureError) {
                message = StringDecoder.decode(new byte[]{},
                        new byte[]{});
            } else {
                message = StringDecoder.decode(new byte[]{},
                        new byte[]{});
            }
        } else {
            // For a null or non-Volley error the caller's message is kept and false is returned.
            displayDetailErrorInformation = false;
        }
        // The check trims first, so a message of only spaces also gets the fallback.
        if (message == null || TextUtils.isEmpty(message.trim())) {
            message = StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }
        Looper mainLooper = Looper.getMainLooper();
        if (Looper.myLooper() == mainLooper) {
            ToastHelper.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            // message is reassigned above, so the anonymous Runnable needs this final copy.
            final String errorString = message;

            MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {
                        ToastHelper.makeText(context, errorString, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        // True only when the error was a VolleyError of some kind, whatever text was shown.
        return displayDetailErrorInformation;
    }
}
