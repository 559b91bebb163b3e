/*
 * Holds a URL, an HTTP method defaulting to GET, and header and parameter maps. Setters return
 * this for chaining, and the map getters create an empty HashMap on first access so callers can
 * put entries directly.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

    private String url;
    private String method = "GET";
    private Map<String, String> headers;
    private Map<String, String> params;

    public Map<String, String> getHeaders() {
        // A null map, whether never set or reset with setHeaders(null), is replaced with a new
        // empty map here.
        if(headers == null)
        {
            headers = new HashMap<>();
        }
        return headers;
    }

    public HttpRequest setMethod(String method) {
        this.method = method;
        return this;
    }
    public HttpRequest setUrl(String url) {
        this.url = url;
        return this;
    }
    public HttpRequest setParams(Map<String, String> params) {
        // Stores the caller's map itself, so later changes to that map show up in this request.
        this.params = params;
        return this;
    }
    public Map<String, String> getParams() {
        if(params == null)
        {
            params = new HashMap<>();
        }
        return params;
    }
    public String getUrl() {
        return url;
    }
    public String getMethod() {
        return method;
    }

    public HttpRequest setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }
}
