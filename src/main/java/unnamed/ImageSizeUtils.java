/*
 * Works out how far to shrink a bitmap while decoding it and how to scale it for display. A static
 * block reads the GL maximum texture size once and stores it as the cap that every sample size
 * must fit, at least 2048 per side. computeSampleSize first picks a scale from the view's scale
 * type. findSampleSize then raises that scale until the image fits the cap. computeScaleFactor
 * handles scaling after decode, and resolveTargetSize chooses the view's size or a fallback.
 */
package unnamed;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

public final class ImageSizeUtils {
    private static final int DEFAULT_MAX_TEXTURE_SIZE = 2048;
    private static ImageSize maxImageSize;

    static {
        int[] maxTextureSize = new int[1];
        // 3379 is GL_MAX_TEXTURE_SIZE
        GLES10.glGetIntegerv(3379, maxTextureSize, 0);
        // Both sides use the single texture limit. If the query leaves 0 in the array, the 2048
        // floor applies.
        int maxWidth = Math.max(maxTextureSize[0], 2048);
        int maxHeight = Math.max(maxTextureSize[0], 2048);
        maxImageSize = new ImageSize(maxWidth, maxHeight);
    }

    private ImageSizeUtils() {
    }

    public static int computeSampleSize(ImageSize imageSize, ImageSize targetSize, ViewScaleType scaleType, boolean powerOf2Scale) {
        int width = imageSize.getWidth();
        int height = imageSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();
        int scale = 1;
        switch (scaleType) {
            case CROP:
                if (powerOf2Scale) {
                    int halfWidth = width / 2;
                    // The loop body is empty: the header doubles scale while both half-sizes still
                    // exceed the target. For a 4000x3000 image and a 400x400 target, the
                    // half-sizes are 2000x1500 and scale stops at 4, because 375 is not over 400.
                    for (int halfHeight = height / 2; halfWidth / scale > targetWidth && halfHeight / scale > targetHeight; scale *= 2) {
                    }
                } else {
                    // With the same numbers, min(4000/400, 3000/400) = min(10, 7) = 7. A zero
                    // target side makes this integer division throw ArithmeticException.
                    scale = Math.min(width / targetWidth, height / targetHeight);
                }
                break;
            case FIT_INSIDE:
                if (powerOf2Scale) {
                    int halfWidth2 = width / 2;
                    int halfHeight2 = height / 2;
                    // Uses OR, so doubling continues while either half-size is over the target.
                    // For 4000x3000 into 400x400, scale reaches 8 (250x187).
                    while (halfWidth2 / scale > targetWidth || halfHeight2 / scale > targetHeight) {
                        scale *= 2;
                    }
                } else {
                    // max(10, 7) = 10 for the same example, so the whole image fits inside the
                    // target.
                    scale = Math.max(width / targetWidth, height / targetHeight);
                }
                break;
        }
        // Integer division gives 0 when the source is smaller than the target, for example
        // 300/400, so scale is raised to 1. Scale types outside the switch keep the starting value
        // of 1.
        if (scale < 1) {
            scale = 1;
        }
        return findSampleSize(width, height, scale, powerOf2Scale);
    }

    /**
     * Rounds each side's ratio to the cap up separately and takes the larger; no power of 2 is
     * forced. With a 2048 cap, 5000x1000 gives max(ceil(2.44), ceil(0.49)) = 3.
     */
    public static int computeMinSampleSize(ImageSize srcSize) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        float widthScale = srcWidth / ((float) maxImageSize.getWidth());
        float heightScale = srcHeight / ((float) maxImageSize.getHeight());
        return Math.max((int) Math.ceil((double) widthScale), (int) Math.ceil((double) heightScale));
    }

    /**
     * Raises scale, by doubling or by adding 1, until both sides divided by it fit the cap. With a
     * 2048 cap, a 5000-wide image at scale 1 ends at 4 (1250) in power-of-2 mode or at 3 (1666)
     * otherwise.
     */
    private static int findSampleSize(int imageWidth, int imageHeight, int scale, boolean powerOf2Scale) {
        int maxWidth = maxImageSize.getWidth();
        int maxHeight = maxImageSize.getHeight();
        while (true) {
            if (imageWidth / scale <= maxWidth && imageHeight / scale <= maxHeight) {
                return scale;
            }
            if (powerOf2Scale) {
                scale *= 2;
            } else {
                scale++;
            }
        }
    }

    public static float computeScaleFactor(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean stretch) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();
        float widthScaleRate = srcWidth / ((float) targetWidth);
        int width = targetWidth;
        float heightScaleRate = srcHeight / ((float) targetHeight);
        int height = targetHeight;
        // FIT_INSIDE keeps the target side with the larger ratio and CROP keeps the one with the
        // smaller ratio; the other side follows the source aspect ratio. For 1000x500 into 200x200
        // with FIT_INSIDE, the ratios are 5 and 2.5, giving 200x100.
        if (viewScaleType == ViewScaleType.FIT_INSIDE && widthScaleRate >= heightScaleRate
                || viewScaleType == ViewScaleType.CROP && widthScaleRate < heightScaleRate) {
            height = (int) (((float) srcHeight) / widthScaleRate);
        } else {
            width = (int) (((float) srcWidth) / heightScaleRate);
        }
        // Without stretch, the factor is 1 whenever the computed size reaches the source size on
        // either side, so the image is never enlarged. With stretch, the factor is 1 only when a
        // side matches the source exactly. The example above yields 200/1000 = 0.2.
        if ((stretch || width >= srcWidth || height >= srcHeight) && (!stretch || width == srcWidth || height == srcHeight)) {
            return 1.0f;
        }
        return width / ((float) srcWidth);
    }

    /**
     * Each side separately falls back to fallbackSize when the view reports zero or a negative
     * value.
     */
    public static ImageSize resolveTargetSize(ImageAware imageLoadInfo, ImageSize fallbackSize) {
        int targetWidth = imageLoadInfo.getWidth();
        if (targetWidth <= 0) {
            targetWidth = fallbackSize.getWidth();
        }
        int targetHeight = imageLoadInfo.getHeight();
        if (targetHeight <= 0) {
            targetHeight = fallbackSize.getHeight();
        }
        return new ImageSize(targetWidth, targetHeight);
    }
}
