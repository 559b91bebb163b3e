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
 * 继承自BaseNativeAdView，实现了特定样式的原生广告布局
 */
public class NativeAdStyle19View extends BaseNativeAdView {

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
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ImageView getCoverView() {
        return null;
    }

    @Override
    public TextView getSponsorView() {
        return null;
    }

    @Override
    public View getAdChoicesView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        // 返回标签ImageView作为图标视图
        return contentView.findViewById(R.id.iv_tag);
    }

    @Override
    public @NonNull View getRootView() {
        return contentView;
    }

    @Override
    public TextView getTitleView() {
        return contentView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public TextView getDescriptionView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return contentView.findViewById(R.id.fl_ad_img);
    }

    /**
     * 绑定主图，设置圆角矩形图片处理器
     */
    @Override
    public void bindBanner() {
        int cornerRadius = getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
        setBannerHolder(new BannerImageHolder(getBannerContainer(), cornerRadius));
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
