/*
 * Tests the WebDelegate taken from WebViewConfig.Builder as a cache for static web resources,
 * against a local HTTP server that counts the requests it answers. Each test gets a fresh server
 * in @Before and has it stopped in @After. The hit count shows whether an answer came from the
 * network or from the cache.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.webkit.WebResourceResponse;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewConfigTest {

    private HttpServer server;
    /**
     * Incremented on the server's dispatcher thread and read on the test thread, hence the atomic
     * counter.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private String base;

    @Before
    public void serve() throws IOException {
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // URL. A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] body = ("body of " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            // The charset parameter is sent on purpose, so the test can check that the delegate
            // reports the bare MIME type "text/css".
            exchange.getResponseHeaders().add("Content-Type", "text/css; charset=utf-8");
            // Gives every answer a freshness lifetime of 600 seconds.
            exchange.getResponseHeaders().add("Cache-Control", "max-age=600");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void keepsStaticResourcesInItsCache() throws IOException {
        WebDelegate cache = new WebViewConfig.Builder(RuntimeEnvironment.getApplication()).getDelegate();
        String url = base + "/app.css";

        // The first request for a .css URL is fetched from the server and answered by the delegate
        // itself instead of returning null.
        WebResourceResponse first = cache.interceptRequest(url);
        assertEquals("text/css", first.getMimeType());
        assertEquals("body of /app.css", read(first.getData()));

        assertEquals("body of /app.css", read(cache.interceptRequest(url).getData()));
        // Still one hit after two intercepts, so the second one was served from the cache.
        assertEquals(1, hits.get());
        // openStream returns the cached copy without fetching it; the final count of 2 confirms
        // this, since only the intercept after clearCache adds a hit.
        assertEquals("body of /app.css", read(cache.openStream(url)));

        cache.clearCache();
        // After clearCache, openStream gives null for the URL rather than fetching it again.
        assertNull(cache.openStream(url));
        assertEquals("body of /app.css", read(cache.interceptRequest(url).getData()));
        assertEquals(2, hits.get());
    }

    @Test
    public void leavesOtherRequestsToTheWebView() {
        WebDelegate cache = new WebViewConfig.Builder(RuntimeEnvironment.getApplication()).getDelegate();
        // A video, a path with no file extension and a non-HTTP asset URL all get null, which
        // leaves them to the WebView.
        assertNull(cache.interceptRequest(base + "/movie.mp4"));
        assertNull(cache.interceptRequest(base + "/api/list"));
        assertNull(cache.interceptRequest("file:///android_asset/app.css"));

        // With caching off, even a .css URL gets null and reaches no server. Once it is
        // re-enabled, the same URL is fetched, which is the single hit asserted below.
        cache.setCacheEnabled(false);
        assertNull(cache.interceptRequest(base + "/app.css"));
        cache.setCacheEnabled(true);
        assertNotNull(cache.interceptRequest(base + "/app.css"));
        assertEquals(1, hits.get());
    }

    /**
     * Reads the stream to its end as UTF-8 and then closes it. A non-empty buffer never reads 0
     * bytes, so the > 0 test stops only at end of stream.
     */
    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
