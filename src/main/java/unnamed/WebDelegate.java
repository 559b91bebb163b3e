/*
 * Contract between a WebView client and a resource cache. The client reports page start and load,
 * and hands each resource request to interceptRequest, which answers from the cache or fetches and
 * stores the resource. The other methods manage the cache: its directory, clearing, rescanning,
 * turning it on or off, and reading cached content.
 */
package unnamed;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

/**
 * 网页资源缓存：WebView 的资源请求交给它，能缓存的由它取回并保存，下次直接从缓存给出。
 */
public interface WebDelegate {

    /**
     * 清空已缓存的资源
     */
    void clearCache();

    /**
     * 把 content 存为 url 的页面内容，之后对 url 的请求直接给出它
     */
    void putCache(String url, String content);

    /**
     * 重新扫描本地资源
     */
    void resetCache();

    /**
     * 缓存目录
     */
    File getCacheDir();

    /**
     * 开关缓存：关闭时资源请求不拦截，交还 WebView 自己加载
     */
    void setCacheEnabled(boolean enabled);

    /**
     * 页面加载完成：记下页面地址与请求头，之后的资源请求带上它们
     */
    void onPageLoaded(WebView view, String url, Map<String, String> headers);

    /**
     * 页面开始加载：记下页面地址
     */
    void onPageStarted(WebView view, String url);

    /**
     * 向 url 提交数据（不缓存）
     */
    void postData(String url, Map<String, String> headers, String bodyData);

    /**
     * Takes the platform request object; the String overload below works from the URL alone.
     */
    WebResourceResponse interceptRequest(WebResourceRequest request);

    WebResourceResponse interceptRequest(String url);

    /**
     * 已缓存的 url 内容，没有时为 null
     */
    InputStream openStream(String url);
}
