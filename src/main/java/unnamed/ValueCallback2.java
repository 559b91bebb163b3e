/*
 * Single-method callback that receives one result of type T.
 */
package unnamed;

public interface ValueCallback2<T> {
    void onResult(T t);
}
