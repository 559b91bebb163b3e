/*
 * Draws a loaded bitmap into an image view with the edges darkened by an elliptical radial
 * gradient. When a load finishes, the displayer wraps the bitmap in a VignetteDrawable. Whenever
 * the drawable's bounds change, it rebuilds its shader by layering the gradient over the bitmap
 * shader from the base class.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * Can display bitmap to {@link ImageView} with "vignette"
 */
public class VignetteBitmapDisplayer extends BaseVignetteDisplayer {

    /**
     * Creates display which can displays bitmap with "vignette" to {@link ImageView}
     */
    public VignetteBitmapDisplayer(int flatness, int centralPathWidth) {
        super(flatness, centralPathWidth);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only ImageViewWrapper targets are accepted; any other ImageAware fails at once with
        // IllegalArgumentException.
        if (!(imageAware instanceof ImageViewWrapper)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }

        imageAware.setImageDrawable(new VignetteDrawable(bitmap, flatness, centralPathWidth));
    }

    public static class VignetteDrawable extends BaseVignetteDisplayer.BaseVignetteDrawable {
        public VignetteDrawable(Bitmap bitmap, int flatness, int centralPathWidth) {
            super(bitmap, flatness, centralPathWidth);
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);


            // For a 200x100 view, centerX is 100 and centerY is 50. The gradient centre is then
            // (100, about 71.4) with radius 130: clear out to 70% of the radius, then fading to
            // black at alpha 0x7F by the edge. The y scale of 0.7 moves the centre to (100, 50)
            // and shrinks the vertical radius to 91, which gives a flattened ellipse.
            RadialGradient radialGradient = new RadialGradient(viewRect.centerX(), viewRect.centerY() * 1.0f / 0.7f, viewRect.centerX() * 1.3f,
                    new int[]{Color.TRANSPARENT, Color.TRANSPARENT, 0x7F000000}, new float[]{0, 0.7f, 1}, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setScale(1, 0.7f);
            radialGradient.setLocalMatrix(matrix);

            // SRC_OVER draws the gradient on top of the bitmap, so only the outer ring of the
            // image is darkened.
            paint.setShader(new ComposeShader(bitmapShader, radialGradient, PorterDuff.Mode.SRC_OVER));
        }
    }

}
