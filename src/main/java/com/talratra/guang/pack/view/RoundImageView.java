/*
 * Clips the image drawing to a circle or a rounded rectangle. The setters store the mode and
 * invalidate. onDraw rebuilds a reused Path from the current size, then lets ImageView draw inside
 * the clip. Circle mode wins when both modes are set.
 */
package com.talratra.guang.pack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：可设为圆形（{@link #setAutoCircle(boolean)}），或四角同一半径、各角不同半径（{@link #setCusCorner}）。
 */
public class RoundImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    private boolean autoCircle;
    private float[] radii;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoCircle(boolean autoCircle) {
        this.autoCircle = autoCircle;
        invalidate();
    }

    public void setCusCorner(int radius) {
        setCusCorner(radius, radius, radius, radius);
    }

    public void setCusCorner(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // addRoundRect takes an x and a y radius for each corner, clockwise from top-left, so each
        // value is repeated to make circular corners.
        radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (autoCircle || radii != null) {
            clipPath.reset();
            rect.set(0, 0, getWidth(), getHeight());
            if (autoCircle) {
                // The radius is half the shorter side, centred in the view: a 200x100 view clips
                // to radius 50 around (100, 50).
                float r = Math.min(getWidth(), getHeight()) / 2f;
                clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
            } else {
                clipPath.addRoundRect(rect, radii, Path.Direction.CW);
            }
            // save/restore limits the clip to this image drawing; the background, drawn before
            // onDraw, is never clipped.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
