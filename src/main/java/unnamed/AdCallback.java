/*
 * Single method, so callers can pass a lambda.
 */
package unnamed;

/**
 * Answer with the cached ad of a position, or null when there is none.
 */
public interface AdCallback {
    void onResult(AdResult result);
}
