/*
 * Returns a new PageDelegate on every call; nothing is cached or shared.
 */
package unnamed;

/**
 * 创建页面代理。
 */
public class PageDelegateFactory {

    public static PageDelegate create() {
        return new PageDelegate();
    }
}
