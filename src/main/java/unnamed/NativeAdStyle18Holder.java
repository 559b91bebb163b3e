/*
 * Supplies the views of native ad layout style 18 to AbstractNativeAdView: the layout id, the
 * views it looks up by id in rootView on each call, and null for the close button, logo and icon
 * image, which this layout does not provide.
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
 * 原生广告样式容器 样式类型18
 *
 */
public class NativeAdStyle18Holder extends AbstractNativeAdView {

    public NativeAdStyle18Holder(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public TextView getActionText() {
        // The title view doubles as the action text, so both roles get the same TextView.
        return getTitleView();
    }

    @Override
    public View getCloseButton() {
        return null;
    }

    @Override
    public ImageView getLogoImage() {
        return null;
    }

    @Override
    public TextView getPriceText() {
        return (TextView) rootView.findViewById(R.id.tv_ad_icon_name);
    }

    @Override
    public ImageView getIconImage() {
        return null;
    }

    @Override
    public void addBannerView() {
        // Image loading for this style goes through a BannerImageHolder built on the fl_ad_img
        // container.
        setImageHolder(new BannerImageHolder(getBannerContainer()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_18;
    }

    @Override
    public TextView getTitleView() {
        return (TextView) rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public ImageView getTagImageView() {
        return (ImageView) rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.fl_ad_img);
    }

    @NonNull
    @Override
    public View getActionArea() {
        // The whole root view serves as the action area.
        return rootView;
    }

}
