/*
 * An abstract one-method callback; subclasses receive the result in onResult.
 */
package unnamed;

/**
 * 结果回调。
 */
public abstract class Callback3<T> {

    public abstract void onResult(T result);
}
