/*
 * A Volley request whose body and response are both JSON objects. The raw bytes are parsed into a
 * JSONObject on the network side. Delivery then runs deliverResponse, then handleResponse, then
 * the listener, so a subclass can step in at handleResponse.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求体与响应都是 JSON 对象的 Volley 请求（同 Volley 的 JsonObjectRequest）；
 * 响应经 {@link #handleResponse(JSONObject)} 交给监听器，子类在那里检查业务状态。
 */
public class BidJsonRequest extends JsonRequest<JSONObject> {

    public BidJsonRequest(int method, String url, JSONObject jsonRequest,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null body sends no body at all rather than the text "null".
        super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
    }

    public BidJsonRequest(String url, JSONObject jsonRequest,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Picks GET when there is no body and POST when there is one.
        this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest, listener, errorListener);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        handleResponse(response);
    }

    /**
     * Overrides must call super to reach the listener; if they don't, the listener never hears of
     * the response.
     */
    public void handleResponse(JSONObject response) {
        super.deliverResponse(response);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, falling back to PROTOCOL_CHARSET; a
            // body that is not a JSON object, such as an array, fails on the next line.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            // Encoding or JSON errors reach the error listener as a ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
