/*
 * Callback contract where success must be handled and the error hook defaults to doing nothing.
 */
package unnamed;

/**
 * 异步结果回调：成功时给出结果，失败时给出错误信息。
 */
public interface ResultCallback3<T> {

    void onSuccess(T data);

    default void onError(String message) {
    }
}
