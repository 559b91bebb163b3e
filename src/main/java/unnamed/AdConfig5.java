/*
 * Mutable holder that pairs a host-supplied layout with the views inside it that ad data is
 * written into. Every field is set and read through plain accessors with no checks. Any view can
 * be null until the host sets it, so whoever fills the views must handle a missing one. bannerType
 * is stored as given: any int is accepted, and only the value 1 has a meaning described for it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

/**
 * 宿主自定义的广告样式：宿主给出布局与其中各个视图，SDK 把广告数据填进去（见 {@link BannerHolder}）。
 * bannerType 为 1 时大图区走宿主容器的图片渲染，否则走默认样式。
 */
public class AdConfig5 {

    private int bannerType;
    private String adLayout;
    @LayoutRes
    private int layoutId;
    /**
     * Views are stored by reference, not copied. While this object is alive it keeps these views
     * alive, and with them the Context they hold.
     */
    private ViewGroup container;
    private View adView;
    private View adRootView;
    private ImageView mainImage;
    private ImageView coverImage;
    private ImageView iconImage;
    private TextView titleText;
    private TextView actionText;
    private TextView ctaView;

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public void setAdLayout(String adLayout) {
        this.adLayout = adLayout;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public View getAdRootView() {
        return adRootView;
    }

    public void setAdRootView(View adRootView) {
        this.adRootView = adRootView;
    }

    public ImageView getMainImage() {
        return mainImage;
    }

    public void setMainImage(ImageView mainImage) {
        this.mainImage = mainImage;
    }

    public ImageView getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(ImageView coverImage) {
        this.coverImage = coverImage;
    }

    public ImageView getIconImage() {
        return iconImage;
    }

    public void setIconImage(ImageView iconImage) {
        this.iconImage = iconImage;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public void setTitleText(TextView titleText) {
        this.titleText = titleText;
    }

    public TextView getActionText() {
        return actionText;
    }

    public void setActionText(TextView actionText) {
        this.actionText = actionText;
    }

    public TextView getCtaView() {
        return ctaView;
    }

    public void setCtaView(TextView ctaView) {
        this.ctaView = ctaView;
    }
}
