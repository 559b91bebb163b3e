/*
 * Implementers receive the outcome of the action as a single string.
 */
package unnamed;

/**
 * Answer of an ad action started from the web page.
 */
public interface AdEventCallback {
    void onResult(String result);
}
