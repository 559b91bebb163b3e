/*
 * Draws a bitmap clipped to a rounded rectangle that is inset from the drawable's bounds. The
 * outer class only keeps a corner radius and an inset for subclasses. The nested drawable does the
 * work: its constructor wraps the bitmap in a clamped shader and a paint, onBoundsChange fits the
 * bitmap's inset area to the bounds' inset area through the shader matrix, and draw fills a round
 * rect with that paint. Bounds must be set before drawing, because viewRect stays empty until
 * then.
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

/**
 * 圆角展示器的基础：flatness 为圆角半径，centralPathWidth 为四周留白
 */
public abstract class BaseVignetteDisplayer implements BitmapLoadListener {

    protected final int flatness;
    protected final int centralPathWidth;

    public BaseVignetteDisplayer(int flatness, int centralPathWidth) {
        this.flatness = flatness;
        this.centralPathWidth = centralPathWidth;
    }

    public static class BaseVignetteDrawable extends Drawable {

        protected final float cornerRadius;
        protected final int margin;
        protected final RectF viewRect = new RectF();
        protected final RectF bitmapRect;
        protected final BitmapShader bitmapShader;
        protected final Paint paint;

        public BaseVignetteDrawable(Bitmap bitmap, int cornerRadius, int margin) {
            this.cornerRadius = cornerRadius;
            this.margin = margin;
            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The margin is also cut from each bitmap edge, so that strip of the image is never
            // drawn; for example, a 200x100 bitmap with margin 10 gives (10,10,190,90).
            bitmapRect = new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(bitmapShader);
            paint.setFilterBitmap(true);
            paint.setDither(true);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Only width and height are used, so the rect is measured from the canvas origin and
            // not from bounds.left and bounds.top.
            viewRect.set(margin, margin, bounds.width() - margin, bounds.height() - margin);
            Matrix shaderMatrix = new Matrix();
            // FILL scales each axis on its own: with the bitmap above and 400x200 bounds, viewRect
            // is (10,10,390,190), so x scales by 380/180 ≈ 2.11 and y by 180/80 = 2.25.
            shaderMatrix.setRectToRect(bitmapRect, viewRect, Matrix.ScaleToFit.FILL);
            bitmapShader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(viewRect, cornerRadius, cornerRadius, paint);
        }

        @Override
        public int getOpacity() {
            // Translucent because the pixels outside the rounded corners stay transparent.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }
    }
}
