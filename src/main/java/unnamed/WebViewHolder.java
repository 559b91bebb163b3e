/*
 * Ties a WebView and its AdController to a context without keeping either of them alive. Both are
 * held through weak references, while the context is held strongly until release. After release,
 * or once the garbage collector reclaims a referent, the getters return null.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * WebView 持有者
 */
public class WebViewHolder {

    public Context context;

    public boolean destroyed = false;

    public WeakReference<WebView> webViewRef;

    private static final String lookupKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public WeakReference<AdController> listenerRef;

    public WebViewHolder(Context context, WebView webView, AdController listener) {
        this.context = context;
        this.webViewRef = new WeakReference<>(webView);
        this.listenerRef = new WeakReference<>(listener);
    }

    public void release() {
        // Calling release more than once is harmless, because the null checks skip references that
        // are already cleared.
        destroyed = true;

        if (webViewRef != null) {
            webViewRef.clear();
            webViewRef = null;
        }

        if (listenerRef != null) {
            listenerRef.clear();
            listenerRef = null;
        }

        context = null;
    }

    public WebView getWebView() {
        // Null either after release or when the WebView has already been collected, so callers
        // must check before use.
        return webViewRef != null ? webViewRef.get() : null;
    }

    public AdController getListener() {
        return listenerRef != null ? listenerRef.get() : null;
    }
}
