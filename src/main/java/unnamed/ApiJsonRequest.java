/*
 * Handles a JSON request whose gzip response is unpacked and parsed, then checked against an
 * expected code (CODE_OK by default). When the code matches, a payload or an empty object goes to
 * the parent handler. When it does not, a YGServerError carrying the code and message is
 * delivered. The request data string, with one field removed in the constructor, is sent as a
 * single form parameter, and any exception during handling becomes a ParseError.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.talratra.guang.base.net.YGServerError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiJsonRequest extends BidJsonRequest {
    public static final int CODE_ERROR = -1;
    public static final int CODE_OK = 0;
    public static final int CODE_NO_DATA = -3;

    public static final int CODE_AUTH_FAILED = -2;
    public static final int CODE_SERVER_ERROR = -4;

    private int expectedCode = CODE_OK;

    private String requestBody;

    public ApiJsonRequest(int httpMethod, String url, JSONObject requestBody,
                          String requestData,
                          ApiCallbacks.SuccessCallback<JSONObject> listener, ApiCallbacks.ErrorCallback errorListener) {
        this(httpMethod, url, requestBody, requestData, listener, errorListener, CODE_OK);
    }

    public ApiJsonRequest(int httpMethod, String url, JSONObject requestBody,
                          String requestData,
                          ApiCallbacks.SuccessCallback<JSONObject> listener, ApiCallbacks.ErrorCallback errorListener, int expectedCode) {
        super(httpMethod, url, requestBody, listener, errorListener);
        this.requestBody = requestData;
        // If requestData is not valid JSON, the JSONException is printed and requestBody keeps the
        // raw string unchanged.
        try {
            JSONObject json = new JSONObject(this.requestBody);
            if (json.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                json.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.requestBody = json.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.expectedCode = expectedCode;
    }

    @Override
    public void handleResponse(JSONObject obj) {
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + obj);
        try {
            // optInt yields 0 when the field is missing, so a response without a code matches the
            // default expected code of CODE_OK.
            int code = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (code == expectedCode) {
                // success
                String msg = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // For this decoded message or an empty one, the parent receives an empty
                // JSONObject instead of the response payload.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(msg) || "".equals(msg)) {
                    super.handleResponse(new JSONObject());
                } else {
                    // optJSONObject returns null when the field is missing or not an object, so
                    // the parent handler can receive null here.
                    super.handleResponse(obj.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
            } else {
                // failure
                String msg = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                YGServerError volleyError = new YGServerError();
                volleyError.setErrorCode(code);
                volleyError.setMessage(msg);
                deliverError(volleyError);
            }
        } catch (Exception e) {
            if (AppLogger.isEnabled()) {
                e.printStackTrace();
            }
            ParseError error = new ParseError(e);
            // Copying the original stack trace makes the delivered ParseError point to where
            // handling actually failed.
            error.setStackTrace(e.getStackTrace());
            deliverError(error);
        }
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // A non-empty requestBody replaces the parent's parameters entirely with one entry holding
        // the whole string.
        if (!TextUtils.isEmpty(requestBody)) {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), requestBody);
            return params;
        }
        return super.getParams();
    }

    @Override
    public String getBodyContentType() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Every response body is treated as gzip; a decompression or JSON failure becomes a
            // ParseError response rather than a thrown exception.
            String json = FileUtils3.gunzipToString(response.data);
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public byte[] getBody() {
        return super.getBody();
    }
}
