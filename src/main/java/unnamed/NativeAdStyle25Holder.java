/*
 * Supplies another native ad layout's views to AbstractNativeAdView. It has no marquee, icon,
 * price or action text view, and its close control is the iv_btn view.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeAdStyle25Holder extends AbstractNativeAdView {

    public NativeAdStyle25Holder(Context mContext, ViewGroup container) {
        super(mContext, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_25;
    }

    @Override
    public ImageView getIconImage() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return (TextView) rootView.findViewById(R.id.news_title);
    }

    @Override
    public TextView getPriceText() {
        return null;
    }

    @NonNull
    @Override
    public View getActionArea() {
        // The whole root view is the action area, so a tap anywhere on the ad counts as the
        // action.
        return rootView;
    }

    @Override
    public TextView getActionText() {
        return null;
    }

    @Override
    public ImageView getTagImageView() {
        return (ImageView) rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.iv_btn);
    }

    @Override
    public void addBannerView() {
        Resources resources = rootView.getResources();
        // The banner corner radius comes from a dimension resource already converted to pixels for
        // the current screen density.
        BannerImageHolder bannerImage = new BannerImageHolder(getBannerContainer(), resources.getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner));
        setImageHolder(bannerImage);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.news_single_img);
    }
}
