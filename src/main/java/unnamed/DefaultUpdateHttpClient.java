/*
 * Performs an update-check request with HttpURLConnection and returns the body as a UTF-8 string.
 * Parameters are URL-encoded once into a query string. For POST they become a form body; for any
 * other method they are appended to the URL and the request is sent as GET. Non-2xx responses
 * become IOExceptions.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 用 HttpURLConnection 发出检查请求：GET 时参数拼在地址后，POST 时参数作为表单正文
 */
public class DefaultUpdateHttpClient extends UpdateHttpClient {

    /**
     * Used for both the connect and the read timeout.
     */
    private static final int TIMEOUT_MS = 10000;

    @Override
    public String execute(HttpRequest request) throws Exception {
        String query = encodeParams(request.getParams());
        // Any method other than POST, compared case-insensitively, is sent as GET.
        boolean post = "POST".equalsIgnoreCase(request.getMethod());
        String url = request.getUrl();
        if (!post && query.length() > 0) {
            // Example: a url ending "/check?a=1" with param v="2 0" becomes "/check?a=1&v=2+0";
            // without an existing '?' the separator is '?'. Empty params leave the URL unchanged.
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(post ? "POST" : "GET");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Caller headers are set first, so for POST the Content-Type set below replaces any
            // caller value.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The body must be written before getResponseCode(), which completes the request.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                // Error bodies are not read; the message carries the status code and the final
                // URL.
                throw new IOException(String.format("Update check failed: HTTP %s from %s", code, url));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }
                return body.toString("UTF-8");
            }
        } finally {
            // Runs on success and failure alike.
            connection.disconnect();
        }
    }

    /**
     * Each key and value is encoded as UTF-8 form data, and the pairs are joined with '&' in the
     * map's iteration order. Example: {a: "x&y"} gives "a=x%26y".
     */
    private String encodeParams(Map<String, String> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return builder.toString();
    }
}
