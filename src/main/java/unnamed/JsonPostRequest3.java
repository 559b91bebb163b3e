/*
 * Sends an encoded JSON body through Volley and turns the reply into a JSONObject success or a
 * CommonServerError. parseNetworkResponse decrypts and decodes the raw bytes into text.
 * deliverResponse then reads a status and a code inside a nested object and forwards only status 1
 * with code 0 to the success callback, which parses the text again. A null response and transport
 * errors go through the overridden deliverError, which wraps them in a CommonServerError holding a
 * small JSON summary. Server rejections and parse errors found in deliverResponse go straight to
 * the base class instead.
 */
package unnamed;

import com.android.encode.encode24.GZEncodeUtils;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.syvetor.basis.net.CommonServerError;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPostRequest3 extends BaseStringRequest<String> {
    public static final int METHOD_POST = 1;
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Read only by getUrl, which picks its URL prefix from it.
     */
    private boolean shouldRetry = true;
    private String url;
    private String bodyText;

    public JsonPostRequest3(String url, JSONObject body, ApiCallbacks.SuccessCallback<JSONObject> successListener, ApiCallbacks.ErrorCallback errorListener) {
        // Uses method -1, which is Volley's DEPRECATED_GET_OR_POST.
        this(-1, url, body, successListener, errorListener);
    }

    public JsonPostRequest3(int method, final String url, JSONObject body, final ApiCallbacks.SuccessCallback<JSONObject> successListener, final ApiCallbacks.ErrorCallback errorListener) {
        // The body is encoded for sending, while its plain text is kept in bodyText for logging. A
        // reply that is not valid JSON reaches errorListener as a VolleyError, and with no
        // successListener the reply is dropped.
        super(method, url, GZEncodeUtils.aEn3(body.toString()), response -> {
            if (successListener != null) {
                try {
                    successListener.onSuccess(new JSONObject(response));
                } catch (JSONException e) {
                    errorListener.onErrorResponse(new VolleyError(e));
                }
            }
        }, errorListener);
        this.url = url;
        this.bodyText = body.toString();
        applyRetryPolicy();
    }

    /**
     * optInt and optString give 0 and an empty value when fields are missing. returnCode is the
     * status that deliverResponse read, and the failure is logged before the error is returned.
     */
    public static CommonServerError buildServerError(String url, String requestBody, JSONObject body, String errorResponse, int returnCode) {
        int code = body.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String message = body.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        CommonServerError exception = new CommonServerError(StringDecoder.decode(new byte[]{}, new byte[]{}) + body);
        exception.setStatus(returnCode);
        exception.setErrorCode(code);
        exception.setMessage(message);
        exception.setResponse(errorResponse);
        EventLogger.getInstance().logServerError(url, requestBody, body);
        return exception;
    }

    private void applyRetryPolicy() {
        setRetryPolicy(new RetryPolicy(10000, 0, 0f));
    }

    public void setShouldRetry(boolean shouldRetry) {
        this.shouldRetry = shouldRetry;
    }

    @Override
    public void deliverResponse(String response) {
        try {
            if (response == null) {
                deliverError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})));
                return;
            }
            JSONObject json = new JSONObject(response);
            if (LogSwitch.isEnabled()) {
                String message = "\n" + String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), url, bodyText, json.toString());
            }
            // getJSONObject throws when the nested object is absent, which ends in the ParseError
            // branch below.
            JSONObject data = json.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int status = data.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A missing status reads as 0 and fails, while a missing code reads as 0 and passes.
            // For example, status 1 with no code succeeds, and status 1 with code 5 becomes a
            // server error.
            int code = data.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            if (status == 1 && code == 0) {
                super.deliverResponse(response);
            } else {
                super.deliverError(buildServerError(url, bodyText, data, response, status));
            }
            // Logged after delivery, whichever way the result went.
            EventLogger.getInstance().logResponse(url, bodyText, data);
        } catch (JSONException e) {
            super.deliverError(new ParseError(e));
        }
    }

    @Override
    public String getUrl() {
        return shouldRetry ? (StringDecoder.decode(new byte[]{}, new byte[]{}) + getHost()) : (StringDecoder.decode(new byte[]{}, new byte[]{}) + getHost());
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decrypted by ResponseDecryptor and then decoded with aDe3, the counterpart of the
            // aEn3 used on the body. Any exception, including bad bytes, becomes a ParseError.
            return Response.success(GZEncodeUtils.aDe3(ResponseDecryptor.decrypt(response.data)), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // The summary always holds a flag set to 1, plus the error's response body when that body
        // parses as JSON. Failures while building it are ignored, and the original error object is
        // not passed on.
        JSONObject errorObject = new JSONObject();
        try {
            errorObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        } catch (Exception exception) {
        }
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                errorObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject(new String(error.networkResponse.data)));
            } catch (Exception e) {
            }
        }
        CommonServerError serverError = new CommonServerError();
        serverError.setResponse(errorObject.toString());
        super.deliverError(serverError);
        // Logging happens only when LogSwitch is enabled, after the error has been delivered.
        if (LogSwitch.isEnabled()) {
            String message = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), url, bodyText, error.toString());
            String logLine = "\n" + message;
            EventLogger.getInstance().logFailure(url, message);
        }
    }
}
