/*
 * Contract for a native ad view. It exposes the views an ad is bound into (texts, images, banner
 * container, close button, action area), toggles for collapsed, banner and marquee state, and the
 * layout resource id.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.talratra.guang.pack.view.INativeAdView;

/**
 * 用于包裹广告内容区的布局。
 *
 * @see INativeAdView
 */
public interface NativeAdLayout extends INativeAdView
{
    /**
     * 获取广告动作作用区
     */
    @NonNull
    View getActionArea();

    void setCollapsed(boolean isCollapsed);

    <T extends ViewGroup> T findContainer();

    @Deprecated
    void setBannerVisible(boolean visible);

    View getCloseButton();

    ImageView getLogoImage();

    ImageView getIconImage();

    ImageView getTagImageView();

    ViewGroup getBannerContainer();

    TextView getTitleView();

    TextView getPriceText();

    TextView getActionText();

    Context getContext();

    /**
     * Implementations return a layout resource id, e.g. R.layout.yg_sdk_native_ad_style_8 in
     * NativeAdStyle8View.
     */
    @LayoutRes
    int getLayoutId();

    void setMarqueeVisible(boolean visible);
}
