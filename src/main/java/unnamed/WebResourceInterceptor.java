/*
 * Process-wide WebDelegate that passes its calls on to a delegate taken from a
 * WebViewConfig.Builder. Until setConfig supplies a delegate, the void methods do nothing and
 * getCacheDir, both interceptRequest forms and openStream return null, so callers must treat null
 * as nothing cached. resetCache alone ignores the delegate and asks AssetPreloader to preload.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public class WebResourceInterceptor implements WebDelegate {
    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private volatile static WebResourceInterceptor instance;
    /**
     * Set only by setConfig and null until then; a null builder leaves it unchanged.
     */
    private WebDelegate delegate;

    public static WebResourceInterceptor getInstance() {
        if (instance == null) {
            synchronized (WebResourceInterceptor.class) {
                // Checked again inside the class lock so that two threads that both passed the
                // first test create only one instance.
                if (instance == null) {
                    instance = new WebResourceInterceptor();
                }
            }
        }
        return instance;
    }

    @Override
    public void clearCache() {
        if (delegate == null) {
            return;
        }
        delegate.clearCache();
    }

    @Override
    public void putCache(String url, String mimeTypes) {
        if (delegate == null) {
            return;
        }
        delegate.putCache(url, mimeTypes);
    }

    @Override
    public void resetCache() {
        // Runs even when no delegate is set.
        AssetPreloader.getInstance().preload();
    }

    @Override
    public File getCacheDir() {
        if (delegate == null) {
            return null;
        }
        return delegate.getCacheDir();
    }

    @Override
    public void setCacheEnabled(boolean enabled) {
        if (delegate == null) {
            return;
        }
        delegate.setCacheEnabled(enabled);
    }

    @Override
    public void onPageLoaded(WebView view, String url, Map<String, String> headers) {
        if (delegate == null) {
            return;
        }
        delegate.onPageLoaded(view, url, headers);
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        if (delegate == null) {
            return;
        }
        delegate.onPageStarted(view, url);
    }

    @Override
    public void postData(String url, Map<String, String> headers, String bodyData) {
        if (delegate == null) {
            return;
        }
        delegate.postData(url, headers, bodyData);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        if (delegate == null) {
            return null;
        }
        return delegate.interceptRequest(request);
    }

    @Override
    public WebResourceResponse interceptRequest(String url) {
        if (delegate == null) {
            return null;
        }
        return delegate.interceptRequest(url);
    }

    @Override
    public InputStream openStream(String url) {
        if (delegate == null) {
            return null;
        }
        return delegate.openStream(url);
    }

    public void setConfig(WebViewConfig.Builder builder) {
        if (builder != null) {
            // A later call replaces any earlier delegate, and stores null if the builder holds no
            // delegate.
            this.delegate = builder.getDelegate();
        }
    }
}
