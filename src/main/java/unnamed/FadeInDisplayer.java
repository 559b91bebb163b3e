/*
 * Puts a loaded bitmap into its ImageAware target, then fades the wrapped view from transparent to
 * opaque depending on where the bitmap came from. Three flags fixed at construction select which
 * sources (network, disc cache, memory cache) animate. The one-argument constructor enables all
 * three.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * 渐显动画实现类.
 */
public class FadeInDisplayer implements BitmapLoadListener {
    /**
     * 动画时长.
     */
    private final int fadeDuration;
    /**
     * 是否在网络加载时开启动画.
     */
    private final boolean animateNetwork;
    /**
     * 是否在硬盘缓存中开启动画.
     */
    private final boolean animateDisc;
    /**
     * 是否从内存缓存中开启动画.
     */
    private final boolean animateMemory;

    /**
     * 添加渐显动画构造函数.
     * @param fadeDuration 动画时长
     * @param animateNetwork 是否在网络加载时开启动画
     * @param animateDisc 是否在硬盘中加载时开启动画
     * @param animateMemory 是否在内存中加载时开启动画
     */
    public FadeInDisplayer(int fadeDuration, boolean animateNetwork, boolean animateDisc,
                                 boolean animateMemory) {
        this.fadeDuration = fadeDuration;
        this.animateNetwork = animateNetwork;
        this.animateDisc = animateDisc;
        this.animateMemory = animateMemory;
    }

    /**
     * 添加渐显动画构造函数.
     * @param fadeDuration 动画时长
     */
    public FadeInDisplayer(int fadeDuration) {
        // Every source animates.
        this(fadeDuration, true, true, true);
    }

    /**
     * 执行渐显动画.
     * @param imageView 图片视图
     * @param durationMillis 动画时长
     */
    public static void fadeIn(View imageView, int durationMillis) {
        // A null view is skipped, so no animation runs.
        if (imageView != null) {
            // Alpha goes from 0 to 1, and the decelerate interpolator makes the fade fast at first
            // and slow at the end.
            AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
            fadeImage.setDuration(durationMillis);
            fadeImage.setInterpolator(new DecelerateInterpolator());
            imageView.startAnimation(fadeImage);
        }
    }

    /**
     * 扩展回调-图片加载完成.
     * @param bitmap 加载的位图
     * @param imageLoadableWrapper 加载包装类
     * @param loadedFrom 加载来源
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageAware imageLoadableWrapper, LoadedFrom loadedFrom) {
        // The bitmap is set before the fade starts, so the animation reveals the new image.
        imageLoadableWrapper.setImageBitmap(bitmap);

        // 根据加载来源判断是否播放渐显动画
        if ((animateNetwork && loadedFrom == LoadedFrom.NETWORK)
                || (animateDisc && loadedFrom == LoadedFrom.DISC_CACHE)
                || (animateMemory && loadedFrom == LoadedFrom.MEMORY_CACHE)) {
            // For example, with animateDisc false and loadedFrom DISC_CACHE, the bitmap appears at
            // once with no fade; a source not listed in the condition never animates.
            fadeIn(imageLoadableWrapper.getWrappedView(), fadeDuration);
        }
    }
}
