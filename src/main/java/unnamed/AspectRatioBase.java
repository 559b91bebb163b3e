/*
 * Keeps the last aspect ratio reported through the callback in a public field, next to a 16:9
 * constant.
 */
package unnamed;

public abstract class AspectRatioBase implements AspectRatioCallback {


    public static final float ASPECT_RATIO_16_9 = 16f / 9f;

    public float aspectRatio;

    @Override
    public void onProgress(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
