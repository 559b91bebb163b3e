/*
 * A functional interface that receives a successful result through onSuccess; lambdas fit it.
 */
package unnamed;

/**
 * 请求成功的回调，带结果。
 */
public interface Callback5<T> {
    void onSuccess(T result);
}
