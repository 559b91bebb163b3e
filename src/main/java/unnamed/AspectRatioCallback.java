/*
 * Receives an ad's aspect ratio through onProgress and the ad renderer through onResult.
 */
package unnamed;

/**
 * 广告素材宽高比与渲染结果回调
 */
public interface AspectRatioCallback {
    void onProgress(float aspectRatio);

    void onResult(NativeAdRenderer<?> renderer);
}
