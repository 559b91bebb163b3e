package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 原生广告视图的基类：按 {@link #getLayoutId()} 填充布局，把广告数据（标题、描述、按钮文字、图标、角标、大图）
 * 绑定到子类给出的各个视图上，大图区交给 {@link #setImageHolder(AspectRatioCallback)} 设置的渲染器。
 */
public abstract class BannerViews implements NativeAdLayout {

    private final Context context;

    /** 按 getLayoutId() 填充出的广告布局，放进传入的容器 */
    public final ViewGroup rootView;

    /** 即 rootView：关闭广告时从父视图上移除的视图 */
    public final ViewGroup bannerView;

    private AspectRatioCallback imageHolder;

    public BannerViews(Context context, ViewGroup parent) {
        this.context = context;
        this.rootView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        this.bannerView = rootView;
        if (parent != null) {
            parent.addView(rootView);
        }
        addBannerView();
    }

    /**
     * 设置大图区的渲染器，默认什么都不设置
     */
    public void addBannerView() {
    }

    public void setImageHolder(AspectRatioCallback imageHolder) {
        this.imageHolder = imageHolder;
    }

    @Override
    public void setNativeDate(NativeAdRenderer<?> nativeAd) {
        if (nativeAd == null) {
            return;
        }
        setText(getTitleView(), nativeAd.getAdLabel());
        setText(getPriceText(), nativeAd.getAdCallToAction());
        setText(getActionText(), nativeAd.getAdId());

        ImageView iconImage = getIconImage();
        String iconUrl = nativeAd.getAdImageUrl();
        if (iconImage != null && !TextUtils.isEmpty(iconUrl)) {
            ImageLoader2.getInstance().displayImage(iconUrl, iconImage, ImageLoaderConfigurator.getDefaultOptions());
        }

        ImageView tagImage = getTagImageView();
        int tagRes = nativeAd.getPlaceholderRes();
        if (tagImage != null && tagRes != 0) {
            tagImage.setImageResource(tagRes);
        }

        if (imageHolder != null) {
            imageHolder.onResult(nativeAd);
        }
    }

    private static void setText(TextView textView, String text) {
        if (textView != null && text != null) {
            textView.setText(text);
        }
    }

    @Override
    public void setBannerVisible(boolean visible) {
        ViewGroup container = getBannerContainer();
        if (container != null) {
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setCollapsed(boolean isCollapsed) {
        setBannerVisible(!isCollapsed);
    }

    @Override
    public void setMarqueeVisible(boolean visible) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewGroup> T findContainer() {
        return (T) rootView;
    }

    @NonNull
    @Override
    public View getAdRootView() {
        return rootView;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
