/*
 * Supplies the style-7 layout for a native ad. getLayoutId names the layout, and each getter looks
 * up one child by id in the base class's rootView. Nothing is cached, so every call searches the
 * tree again, and an id that is absent gives null. getActionArea and getActionText return the same
 * button view, getPriceText returns the icon-name text, and getLogoImage returns null in this
 * style. addBannerView wraps the banner container in a BannerImageHolder and passes it to
 * setImageHolder.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.R;

/**
 * 样式7的view，用于显示原生广告
 */
public class NativeAdStyle7View extends AbstractNativeAdView {
    public NativeAdStyle7View(Context context, ViewGroup container) {
        super(context, container);
    }


    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getTagImageView() {
        return rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_7;
    }

    @NonNull
    @Override
    public View getActionArea() {
        // The same view as getActionText, so click handling and label text share one widget.
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        return rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    public TextView getPriceText() {
        // Returns the icon-name TextView, not a separate price field.
        return rootView.findViewById(R.id.tv_ad_icon_name);
    }

    @Override
    public ImageView getIconImage() {
        return rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public TextView getActionText() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public void addBannerView() {
        final ViewGroup bannerImgC = getBannerContainer();
        // Must run after the layout is inflated into rootView; otherwise getBannerContainer finds
        // no container.
        BannerImageHolder viewHolder = new BannerImageHolder(bannerImgC);
        setImageHolder(viewHolder);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public ImageView getLogoImage() {
        return null;
    }
}
