/*
 * Single-method callback that hands one value of type T onward.
 */
package unnamed;

/**
 * 用来回调罢了
 */

public interface ResultCallback5<T> {
    void accept(T t);
}
