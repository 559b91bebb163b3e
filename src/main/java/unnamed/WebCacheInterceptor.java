/*
 * Shared web cache interceptor that forwards each cache and request operation to a delegate
 * obtained from a WebViewConfig.Builder in bindDelegate. Until a delegate is bound, void
 * operations do nothing and those returning a response, stream or directory return null.
 * resetCache is the one operation that ignores the delegate and starts an asset preload. The
 * instance is created lazily with double-checked locking.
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

public class WebCacheInterceptor extends WebResourceInterceptor {
    /**
     * Declared volatile so a thread passing the unlocked null check sees a fully constructed
     * instance.
     */
    private static volatile WebCacheInterceptor instance2;
    /**
     * Null until bindDelegate runs; every forwarding method checks it first.
     */
    private WebDelegate delegate3;

    public static WebCacheInterceptor getInstance2() {
        if (instance2 == null) {
            synchronized (WebCacheInterceptor.class) {
                if (instance2 == null) {
                    instance2 = new WebCacheInterceptor();
                }
            }
        }
        return instance2;
    }

    @Override
    public void clearCache() {
        if (delegate3 == null) return;
        delegate3.clearCache();
    }

    @Override
    public void setCacheEnabled(boolean enable) {
        if (delegate3 == null) return;
        delegate3.setCacheEnabled(enable);
    }

    /**
     * WebResourceRequest exists only from API 21, hence the target annotation on this overload.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        if (delegate3 == null) return null;
        return delegate3.interceptRequest(request);
    }

    @Override
    public void onPageLoaded(WebView view, String url, Map<String, String> data) {
        if (delegate3 == null) return;
        delegate3.onPageLoaded(view, url, data);
    }

    @Override
    public void putCache(String url, String html) {
        if (delegate3 == null) return;
        delegate3.putCache(url, html);
    }

    @Override
    public void resetCache() {
        // Works with or without a bound delegate, unlike the other operations.
        AssetPreloader.getInstance().preload();
    }

    @Override
    public File getCacheDir() {
        if (delegate3 == null) return null;
        return delegate3.getCacheDir();
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        if (delegate3 == null) return;
        delegate3.onPageStarted(view, url);
    }

    @Override
    public WebResourceResponse interceptRequest(String url) {
        if (delegate3 == null) return null;
        return delegate3.interceptRequest(url);
    }

    @Override
    public void postData(String url, Map<String, String> header, String postData) {
        if (delegate3 == null) return;
        delegate3.postData(url, header, postData);
    }

    @Override
    public InputStream openStream(String url) {
        if (delegate3 == null) return null;
        return delegate3.openStream(url);
    }

    /**
     * A null builder is ignored and keeps the current delegate; otherwise whatever getDelegate
     * returns replaces it.
     */
    public void bindDelegate(WebViewConfig.Builder delegate) {
        if (delegate == null) return;
        delegate3 = delegate.getDelegate();
    }
}
