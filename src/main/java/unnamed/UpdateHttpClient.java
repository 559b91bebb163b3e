/*
 * Abstract transport that sends a request and returns the body as text.
 */
package unnamed;

/**
 * 发出更新检查请求，返回响应正文
 */
public abstract class UpdateHttpClient {

    public abstract String execute(HttpRequest request) throws Exception;
}
