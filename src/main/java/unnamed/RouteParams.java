/*
 * Plain holder of two public URL strings, with no validation or defaults.
 */
package unnamed;

/**
 * 打开页面的参数：页面地址，及同意隐私协议后使用的地址。
 */
public class RouteParams {

    public String url;

    public String agreedUrl;
}
