/*
 * Animates a splash ad view out of its current place into a small floating container inside a
 * parent layout. A lazily created singleton holds the layout settings: dp margins, right alignment
 * and a 300 ms duration. Container and default sizes stay 0 until callers set them before
 * moveToContainer. The view is first moved into the parent at its own size, then scaled and moved
 * to a bottom corner. When the animation ends it is reset and wrapped in a new FrameLayout placed
 * at that spot, and reset drops the stored view and ad reference.
 */
package unnamed;

import android.animation.Animator;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.SoftReference;

// 开屏广告动作
public class SplashAdAnimator {
    public int animDuration;
    // 左 0；右 1
    public int alignment;
    public int horizontalMargin;
    public int bottomMargin;


    /**
     * Fallback parent size, used when the parent reports zero width or height because it has not
     * been laid out yet.
     */
    public int defaultWidth;
    public int defaultHeight;

    // 动画容器
    public int containerWidth;
    /**
     * With containerWidth, this is the floating container's final size and the target of the
     * scale.
     */
    public int containerHeight;

    public View splashView;
    /**
     * Soft reference, so the stored splash ad can be collected under memory pressure.
     */
    public SoftReference<CSJSplashAd> splashAdRef;


    public SplashAdAnimator() {
        Application ctx = SdkMain.getAppContext();
        horizontalMargin = DensityUtils.dp2px(ctx, 16);
        bottomMargin = DensityUtils.dp2px(ctx, 100);
        // 默认靠右
        alignment = 1;
        animDuration = 300;
    }

    public void reset() {
        splashAdRef = null;
        splashView = null;
    }

    public static volatile SplashAdAnimator instance;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static SplashAdAnimator getInstance() {
        if (null == instance) {
            synchronized (SplashAdAnimator.class) {
                if (null == instance) {
                    instance = new SplashAdAnimator();
                }
            }
        }
        return instance;
    }

    public int[] screenLocation = new int[2];

    public boolean animating = false;


    public ViewGroup moveToContainer(View child,
                                     final ViewGroup parent,
                                     SplashAdAnimator.AnimListener listener) {
        if (null == child || null == parent) {
            return null;
        }
        final int[] location = new int[2];
        child.getLocationOnScreen(location);
        Context context = parent.getContext();

        // 起始宽高
        int startW = child.getWidth();
        int startH = child.getHeight();


        int pW = parent.getWidth();
        int pH = parent.getHeight();
        if (pW == 0) {
            pW = defaultWidth;
        }
        if (pH == 0) {
            pH = defaultHeight;
        }
        // 缩放
        float dstScaleX = (float) containerWidth / (float) startW;
        float dstScaleY = (float) containerHeight / (float) startH;

        // Top-left target in the parent. Left alignment uses the margin; right alignment puts the
        // container's right edge one margin from the parent's edge. For example, pW 1080, margin
        // 48 and container 270 give 762.
        final float dstX = alignment == 0 ? horizontalMargin : (pW - horizontalMargin - containerWidth);
        final float dstY = pH - bottomMargin - containerHeight;

        // 先添加到根布局，动画结束后再添加到容器里
        ViewUtils.removeFromParent(child);
        // The child is first added straight to the parent at its starting size, so it can animate
        // over the whole parent.
        parent.addView(child, new FrameLayout.LayoutParams(startW, startH));

        FrameLayout realParent = new FrameLayout(context);

        // With the pivot at the top-left, scaling shrinks toward the x/y target instead of around
        // the center.
        child.setPivotX(0);
        child.setPivotY(0);
        // 动画
        child.animate().scaleX(dstScaleX).scaleY(dstScaleY)
                .x(dstX).y(dstY)
                .setInterpolator(new OvershootInterpolator(0))
                .setDuration(animDuration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (null != listener) {
                            listener.onStart(animDuration);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The child is detached, and its scale and position are restored so it
                        // fills realParent at normal size.
                        ViewUtils.removeFromParent(child);
                        // 回到原来缩放
                        child.setScaleX(1f);
                        child.setScaleY(1f);
                        // 回到原来位置
                        child.setX(0f);
                        child.setY(0f);

                        int[] parentLocation = new int[2];
                        parent.getLocationOnScreen(parentLocation);
                        // 屏幕中的xy转为自身的
                        float realxyX = dstX - parentLocation[0] + location[0];
                        float realxyY = dstY - parentLocation[1] + location[1];
                        realParent.addView(child, -1, -1);

                        // 最终位置

                        FrameLayout.LayoutParams realParams = new FrameLayout.LayoutParams(containerWidth, containerHeight);
                        // realParent is attached at container size, then shifted by the
                        // translation computed above.
                        parent.addView(realParent, realParams);

                        realParent.setTranslationX(realxyX);
                        realParent.setTranslationY(realxyY);
                        if (null != listener) {
                            listener.onEnd();
                        }
                    }

                    // Cancelling does nothing, so after a cancel the child stays in the parent and
                    // realParent is never attached.
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

        // Returned right away, before the animation runs, so it stays empty and detached until
        // onAnimationEnd.
        return realParent;
    }

    public interface AnimListener {
        void onStart(int animationDuration);

        void onEnd();
    }

}
