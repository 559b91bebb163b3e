/*
 * Displays a loaded bitmap with rounded corners. onBitmapLoaded wraps the bitmap in a
 * RoundedDrawable and sets it on the ImageViewWrapper. The drawable paints the bitmap through a
 * clamped BitmapShader into a rounded rectangle, and onBoundsChange recomputes a matrix that
 * stretches the inset bitmap area over the inset bounds. Both areas shrink by the same margin on
 * every side.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public class RoundedBitmapDisplayer implements BitmapLoadListener {

    /**
     * The corner radius in pixels, passed to the drawable as its corner radius.
     */
    public final int roundPixels;
    /**
     * The inset applied on every side, to both the bitmap area and the drawable bounds; the
     * one-argument constructor uses 0.
     */
    public final int margin;

    public RoundedBitmapDisplayer(int roundPixels) {
        this(roundPixels, 0);
    }

    public RoundedBitmapDisplayer(int roundPixels, int margin) {
        this.roundPixels = roundPixels;
        this.margin = margin;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageAware aware, LoadedFrom loadedFrom) {
        // Only an ImageViewWrapper is accepted; any other ImageAware makes this throw
        // IllegalArgumentException.
        if (aware instanceof ImageViewWrapper) {
            aware.setImageDrawable(new RoundedDrawable(bitmap, roundPixels, margin));
        } else {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
    }

    public static class RoundedDrawable extends Drawable {

        public final float cornerRadius;
        public final int inset;

        public final BitmapShader shader;
        public final RectF bitmapRect;
        /**
         * Starts empty, so nothing is drawn until onBoundsChange gives the drawable a size.
         */
        public final RectF bounds = new RectF();
        public final Paint paint;

        public RoundedDrawable(Bitmap bitmap, int cornerRadius, int inset) {
            this.cornerRadius = cornerRadius;
            this.inset = inset;

            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The source area is the bitmap trimmed by the inset on each side; for example, a
            // 100x80 bitmap with inset 5 gives (5, 5, 95, 75).
            bitmapRect = new RectF(inset, inset, bitmap.getWidth() - inset, bitmap.getHeight() - inset);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
            paint.setFilterBitmap(true);
            paint.setDither(true);
        }

        @Override
        public void draw(Canvas canvas) {
            // The shader's matrix decides which part of the bitmap fills the rounded rectangle;
            // the paint's antialias setting smooths the curved edges.
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // With inset 5 and 200x160 bounds, the target is (5, 5, 195, 155). FILL maps the 90x70
            // source onto that 190x150 target, scaling x by 190/90 and y by 150/70, so the aspect
            // ratio is not kept.
            this.bounds.set(inset, inset, bounds.width() - inset, bounds.height() - inset);
            Matrix shaderMatrix = new Matrix();
            shaderMatrix.setRectToRect(bitmapRect, this.bounds, Matrix.ScaleToFit.FILL);
            // The shader's matrix changes in place, so a drawable whose bounds change again reuses
            // the same shader.
            shader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the area outside the rounded corners is left transparent.
            return PixelFormat.TRANSLUCENT;
        }

    }
}
