/*
 * Serves WebView GET requests for static files from two layers: an in-memory map of page text
 * filled by putCache, then an OkHttp client whose disk cache lives in the builder's directory.
 * onPageStarted and onPageLoaded record the page address, user agent and extra headers, and load
 * copies these onto every fetched resource, so those calls should come before the page's resources
 * are intercepted. Requests that are not cacheable, that fail, or that arrive while caching is off
 * yield null. postData sends POSTs through the same client without waiting for them.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网页资源缓存：WebView 请求的静态资源（页面、脚本、样式、图片、字体）经 OkHttp 取回并存进缓存目录，
 * {@link CacheInterceptor} 决定取回的资源保存多久，下次请求直接从缓存给出。由 {@link Builder} 建立，
 * 交给 {@link WebResourceInterceptor#setConfig(Builder)}。
 */
public class WebViewConfig implements WebDelegate {

    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes, the most the disk cache holds before OkHttp evicts
     * entries.
     */
    private static final long CACHE_SIZE = 100L * 1024 * 1024;

    // 按扩展名缓存的资源；音视频等不缓存
    private static final Set<String> CACHED_EXTENSIONS = new HashSet<>(Arrays.asList(
            "html", "htm", "js", "css", "json", "xml", "txt", "png", "jpg", "jpeg", "gif", "webp", "bmp", "ico",
            "svg", "ttf", "otf", "woff", "woff2", "eot"));

    private final File cacheDir;
    private final OkHttpClient client;
    /**
     * Page text registered by putCache, keyed by the exact URL string, and checked by load before
     * any network or disk lookup.
     */
    private final Map<String, String> pages = new ConcurrentHashMap<>();
    /**
     * Written by the page callbacks and read by load; volatile so a load on another thread sees
     * the latest values. pageHeaders is never null, only empty.
     */
    private volatile boolean cacheEnabled = true;
    private volatile String pageUrl;
    private volatile String userAgent;
    private volatile Map<String, String> pageHeaders = Collections.emptyMap();

    private WebViewConfig(Builder builder) {
        cacheDir = builder.cacheDir;
        // A network interceptor runs only on answers that come from the network, so
        // CacheInterceptor's rules shape what gets stored, not what is read back.
        client = new OkHttpClient.Builder()
                .cache(new Cache(cacheDir, CACHE_SIZE))
                .addNetworkInterceptor(new CacheInterceptor())
                .build();
    }

    @Override
    public void clearCache() {
        pages.clear();
        // The map is already empty when eviction runs; an eviction failure is only logged.
        try {
            client.cache().evictAll();
        } catch (IOException e) {
            CacheWebViewLog.logDebug("clear cache failed: " + e);
        }
    }

    @Override
    public void putCache(String url, String content) {
        // A null URL or content is dropped; a repeated URL replaces the earlier text.
        if (url != null && content != null) {
            pages.put(url, content);
        }
    }

    @Override
    public void resetCache() {
        // Re-runs the asset preload only; neither the page map nor the disk cache is cleared here.
        AssetPreloader.getInstance().preload();
    }

    @Override
    public File getCacheDir() {
        return cacheDir;
    }

    @Override
    public void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    @Override
    public void onPageLoaded(WebView view, String url, Map<String, String> headers) {
        // onPageStarted resets pageHeaders to empty, so it must run before the copy, or the new
        // headers would be wiped; the copy keeps later changes to the caller's map out.
        onPageStarted(view, url);
        pageHeaders = headers == null ? Collections.emptyMap() : new HashMap<>(headers);
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        pageUrl = url;
        // Cleared so headers given for one page are not sent with the next page's resources.
        pageHeaders = Collections.emptyMap();
        if (view != null && view.getSettings() != null) {
            userAgent = view.getSettings().getUserAgentString();
        }
    }

    @Override
    public void postData(String url, Map<String, String> headers, String bodyData) {
        Request.Builder request;
        try {
            // A null body becomes an empty one with no content type; url() throws
            // IllegalArgumentException for a non-http address such as "about:blank", which ends
            // the call with a log line.
            request = new Request.Builder().url(url)
                    .post(RequestBody.create(bodyData == null ? "" : bodyData, null));
        } catch (IllegalArgumentException e) {
            CacheWebViewLog.logDebug("bad post url: " + url);
            return;
        }
        addHeaders(request, headers);
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CacheWebViewLog.logDebug("post " + url + " failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The result is ignored; closing it unread releases the connection.
                response.close();
            }
        });
    }

    @Override
    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        // Only GET goes through the cache; any other method, or a null request, returns null so
        // the caller loads it itself.
        if (request == null || !"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return load(request.getUrl().toString(), request.getRequestHeaders());
    }

    @Override
    public WebResourceResponse interceptRequest(String url) {
        return load(url, null);
    }

    @Override
    public InputStream openStream(String url) {
        return CacheFileReader.openCachedStream(cacheDir, url);
    }

    /**
     * Blocks the calling thread on the network call. The request's own headers are added last, so
     * they replace page headers of the same name, which in turn replace Referer and User-Agent.
     */
    private WebResourceResponse load(String url, Map<String, String> headers) {
        if (!cacheEnabled || !isCacheable(url)) {
            return null;
        }
        String page = pages.get(url);
        if (page != null) {
            // Stored text has no recorded type, so the URL's name decides it, falling back to
            // text/html.
            return new WebResourceResponse(mimeTypeOf(url, "text/html"), "UTF-8",
                    new ByteArrayInputStream(page.getBytes(StandardCharsets.UTF_8)));
        }
        Request.Builder request = new Request.Builder().url(url);
        if (pageUrl != null) {
            request.header("Referer", pageUrl);
        }
        if (userAgent != null) {
            request.header("User-Agent", userAgent);
        }
        addHeaders(request, pageHeaders);
        addHeaders(request, headers);
        try {
            Response response = client.newCall(request.build()).execute();
            // Answers outside 200–299 are not served; closing the unused body frees its
            // connection.
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            // OkHttp leaves networkResponse null when the answer came wholly from the disk cache.
            CacheWebViewLog.logDebugIf("from cache: " + url, response.networkResponse() == null);
            MediaType type = response.body().contentType();
            // A Content-Type of "text/css; charset=utf-8" gives "text/css" and "UTF-8"; with no
            // Content-Type the URL's name is guessed, else application/octet-stream, and UTF-8 is
            // assumed.
            String mimeType = type != null ? type.type() + "/" + type.subtype() : mimeTypeOf(url, "application/octet-stream");
            String encoding = type != null && type.charset() != null ? type.charset().name() : "UTF-8";
            // The body stream is handed over open; closing the response here would cut it off.
            WebResourceResponse result = new WebResourceResponse(mimeType, encoding, response.body().byteStream());
            Map<String, String> responseHeaders = new HashMap<>();
            // header(name) returns the last value, so a repeated header keeps only one value.
            for (String name : response.headers().names()) {
                responseHeaders.put(name, response.header(name));
            }
            result.setResponseHeaders(responseHeaders);
            return result;
        } catch (IOException e) {
            CacheWebViewLog.logDebug("load " + url + " failed: " + e);
            return null;
        }
    }

    private static void addHeaders(Request.Builder request, Map<String, String> headers) {
        // header() replaces an earlier value of the same name, which gives later calls priority;
        // null keys or values are skipped.
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                request.header(header.getKey(), header.getValue());
            }
        }
    }

    private static boolean isCacheable(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return false;
        }
        String extension = extensionOf(httpUrl.encodedPath());
        return extension != null && CACHED_EXTENSIONS.contains(extension);
    }

    /**
     * "/a/b.tar.gz" gives "gz"; "/v1.2/data" gives null because the last dot lies before the last
     * slash, and "/file." gives null because nothing follows the dot.
     */
    private static String extensionOf(String path) {
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash || dot == path.length() - 1) {
            return null;
        }
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static String mimeTypeOf(String url, String fallback) {
        String mimeType = URLConnection.guessContentTypeFromName(url);
        return mimeType != null ? mimeType : fallback;
    }

    public static class Builder {
        private final File cacheDir;
        private WebDelegate delegate;

        public Builder(Context context) {
            cacheDir = new File(context.getCacheDir(), "web_cache");
        }

        /**
         * Synchronized so callers that race here still share one instance, and with it one client
         * and one disk cache on the directory.
         */
        public synchronized WebDelegate getDelegate() {
            if (delegate == null) {
                delegate = new WebViewConfig(this);
            }
            return delegate;
        }
    }
}
