/*
 * Binds a native ad to the yg_sdk_native_ad_style_19 layout. The title comes from tv_ad_title, the
 * icon from iv_tag, the main image goes into fl_ad_img, and the whole root view is the action
 * area. Logo, tag image, action text, close button and price all return null, so none of those
 * views are supplied.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

/**
 * 原生广告样式19视图类
 * 继承自AbstractNativeAdView，实现了特定样式的原生广告布局
 */
public class NativeAdStyle19View extends AbstractNativeAdView {

    /**
     * 构造函数
     * @param context 上下文环境
     * @param rootView 根视图容器
     */
    public NativeAdStyle19View(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    // 重写父类方法，返回该样式下的各种视图组件，部分方法返回null表示不使用该组件

    @Override
    public ImageView getLogoImage() {
        return null;
    }

    @Override
    public ImageView getTagImageView() {
        return null;
    }

    @Override
    public TextView getActionText() {
        return null;
    }

    @Override
    public View getCloseButton() {
        return null;
    }

    /**
     * The icon is found by the iv_tag id, while getTagImageView itself returns null.
     */
    @Override
    public ImageView getIconImage() {
        // 返回标签ImageView作为图标视图
        return rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public @NonNull View getActionArea() {
        // The whole root view is handed over as the action area, which keeps the @NonNull promise.
        return rootView;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public TextView getPriceText() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    /**
     * 绑定主图，设置圆角矩形图片处理器
     */
    @Override
    public void addBannerView() {
        // The corner radius is read in pixels from the yg_sdk_ad_style_15_corner dimen.
        // getBannerContainer must find fl_ad_img in rootView for the holder to have a target.
        int cornerRadius = getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
        setImageHolder(new BannerImageHolder(getBannerContainer(), cornerRadius));
    }

    /**
     * 获取布局资源ID
     * @return 布局资源ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_19;
    }


}
