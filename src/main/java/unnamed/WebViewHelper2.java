/*
 * Static helpers for WebViews: setupWebView applies a fixed set of settings and registers the view
 * in a shared list of weak references, and setBlockImages later walks that list to toggle network
 * image loading on the registered views that are still alive. Both list users lock on the class
 * and drop entries whose WebView has been collected. Other helpers splice arguments into script
 * strings at a decoded marker, evaluate scripts, hand non-special URLs to an external activity,
 * post a JSON envelope and tear down a view.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewHelper2 {

    /**
     * Created lazily under the class lock in registerWebView; weak references let registered views
     * be collected, and cleared entries are pruned on the next registerWebView or setBlockImages
     * pass.
     */
    private static ArrayList<WeakReference<WebView>> webViews;

    /**
     * 在标记字符之后插入参数
     */
    public static String insertArgument(String param, Object obj) {
        // A null or blank param, or a null obj, returns param unchanged. Otherwise the value goes
        // right after the first character of the first marker occurrence: with the marker at index
        // 3, the result is param[0..4) + obj + param[4..].
        if (param != null && !TextUtils.isEmpty(param.trim()) && obj != null) {
            final int index = param.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (index == -1) {//未找到标记, 直接返回
                return param;
            }

            // Strings are wrapped in a decoded prefix and suffix before insertion; other objects
            // are inserted through their toString.
            if (obj instanceof String) {
                obj = StringDecoder.decode(new byte[]{}, new byte[]{}) + obj + StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            return param.substring(0, index + 1) + obj + param.substring((index + 1), param.length());
        }
        return param;
    }

    public static void executeJs(DWebView webView, String script) {
        try {
            // A null view or a blank script is skipped, and any exception from evaluation is
            // printed rather than thrown.
            if (webView != null && script != null && !TextUtils.isEmpty(script.trim())) {
                webView.evaluateJavascript(script);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean openExternalUrl(final Context context, final String url) {
        // URLs with either of these two decoded prefixes return false and launch nothing.
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return false;
        } else if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return false;
        } else if (!isSpecialUrl(url)) {
            // Only non-special URLs reach here: an intent with a decoded action and the parsed URI
            // is started, and a failure to start is swallowed, so the method still returns true.
            try {
                final Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception ignore) {
            }
            return true;
        }
        // Special URLs also return true, but no activity is started for them.
        return true;
    }


    /**
     * 是否为特殊的URL
     */
    private static boolean isSpecialUrl(final String url) {
        // A null URL counts as special; otherwise a URL is special when it starts with any of four
        // decoded prefixes.
        if (url == null) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        return false;
    }

    @SuppressLint({"SetJavaScriptEnabled", "ObsoleteSdkInt"})
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setupWebView(final Context context, final WebView webView, final boolean debug) {
        // If either argument is null, nothing is configured or registered.
        if (webView == null || context == null) {
            return;
        }

        // Only the path of the application context's private directory is handed to the settings
        // below.
        final Context appContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This flag is static in WebView, so it applies to every WebView in the process, not
            // just this one.
            WebView.setWebContentsDebuggingEnabled(debug);
        }
        webView.setWebChromeClient(new WebChromeClient());
        final WebSettings settings = webView.getSettings();
        // A null settings object stops configuration here, and the view is then neither registered
        // nor stripped of interfaces.
        if (settings == null) {
            return;
        }
        //noinspection deprecation
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //noinspection deprecation
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportMultipleWindows(false);
        settings.setDatabaseEnabled(true);
        //noinspection deprecation
        settings.setDatabasePath(appContext.getDir(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        settings.setTextZoom(100);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // Registering here lets a later setBlockImages call reach this view.
        registerWebView(webView);
        //https 网页中不加载 http 的脚本和资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Acts only below API 17; see removeJsInterfaces.
        removeJsInterfaces(webView);
    }

    /**
     * 注册 webview, 方便设置图片状态
     */
    public static void registerWebView(final WebView webView) {
        if (webView == null) {
            return;
        }

        synchronized (WebViewHelper2.class) {
            if (WebViewHelper2.webViews == null) {
                WebViewHelper2.webViews = new ArrayList<WeakReference<WebView>>();
            }

            final List<WeakReference<WebView>> rdWebViews = new ArrayList<WeakReference<WebView>>();
            // One pass both collects dead entries (a null reference or a collected WebView) and
            // detects a duplicate; removal waits until after the loop so the list is not modified
            // while it is iterated.
            for (final WeakReference<WebView> rfWebView : WebViewHelper2.webViews) {

                if (rfWebView == null) {//空引用
                    rdWebViews.add(rfWebView);
                    continue;
                }
                if (rfWebView.get() == null) {//空 WebView
                    rdWebViews.add(rfWebView);
                    continue;
                }

                // 已存在 WebView
                if (rfWebView.get() == webView) {
                    // An already registered view returns at once, which also skips pruning the
                    // dead entries gathered so far.
                    return;
                }
            }
            WebViewHelper2.webViews.removeAll(rdWebViews);
            WebViewHelper2.webViews.add(new WeakReference<WebView>(webView));
        }
    }

    /**
     * 评估 javascript 代码并回调布尔结果
     */
    public static void evaluateBoolean(final WebView webView, final String script, final ValueCallback<Boolean> callback) {

        // An empty or null script with a callback reports false without evaluating anything.
        if (TextUtils.isEmpty(script) && callback != null) {
            callback.onReceiveValue(false);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // Both decoded patterns are regular expressions stripped from the script to form
                // an id, and the id fills both placeholders of a decoded format template; the
                // callback gets true only when the returned value equals a decoded expected
                // string.
                final String id = script.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "")
                        .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                webView.evaluateJavascript(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), id, id), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(final String value) {
                        if (callback != null) {
                            callback.onReceiveValue(TextUtils.equals(StringDecoder.decode(new byte[]{}, new byte[]{}), value));
                        }
                    }
                });
            } catch (Exception e) {//异常时返回 true
                // Any failure, including a null WebView, reports true, and so does an API level
                // below 19 in the else branch.
                if (callback != null) {
                    callback.onReceiveValue(true);
                }
            }
        } else {
            if (callback != null) {
                callback.onReceiveValue(true);
            }
        }
    }

    /**
     * 在标记字符之后插入多个参数, 以分隔符连接
     */
    public static String formatArgs(String param, final Object... args) {
        // Same marker rule as insertArgument, but all args go in at that one position.
        if (param != null && !TextUtils.isEmpty(param.trim()) && args != null) {
            final int index = param.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (index == -1) {//未找到标记, 直接返回
                return param;
            }

            final StringBuffer buffer = new StringBuffer();
            buffer.append(param.substring(0, index + 1));
            int start = 0;
            // Null args are skipped; start counts the values already appended, so the decoded
            // separator goes only between values. Example: args ("a", null, 5) append the wrapped
            // "a", then the separator, then 5.
            for (Object obj : args) {
                if (obj instanceof String) {
                    obj = StringDecoder.decode(new byte[]{}, new byte[]{}) + obj + StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                if (obj != null) {
                    if (start == 0) {
                        buffer.append(obj);
                    } else {
                        buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        buffer.append(obj);
                    }
                    start++;
                }
            }

            // The rest of param after the marker's first character is appended, so an empty args
            // array leaves param unchanged.
            param = buffer.append(param.substring((index + 1), param.length())).toString();
        }
        return param;
    }

    /**
     * 移除接口
     */
    @SuppressLint("ObsoleteSdkInt")
    public static void removeJsInterfaces(final WebView webView) {
        // Only below API 17 (JELLY_BEAN_MR1) are the three decoded interface names removed; on
        // newer versions this does nothing.
        if (webView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void postLogEvent(final int logLevel, final String msg) {
        // Null messages are dropped; others go to the shared EventDispatcher as a LogEvent with
        // the given level.
        if (msg == null) {
            return;
        }
        EventDispatcher.getInstance().post(new LogEvent(logLevel, msg));
    }

    public static void postJson(final WebView webView, final String url, final JSONObject data) {
        final JSONObject json = new JSONObject();
        try {
            // The envelope holds two decoded keys set to 0 and a third holding data; a failing put
            // is printed, and whatever was built is still sent.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getBytes without a charset uses the platform default encoding.
        final byte[] bytes = json.toString().getBytes();
        webView.postUrl(url, bytes);
        // The same url and body are also passed to the auto-track helper after the post.
        SensorsDataAutoTrackHelper.postUrl2(webView, url, bytes);
    }

    /**
     * 销毁/回收一个 WebView
     */
    public static void destroyWebView(final WebView webView) {
        if (webView != null) {

            // On API 15 and above the view is first detached from its parent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                final ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
            }

            // Child views are removed before destroy; the view stays in the registered list until
            // its weak reference clears.
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * 设置所有网页无图模式
     */
    public static void setBlockImages(final boolean enable) {

        synchronized (WebViewHelper2.class) {
            // Nothing has been registered yet, so there is nothing to update.
            if (WebViewHelper2.webViews == null) {
                return;
            }
            final List<WeakReference<WebView>> rdWebViews = new ArrayList<WeakReference<WebView>>();
            // Dead entries are collected during the walk and removed after it, as in
            // registerWebView.
            for (final WeakReference<WebView> rfWebView : WebViewHelper2.webViews) {

                if (rfWebView == null) {//空引用
                    rdWebViews.add(rfWebView);
                    continue;
                }
                final WebView webView = rfWebView.get();
                if (webView == null) {//空 WebView
                    rdWebViews.add(rfWebView);
                    continue;
                }

                //重新设置图片显示
                final WebSettings settings = webView.getSettings();
                // true blocks network images on each live registered view, and false allows them
                // again.
                if (settings != null) {
                    //noinspection deprecation
                    settings.setBlockNetworkImage(enable);
                }
            }
            WebViewHelper2.webViews.removeAll(rdWebViews);
        }
    }

}
