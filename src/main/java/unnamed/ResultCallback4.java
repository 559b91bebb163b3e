/*
 * Single-method callback that reports whether an operation succeeded, together with a result
 * string.
 */
package unnamed;

/**
 * 结果回调
 */
public interface ResultCallback4 {

    void onComplete(boolean success, String result);
}
