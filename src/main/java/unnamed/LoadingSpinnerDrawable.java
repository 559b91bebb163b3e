/*
 * Draws twelve rounded spokes around the drawable's center and turns them in fixed steps with a
 * ValueAnimator. start() registers the drawable as the update listener. Each update snaps the
 * value to a multiple of 30 and invalidates, and draw() rotates the canvas by that angle before
 * painting. The spoke path is rebuilt only when the bounds size changes.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

/**
 * 圆环加载动画Drawable，使用属性动画实现
 */
public class LoadingSpinnerDrawable extends PlaceholderDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    /** 动画持续时间 */
    private static final int DURATION = 10000;

    /** 缓存上次宽度 */
    public int lastWidth = 0;

    /** 缓存上次高度 */
    public int lastHeight = 0;

    /** 当前旋转角度 */
    public int rotation = 0;

    /** 单个辐条的绘制路径 */
    public Path path = new Path();

    /** 真正执行动画的类 值从 30 变化到 3600 */
    public ValueAnimator animator = ValueAnimator.ofInt(30, 3600);

    public LoadingSpinnerDrawable() {
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator()); // 匀速的内插器
        animator.setRepeatCount(ValueAnimator.INFINITE); // 循环播放
        animator.setRepeatMode(ValueAnimator.RESTART); // 从头循环播放
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int w = bounds.width();
        int h = bounds.height();
        // For w = 200, padding is 10, so a spoke is 20 pixels thick with circle centers at x = 150
        // and 190. The max keeps padding at least 1 for widths under 20.
        int padding = Math.max(1, w / 20); // 根据实际宽度来计算辐条大小
        if (lastWidth != w || lastHeight != h) {
            // 宽高发生了变化
            path.reset();
            // 添加圆形区域
            path.addCircle(w - padding, h / 2, padding, Path.Direction.CW);
            // 添加长方形区域
            path.addRect(w - padding * 5, h / 2 - padding, w - padding, h / 2 + padding, Path.Direction.CW);
            // 再添加圆形区域
            path.addCircle(w - padding * 5, h / 2, padding, Path.Direction.CW);
            lastWidth = w;
            lastHeight = h;
        }

        canvas.save();
        canvas.rotate(rotation, w / 2, h / 2);// 先旋转一定的角度
        for (int i = 0; i < 12; i++) { // 然后再以30度间隔绘制
            // Alpha starts at 85 and rises by 17 per spoke, so the spokes fade along the ring. The
            // 30-degree turn before each draw spaces the twelve spokes over a full circle.
            paint.setAlpha((i + 5) * 17);
            canvas.rotate(30, w / 2, h / 2);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division snaps the value to 30-degree steps, e.g. 95 becomes 90, so the spinner
        // ticks from spoke to spoke instead of turning smoothly.
        rotation = ((Integer) animation.getAnimatedValue()) / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            // The listener is added only when the animator is not running, so repeated start()
            // calls add no duplicate listener.
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

}
