/*
 * Callback that delivers a native ad renderer and reports progress as a float.
 */
package unnamed;

public interface AdCallback4 {
    void onResult(NativeAdRenderer<?> renderer);
    void onProgress(float progress);
}
