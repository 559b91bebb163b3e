/*
 * Opens a route URL in a DWebView on the given activity, or on the tracked top activity when none
 * is given. It reuses the view with id start_home_web if that activity has one; otherwise it
 * replaces the whole content with a new DWebView. getPageUrl appends the page key to the page
 * server URL from ConfigManager.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.syvetor.idiom.R;

import wendu.dsbridge.DWebView;

/**
 * 网页路由：在页面中打开网页（主 Activity 的网页视图，没有时整页显示一个网页视图）。
 * 页面地址由设置文件中的页面服务器地址加页面名组成。
 */
public class WebRouteImpl extends BaseApplicationDelegate implements WebRouteProvider {

    @Override
    public void openPage(Activity activity, RouteParams routeParams) {
        Activity host = activity != null ? activity : ActivityTracker3.getInstance().getTopActivity();
        // A missing activity, null params or an empty url returns quietly without loading
        // anything.
        if (host == null || routeParams == null || TextUtils.isEmpty(routeParams.url)) {
            return;
        }
        DWebView webView = host.findViewById(R.id.start_home_web);
        if (webView == null) {
            webView = new DWebView(host);
            // setContentView drops the activity's existing layout, so the new web view fills the
            // page.
            host.setContentView(webView);
        }
        webView.loadUrl(routeParams.url);
    }

    @Override
    public String getPageUrl(String key) {
        // Plain concatenation with no separator added: a base ending in "/" plus the key "about"
        // gives a URL ending in "/about".
        return ConfigManager.getInstance().getConfig().getPageServerUrl() + key;
    }
}
