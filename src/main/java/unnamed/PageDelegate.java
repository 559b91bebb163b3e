package unnamed;

/**
 * 页面代理。
 */
public class PageDelegate {
}
