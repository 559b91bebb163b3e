/*
 * Single-method callback that receives a RequestError when a request fails.
 */
package unnamed;

/**
 * 请求失败的回调，带服务端的错误码与提示（{@link RequestError}）。
 */
public interface ErrorCallback2 {
    void onError(RequestError error);
}
