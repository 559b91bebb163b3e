/*
 * Immutable outcome holder built only through the two factories: success keeps the given data, and
 * failure always carries null.
 */
package unnamed;

/**
 * 请求的结果：成功时带数据，失败时不带。
 */
public final class ApiResult<T> {

    private final boolean success;
    private final T data;

    private ApiResult(boolean success, T data) {
        this.success = success;
        this.data = data;
    }

    public static <T> ApiResult<T> success(T data) {
        return new ApiResult<>(true, data);
    }

    public static <T> ApiResult<T> failure() {
        return new ApiResult<>(false, null);
    }
}
