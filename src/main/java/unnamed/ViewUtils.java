/*
 * Null-safe static view helpers, plus two presets for how an ImageView scales its image.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 视图显示/隐藏、移出父布局和图片填充方式
 */
public class ViewUtils {

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            // GONE rather than INVISIBLE, so the view also stops taking layout space.
            view.setVisibility(View.GONE);
        }
    }

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Detaches only when the parent is a ViewGroup; a view with no parent is left as it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * 图片拉伸铺满
     */
    public static void applyDefaultStyle(ImageView imageView) {
        // FIT_XY stretches both axes, so an image with a different aspect ratio is distorted.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * 屏幕比图片更长时，居中裁剪铺满
     */
    public static void applyTallScreenStyle(ImageView imageView) {
        // CENTER_CROP keeps the aspect ratio and cuts off whichever edges overflow the view.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
