/*
 * Draws a rounded rectangle outline stroked with a sweep gradient that turns once every two
 * seconds while the view is attached. The animator drives angle and requests redraws; its repeat
 * listener flips between colors and secondColors only when style is 3 and a second set exists.
 * onDraw rebuilds the gradient from the current set and angle on each frame, so the color setters
 * take effect on the next frame.
 */
package com.talratra.guang.pack.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 广告跑马灯：沿视图边框转动的渐变色描边。样式 3 在两组颜色之间每转一圈交替一次，其他样式用一组颜色。
 */
public class AdMarqueeView extends View {

    private static final int MULTI_COLOR_STYLE = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF borderRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();

    private int style;
    /**
     * Default color set until setColors or setMultiColors replaces it.
     */
    private int[] colors = new int[]{0xFFFFCC00, 0xFFFF6600};
    private int[] secondColors;
    /**
     * Switches onDraw to secondColors; both setters reset it, so drawing restarts on the first
     * set.
     */
    private boolean useSecondColors;
    private float angle;
    private ValueAnimator animator;

    public AdMarqueeView(Context context) {
        super(context);
        init();
    }

    public AdMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        // Four density-independent pixels: with density 2 the stroke is 8 px.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setAdMarqueeViewStyle(int style) {
        this.style = style;
        invalidate();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        this.secondColors = null;
        useSecondColors = false;
        invalidate();
    }

    public void setMultiColors(int[] colors, int[] secondColors) {
        this.colors = colors;
        this.secondColors = secondColors;
        useSecondColors = false;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator on each attach runs from 0 to 360 degrees in 2000 ms, linear and endless,
        // so one turn takes 2 s and angle is 90 at 500 ms.
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Runs at the end of each turn, so with style 3 the colors alternate once per
                // revolution; other styles ignore the second set.
                if (style == MULTI_COLOR_STYLE && secondColors != null) {
                    useSecondColors = !useSecondColors;
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Cancelled and dropped on detach so the view stops redrawing; reattaching creates a
            // fresh animator.
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] current = useSecondColors ? secondColors : colors;
        // Nothing is drawn when there are no colors or before the view has a size.
        if (current == null || current.length == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // SweepGradient needs at least two colors, so a single color is doubled to give a solid
        // stroke.
        int[] shaderColors = current.length > 1 ? current : new int[]{current[0], current[0]};
        SweepGradient gradient = new SweepGradient(cx, cy, shaderColors, null);
        // Rotating the shader's local matrix about the centre turns the gradient without moving
        // the border.
        shaderMatrix.setRotate(angle, cx, cy);
        gradient.setLocalMatrix(shaderMatrix);
        paint.setShader(gradient);
        float half = paint.getStrokeWidth() / 2f;
        // The stroke is centred on the path, so insetting by half its width keeps it inside the
        // view: a 100 x 50 view with an 8 px stroke gets the rect 4,4 to 96,46.
        borderRect.set(half, half, getWidth() - half, getHeight() - half);
        // Corner radius is 8 dp, for example 16 px at density 2.
        float corner = 8 * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(borderRect, corner, corner, paint);
    }
}
