/*
 * Fills in the style-six native ad layout for AbstractNativeAdView: getLayoutId names the layout
 * resource, and each view getter looks up its widget in rootView by id, so those getters only work
 * once rootView holds that inflated layout. The action area is the action text view itself,
 * addBannerView wraps the banner container in a BannerImageHolder, and no logo image is supplied.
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
 * 样式#6布局
 */
public class NativeAdStyle6 extends AbstractNativeAdView {
    public NativeAdStyle6(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getTagImageView() {
        return (ImageView) rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_6;
    }

    @NonNull
    @Override
    public View getActionArea() {
        // The clickable action area and the action text are the same view.
        return getActionText();
    }

    @Override
    public TextView getTitleView() {
        return (TextView) rootView.findViewById(R.id.ad_title);
    }

    @Override
    public ImageView getIconImage() {
        return (ImageView) rootView.findViewById(R.id.icon_img);
    }

    @Override
    public TextView getActionText() {
        return (TextView) rootView.findViewById(R.id.btn);
    }

    @Override
    public void addBannerView() {
        setImageHolder(new BannerImageHolder(getBannerContainer()));
    }

    @Override
    public TextView getPriceText() {
        return (TextView) rootView.findViewById(R.id.des_tv);
    }

    @Override
    public ImageView getLogoImage() {
        // Always null, so this style supplies no logo view.
        return null;
    }
}
