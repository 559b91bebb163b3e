/*
 * Configures Android WebViews, keeps weak references to the DWebView instances it set up so that
 * image blocking can be switched on all live ones, and sends page lifecycle signals as JavaScript.
 * setupWebView adds its view to the shared list through addWebView. setBlockImages later walks
 * that list and drops cleared references as it goes, and both hold the class lock. The lifecycle
 * notifiers all pass through runJavascript, which chooses evaluateJavascript or a loadUrl call by
 * API level. The URL helpers prefix, pattern-match and percent-encode strings, and openExternalUrl
 * decides whether a link leaves the WebView through an Intent.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.syvetor.web.view.BaseWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewHelper {
    /**
     * Built from a decoded constant; encodeUrl returns it when the charset named for URL encoding
     * is rejected.
     */
    public static final String defaultUrl = StringDecoder.decode(
            new byte[]{}, new byte[]{});
    /**
     * Shared list of the views set up by setupWebView, created on the first add and touched only
     * under the class lock. Weak references let views be collected without being removed by hand,
     * so cleared entries are pruned whenever the list is walked.
     */
    private static ArrayList<WeakReference<DWebView>> webViewRefs;

    public static void addWebView(DWebView webView) {
        if (webView == null) {
            return;
        }
        // Locks on the class object, as setBlockImages does, so lazy creation, the scan and the
        // removal cannot interleave with another walk of the list.
        synchronized (WebViewHelper.class) {
            if (webViewRefs == null) {
                webViewRefs = new ArrayList<>();
            }

            // Stale entries are collected first and removed after the loop, because removing from
            // an ArrayList during a for-each loop throws ConcurrentModificationException.
            List<WeakReference<DWebView>> deleteList = new ArrayList<>();
            for (WeakReference<DWebView> ref : webViewRefs) {
                if (ref == null) {
                    deleteList.add(ref);
                } else if (ref.get() == null) {
                    deleteList.add(ref);
                } else if (ref.get() == webView) {
                    // An already registered view returns here, so each view appears at most once;
                    // stale entries collected so far are left for a later scan.
                    return;
                }
            }

            webViewRefs.removeAll(deleteList);
            webViewRefs.add(new WeakReference<>(webView));
        }
    }

    /**
     * From KitKat on, runs the script through evaluateJavascript with a decoded prefix and no
     * result callback. Below that, the prefixed script is loaded as a URL, and the same URL is
     * reported to the Sensors Data auto-track helper.
     */
    private static void runJavascript(DWebView webView, String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(StringDecoder.decode(
                    new byte[]{}, new byte[]{}) + script, null);
        } else {
            String url = StringDecoder.decode(
                    new byte[]{}, new byte[]{}) + script;
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
    }

    /**
     * Returns a decoded prefix followed by URLEncoder's form of url in a decoded charset, which
     * turns spaces into plus signs and percent-escapes reserved characters, so the whole input
     * becomes one value. If the charset name is rejected, the stack trace is printed and
     * defaultUrl is returned.
     */
    public static String encodeUrl(@NonNull String url) {
        try {
            return StringDecoder.decode(
                    new byte[]{}, new byte[]{}) + URLEncoder.encode(url, StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return defaultUrl;
    }

    /**
     * Adds a decoded prefix when url starts with a decoded marker. The result is kept as it is if
     * matchesPattern accepts it; anything else goes through encodeUrl.
     */
    public static String normalizeUrl(@NonNull String url) {
        if (url.startsWith(StringDecoder.decode(
                new byte[]{}, new byte[]{}))) {
            url = StringDecoder.decode(
                    new byte[]{}, new byte[]{}) + url;
        }
        if (matchesPattern(url)) {
            return url;
        }
        return encodeUrl(url);
    }

    /**
     * True when url is non-null and contains either of two decoded substrings; null gives false
     * instead of throwing.
     */
    public static boolean isLocalUrl(String url) {
        return url != null && (url.contains(StringDecoder.decode(
                new byte[]{}, new byte[]{})) || url.contains(StringDecoder.decode(
                new byte[]{}, new byte[]{})));
    }

    /**
     * On API 15 and later, detaches the view from its parent, then clears its child views and
     * destroys it; null does nothing.
     */
    public static void destroyWebView(WebView webView) {
        if(webView != null) {
            if (Build.VERSION.SDK_INT >= 15) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if(parent != null) {
                    parent.removeView(webView);
                }
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Steps back only when there is history to go to; false tells the caller the back press was
     * not used, so it can handle back itself.
     */
    public static boolean goBack(WebView webView) {
        if(webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Sends a decoded script through runJavascript; notifyPause, notifyVisibility and
     * notifyLowMemory follow the same path with their own scripts.
     */
    public static void notifyResume(DWebView webView) {
        runJavascript(webView,
                StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
    }

    public static void notifyPause(DWebView webView) {
        runJavascript(webView, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
    }

    /**
     * Picks one of two decoded scripts by isVisible before running it.
     */
    public static void notifyVisibility(DWebView webView, boolean isVisible) {
        runJavascript(webView, isVisible ?
                StringDecoder.decode(
                        new byte[]{}, new byte[]{}) : StringDecoder.decode(
                new byte[]{}, new byte[]{}));
    }

    public static void notifyLowMemory(DWebView webView) {
        runJavascript(webView,
                StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
    }

    /**
     * Applies the broader settings and registers the view for setBlockImages. It returns early on
     * a null view, or right after setting the chrome client if getSettings gives null, and then
     * the view is not registered. Unlike setupWithCallback, it allows file access, enables a
     * database under a decoded app directory, enables geolocation and reports the view to
     * AnalyticsHelper, but it sets no WebViewClient.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setupWebView(Context context, DWebView webView, boolean isDebug) {
        if(webView == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Debugging is a process-wide static switch, so the last call from either setup method
            // decides it for every WebView.
            WebView.setWebContentsDebuggingEnabled(isDebug);
        }

        webView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = webView.getSettings();
        if (webSettings == null) {
            return;
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom (true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays active while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        // File URLs can still be loaded, but scripts on file pages may not read other files or
        // content from any other origin.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDatabaseEnabled(true);
        // getDir with mode 0, which is private, creates the directory if it is missing, and its
        // path becomes the database location.
        webSettings.setDatabasePath(context.getDir(StringDecoder.decode(new byte[]{}, new byte[]{}), 0).getPath());
        webSettings.setGeolocationEnabled(true);

        addWebView(webView);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP content as the platform
            // decides, instead of blocking or allowing all of it.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        removeJsInterfaces(webView);

        AnalyticsHelper.showWebView(webView);

        String userAgent = webSettings.getUserAgentString();
        DeviceInfo.setChannel(userAgent);

        //允许视频自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * Switches network image blocking on every still-live registered view and prunes cleared
     * references in the same pass under the class lock. It does nothing until some view has been
     * added, and images from non-network sources are not affected.
     */
    public static void setBlockImages(boolean blockImages) {
        synchronized (WebViewHelper.class) {
            if(webViewRefs == null) {
                return;
            }

            List<WeakReference<DWebView>> deleteList = new ArrayList<>();

            for(WeakReference<DWebView> ref : webViewRefs) {
                if (ref == null) {
                    deleteList.add(ref);
                } else {
                    DWebView webView = ref.get();
                    if(webView == null) {
                        deleteList.add(ref);
                    } else {
                        WebSettings webSettings = webView.getSettings();
                        if(webSettings != null) {
                            webSettings.setBlockNetworkImage(blockImages);
                        }
                    }
                }
            }

            webViewRefs.removeAll(deleteList);
        }
    }

    /**
     * Below API 17, removes three interfaces with decoded names; on 17 and later it does nothing.
     */
    public static void removeJsInterfaces(WebView webView) {
        if(webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface(StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Lighter setup for pages that need a callback. It turns off overscroll, file access, database
     * and geolocation, and the view is neither registered for image blocking nor reported to
     * AnalyticsHelper. A WebViewClient set last forwards page-finished events and URL-override
     * decisions to callback, which may be null.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setupWithCallback(DWebView webView, boolean isDebug, WebPageCallback callback) {
        if(webView == null) {
            return;
        }

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(isDebug);
        }

        webView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = webView.getSettings();
        if (webSettings == null) {
            return;
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom (true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDatabaseEnabled(false);
        webSettings.setGeolocationEnabled(false);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        removeJsInterfaces(webView);

		String userAgent = webSettings.getUserAgentString();
        DeviceInfo.setChannel(userAgent);

        //允许视频自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // Replaces any client set earlier on this view; the anonymous class captures callback,
        // which is allowed because the parameter is never reassigned.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                if (callback != null) {
                    // The callback runs before the superclass handler.
                    callback.onPageFinished2(webView, url);
                }
                super.onPageFinished(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (callback != null) {
                    // True stops the WebView from loading url. Otherwise the default WebViewClient
                    // answer applies, which lets the WebView load it.
                    if (callback.shouldOverrideUrl(webView, url)) {
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
    }

    /**
     * Decides whether url is handled outside the WebView; true tells the caller not to load it,
     * and url must be non-null. URLs with either of two decoded prefixes are sent to an Intent
     * only when they also end with a decoded suffix, and otherwise return false. Any other url is
     * consumed: skipped if isUnsupportedScheme matches, or else launched. Failures to start an
     * activity are swallowed.
     */
    public static boolean openExternalUrl(Context context, String url) {
        // 部分 URL 可以跳转回系统的 App
        if (url.startsWith(StringDecoder.decode(
                new byte[]{}, new byte[]{})) || url.startsWith(StringDecoder.decode(
                new byte[]{}, new byte[]{}))) {
            try {
                if (url.endsWith(StringDecoder.decode(
                        new byte[]{}, new byte[]{}))) {
                    Intent marketIntent = new Intent(StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
                    Uri marketUri = Uri.parse(url);
                    marketIntent.setData(marketUri);

                    context.startActivity(marketIntent);
                    return true;
                }
            } catch (Exception e) {
                // ignore
            }
        } else {
            if (isUnsupportedScheme(url)) {
                // 不支持的 URL 不处理
                return true;
            }

            try {
                Intent marketIntent = new Intent(StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
                Uri marketUri = Uri.parse(url);
                marketIntent.setData(marketUri);

                context.startActivity(marketIntent);
            } catch (Exception e) {
                // ignore
            }
            // Returns true even when the Intent failed, so the WebView never loads this url
            // itself.
            return true;
        }
        return false;
    }

    /**
     * Tests the whole trimmed input against a regular expression that is decoded and compiled on
     * every call; matches requires the entire string to fit, and a null input throws.
     */
    public static boolean matchesPattern(String sourceString) {
        boolean isUrlFormat = false;

        String urlFormat = StringDecoder.decode(
                new byte[]{}, new byte[]{}).trim();
        Pattern pattern = Pattern.compile(urlFormat);
        Matcher matcher = pattern.matcher(sourceString.trim());

        isUrlFormat = matcher.matches();
        return isUrlFormat;
    }

    /**
     * Null counts as unsupported; otherwise true when url starts with any of four decoded
     * prefixes, checked in turn.
     */
    private static boolean isUnsupportedScheme(String url) {
        if (url == null) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(
                new byte[]{}, new byte[]{}))) {
            return true;
        }

        if (url.startsWith(StringDecoder.decode(
                new byte[]{}, new byte[]{}))) {
            return true;
        }

        if (url.startsWith(StringDecoder.decode(
                new byte[]{}, new byte[]{}))) {
            return true;
        }

        if (url.startsWith(StringDecoder.decode(
                new byte[]{}, new byte[]{}))) {
            return true;
        }
        return false;
    }

    /**
     * Skips null views and null, empty or whitespace-only scripts, and prints any exception from
     * evaluation instead of rethrowing it.
     */
    public static void evaluateScript(BaseWebView webView, String script) {
        try {
            if (webView != null && script != null && !TextUtils.isEmpty(script.trim())) {
                webView.evaluateJavascript(script);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hooks called by the WebViewClient that setupWithCallback installs; shouldOverrideUrl
     * returning true stops the default loading.
     */
    public interface WebPageCallback {
        void onPageFinished2(WebView webView, String url);
        boolean shouldOverrideUrl(WebView webView, String url);
    }

    /**
     * POSTs a UTF-8 JSON body that holds jsonObject under a decoded key, beside two decoded keys
     * set to 0. If building the wrapper fails, the partly filled object is still sent. After
     * posting, the same url and body are reported to the Sensors Data helper.
     */
    public static void postJsonData(WebView webView, String url, JSONObject jsonObject) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), 0);
            json.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), 0);
            json.put(StringDecoder.decode(
                    new byte[]{}, new byte[]{}), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // postUrl takes raw bytes; fixing UTF-8 here means non-ASCII text in the JSON is encoded
        // the same way on every device.
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);

        webView.postUrl(url, body);
        SensorsDataAutoTrackHelper.postUrl2(webView, url, body);
    }
}
