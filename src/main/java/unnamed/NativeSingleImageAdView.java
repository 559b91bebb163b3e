/*
 * Native ad view that shows a single image. It supplies its layout id and the banner container
 * inside that layout, and returns null for the close button, logo, icon, title, price and action
 * text. The whole root view is the action area. addBannerView places a BannerImageHolder on the
 * banner container, with a corner radius taken from a dimension resource.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeSingleImageAdView extends AbstractNativeAdView {

    public NativeSingleImageAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public View getCloseButton() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_26;
    }

    /**
     * Returns the whole root view, so unlike the other view getters here it is never null.
     */
    @NonNull
    @Override
    public View getActionArea() {
        return rootView;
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
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getPriceText() {
        return null;
    }

    @Override
    public TextView getActionText() {
        return null;
    }

    @Override
    public void addBannerView() {
        // The corner radius is read in pixels from the style dimension, and the container comes
        // from getBannerContainer.
        BannerImageHolder mBannerImageHolder = new BannerImageHolder(getBannerContainer(),
                rootView.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner));
        setImageHolder(mBannerImageHolder);
    }
}
