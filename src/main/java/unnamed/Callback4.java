/*
 * A functional interface that takes one value through accept, so a lambda can implement it.
 */
package unnamed;

/**
 * 接收一个结果的回调。
 */
public interface Callback4<T> {

    void accept(T value);
}
