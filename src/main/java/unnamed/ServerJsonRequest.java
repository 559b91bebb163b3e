/*
 * Volley JSON request for server calls whose body is decrypted before parsing and whose reply
 * carries a status object that decides success. parseNetworkResponse decrypts and parses the raw
 * bytes. deliverResponse then passes the reply on only when the status code equals SUCCESS_CODE
 * and the sub-code is 0, and otherwise turns the status into a CommonServerError through
 * buildError. Both constructors keep the URL and body text for logging and error reports and apply
 * the same retry policy. create also switches on cache mode, which only changes the prefix chosen
 * in getCacheKey.
 */
package unnamed;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.syvetor.basis.net.CommonServerError;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerJsonRequest extends BidJsonRequest {


    private String url;
    /**
     * Body as text, never null: a null request object is stored as the text of an empty JSON
     * object.
     */
    private String requestBody;

    public static final int SUCCESS_CODE = 1;
    private boolean cacheMode = false;

    public ServerJsonRequest(int method, String url, JSONObject requestObj, ApiCallbacks.SuccessCallback<JSONObject> listener, ApiCallbacks.ErrorCallback errorListener) {
        super(method, url, requestObj, listener, errorListener);
        this.url = url;
        this.requestBody = (requestObj == null ? new JSONObject() : requestObj).toString();
        setupRetryPolicy();
    }

    /**
     * In deliverResponse the arguments are shifted: requestObject receives the full reply,
     * response receives its status object and status receives the status code.
     */
    public static CommonServerError buildError(String url, String requestBody, JSONObject requestObject, JSONObject response, int status) {
        // Missing fields do not throw: optInt yields 0 and optString an empty string.
        int code = response.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String message = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // For code 4 the server message is shown to the user as a toast before the error object is
        // built.
        if (code == 4) {
            ToastHelper.showToast(AppContextHolder2.getContext(), message);
        }
        CommonServerError error = new CommonServerError(StringDecoder.decode(new byte[]{}, new byte[]{}) + response.toString());
        error.setStatus(status);
        error.setErrorCode(code);
        error.setMessage(message);

        if (LogSwitch.isEnabled()) {
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + code + "   " + message + "   " + url);
        }

        EventLogger.getInstance().logServerError(url, requestBody, requestObject);
        return error;
    }

    private void setupRetryPolicy() {
        setRetryPolicy(new RetryPolicy(10000, 0, 0.0F));
    }

    public static ServerJsonRequest create(String url, JSONObject requestObject, ApiCallbacks.SuccessCallback<JSONObject> listener, ApiCallbacks.ErrorCallback errorListener) {
        ServerJsonRequest request = new ServerJsonRequest(url, requestObject, listener, errorListener);
        // Uses the constructor without a method argument, then turns cache mode on so getCacheKey
        // takes its first branch.
        request.setCacheMode(true);
        return request;
    }

    public void setCacheMode(boolean cacheMode) {
        this.cacheMode = cacheMode;
    }

    @Override
    public void deliverResponse(JSONObject response) {
        try {
            AdLog.logInfo(response.toString());
            if (LogSwitch.isEnabled()) {
                String msg = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), url, requestBody, response.toString());
                StringDecoder.decode(new byte[]{}, new byte[]{});
                msg = "\n" + msg;
            }

            JSONObject status = response.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int code = status.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The sub-code defaults to 0 when absent, so a reply with code 1 and no sub-code
            // counts as success.
            int subCode = status.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            if (code == SUCCESS_CODE && subCode == 0) {
                super.deliverResponse(response);
            } else {
                // This goes straight to the superclass, so the logging in this class's
                // deliverError override is not run for server-reported failures.
                super.deliverError(buildError(url, requestBody, response, status, code));
            }

            if (LogSwitch.isEnabled()) {
                int d = response.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (d > 500) {
                    Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + d + "   " + toString());
                }
            }
            // The reply is logged whether it was delivered as a success or as an error.
            EventLogger.getInstance().logResponse(url, requestBody, response);
        } catch (JSONException e) {
            // Reached when the reply has no status object; the caller then receives a ParseError
            // instead of the reply.
            e.printStackTrace();
            super.deliverError(new ParseError(e));
        }
    }

    @Override
    public String getCacheKey() {
        // Each branch prepends its own prefix to the request URL, so the key depends on cache mode
        // as well as the URL.
        if (cacheMode) {
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + getUrl();
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + getUrl();
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Volley calls this on a worker thread before deliverResponse; any failure in
            // decryption or JSON parsing becomes a ParseError, so deliverResponse only ever sees a
            // parsed object.
            String strData = ResponseDecryptor.decrypt(response.data);
            JSONObject jsonResponse = new JSONObject(strData);
            return Response.success(jsonResponse, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // The error is handed to the listener first; logging only happens when the log switch is
        // on.
        super.deliverError(error);

        if (LogSwitch.isEnabled()) {
            String msg = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), url, requestBody, error.toString());
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String logText = "\n" + msg;
            EventLogger.getInstance().logRequestError(url, msg);
        }
    }

    public ServerJsonRequest(String url, JSONObject requestObj, ApiCallbacks.SuccessCallback<JSONObject> listener, ApiCallbacks.ErrorCallback errorListener) {
        super(url, requestObj, listener, errorListener);
        this.url = url;
        if (requestObj == null) {
            requestObj = new JSONObject();
        }
        this.requestBody = requestObj.toString();
        // Unlike the other constructor, this one also logs the request body.
        AdLog.logInfo(requestObj.toString());
        setupRetryPolicy();
    }


}
