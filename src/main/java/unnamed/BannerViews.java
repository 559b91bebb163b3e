/*
 * Base for native ad styles. The constructor inflates the style's layout into the given container
 * and lets the style install its image presenter. setNativeDate then fills whichever views the
 * style returns, hands the ad to that presenter, and registers the action area with the ad. A
 * getter that returns null means the style lacks that view, and each fill step skips it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 原生广告视图的基类：在构造时按 {@link #getLayoutId()} 加载布局并放进承载广告的容器，
 * {@link #setNativeDate(NativeAdRenderer)} 把广告的标题、描述、按钮文字、图标、角标和大图填进各样式给出的视图，
 * 并把动作作用区交给广告注册点击。
 */
public abstract class BannerViews implements NativeAdLayout {

    protected final Context context;

    /**
     * 承载广告的外部容器
     */
    protected final ViewGroup bannerView;

    /**
     * 按样式布局加载出的广告根视图
     */
    protected final ViewGroup rootView;

    private AspectRatioCallback imageHolder;

    /**
     * getLayoutId and addBannerView run during this constructor, before subclass fields are set,
     * so overrides must not depend on subclass instance fields.
     */
    public BannerViews(Context context, ViewGroup bannerView) {
        this.context = context;
        this.bannerView = bannerView;
        // Inflating with attachToRoot false and adding the view afterwards gives rootView the
        // container's layout params. A null container leaves rootView detached.
        this.rootView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), bannerView, false);
        if (bannerView != null) {
            bannerView.addView(rootView);
        }
        addBannerView();
    }

    /**
     * 为大图容器设置图片/视频的展示者，由 {@link #addBannerView()} 调用
     */
    public void setImageHolder(AspectRatioCallback imageHolder) {
        this.imageHolder = imageHolder;
    }

    /**
     * 构造时调用：样式在此为 {@link #getBannerContainer()} 设置展示者，没有大图的样式不做事
     */
    public void addBannerView() {
    }

    @Override
    public void setNativeDate(NativeAdRenderer<?> nativeAd) {
        // A null ad leaves every view unchanged.
        if (nativeAd == null) {
            return;
        }

        setText(getTitleView(), nativeAd.getAdLabel());
        setText(getPriceText(), nativeAd.getAdCallToAction());
        setText(getActionText(), nativeAd.getAdId());

        ImageView iconImage = getIconImage();
        // An image loads only when its view exists and its URL is not empty; otherwise the view
        // keeps its previous image.
        if (iconImage != null && !TextUtils.isEmpty(nativeAd.getAdImageUrl())) {
            ImageLoader2.getInstance().displayImage(nativeAd.getAdImageUrl(), iconImage, ImageLoaderConfigurator.getDefaultOptions());
        }

        ImageView logoImage = getLogoImage();
        if (logoImage != null && !TextUtils.isEmpty(nativeAd.getAdBody())) {
            ImageLoader2.getInstance().displayImage(nativeAd.getAdBody(), logoImage, ImageLoaderConfigurator.getDefaultOptions());
        }

        ImageView tagImage = getTagImageView();
        // A value of 0 means no placeholder resource, so the tag image is left alone.
        if (tagImage != null && nativeAd.getPlaceholderRes() != 0) {
            tagImage.setImageResource(nativeAd.getPlaceholderRes());
        }

        TextView discountTag = getDiscountTagView();
        if (discountTag != null) {
            String discount = nativeAd.getAdTitle();
            // An empty value hides the discount tag instead of showing blank text.
            if (TextUtils.isEmpty(discount)) {
                ViewUtils.hide(discountTag);
            } else {
                discountTag.setText(discount);
                ViewUtils.show(discountTag);
            }
        }

        // The presenter gets the ad before renderNativeAd registers the action area.
        if (imageHolder != null) {
            imageHolder.onResult(nativeAd);
        }

        nativeAd.renderNativeAd(rootView, getActionArea());
    }

    private static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    @NonNull
    @Override
    public View getAdRootView() {
        return rootView;
    }

    /**
     * 动作作用区，默认是整个广告根视图
     */
    @NonNull
    @Override
    public View getActionArea() {
        return getAdRootView();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewGroup> T findContainer() {
        // This is an unchecked cast: asking for a type that rootView does not have fails with
        // ClassCastException at the caller.
        return (T) rootView;
    }

    @Override
    public void setCollapsed(boolean isCollapsed) {
        // Collapsing uses GONE, so the whole root takes no layout space.
        rootView.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setBannerVisible(boolean visible) {
        ViewGroup bannerContainer = getBannerContainer();
        if (bannerContainer != null) {
            bannerContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 跑马灯效果的显示开关，带跑马灯的样式覆写
     */
    @Override
    public void setMarqueeVisible(boolean visible) {
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ImageView getLogoImage() {
        return null;
    }

    @Override
    public ImageView getIconImage() {
        return null;
    }

    @Override
    public ImageView getTagImageView() {
        return null;
    }

    /**
     * 优惠标签，样式有则返回
     */
    public TextView getDiscountTagView() {
        return null;
    }

    /**
     * 摇一摇互动的容器，样式有则返回
     */
    @Nullable
    public ViewGroup getShakeContainer() {
        return null;
    }
}
