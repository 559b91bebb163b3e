/*
 * Binds the locker-style layout's child views to the getters of AbstractNativeAdView. Each getter
 * calls findViewById on rootView at every call, and the result is null if the id is missing from
 * the inflated layout. getActionArea returns the same button as getActionText. getLogoImage always
 * returns null, so callers must cope with no logo view. addBannerView wraps the banner container
 * in a BannerImageHolder and hands it to setImageHolder.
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
 * 锁屏广告视图类
 * 使用锁屏样式布局的原生广告视图
 */
public class LockerAdView extends AbstractNativeAdView {
    /**
     * 构造函数
     * @param context 上下文环境
     * @param rootLayout 根布局视图
     */
    public LockerAdView(Context context, ViewGroup rootLayout) {
        super(context, rootLayout);
    }

    /**
     * 获取关闭按钮视图
     * @return 关闭按钮视图
     */
    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    /**
     * 获取广告标识视图
     * @return 广告标识图片视图
     */
    @Override
    public ImageView getTagImageView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    /**
     * 获取Banner容器
     * @return Banner容器布局
     */
    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.banner_container);
    }

    /**
     * 获取布局资源ID
     * @return 布局资源ID
     */
    @Override
    public int getLayoutId() {
        // The ids looked up by the other getters must exist in this layout.
        return R.layout.yg_sdk_native_ad_style_locker2;
    }

    /**
     * 获取动作视图
     * @return 动作按钮视图
     */
    @NonNull
    @Override
    public View getActionArea() {
        // The action area is the button itself, so clicks on the area and on the button target one
        // view.
        return getActionText();
    }

    /**
     * 获取标题视图
     * @return 标题文本视图
     */
    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.title);
    }

    /**
     * 获取图标视图
     * @return 图标图片视图
     */
    @Override
    public ImageView getIconImage() {
        return rootView.findViewById(R.id.icon);
    }

    /**
     * 获取动作按钮
     * @return 动作按钮文本视图
     */
    @Override
    public TextView getActionText() {
        return rootView.findViewById(R.id.btn);
    }

    /**
     * 获取媒体视图
     * 锁屏样式下没有媒体视图
     * @return null
     */
    @Override
    public ImageView getLogoImage() {
        return null;
    }

    /**
     * 获取描述视图
     * @return 描述文本视图
     */
    @Override
    public TextView getPriceText() {
        return rootView.findViewById(R.id.des);
    }

    /**
     * 将图片持有者附加到Banner容器
     */
    @Override
    public void addBannerView() {
        // Calls getBannerContainer, so it depends on banner_container existing in the layout.
        setImageHolder(new BannerImageHolder(getBannerContainer()));
    }
}
