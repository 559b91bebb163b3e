/*
 * Binds BannerView's view lookups to layout yg_sdk_interction_style_6, which has no logo or tag
 * image, so those two getters return null. addBannerView is emptied, so this style puts nothing
 * into the banner container. setNativeDate lets the base class bind the ad first, then copies the
 * ad's image, label and call-to-action into a second set of views.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionStyle6View extends BannerView {

    public InteractionStyle6View(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.iv_close);
    }

    @Override
    public ImageView getLogoImage() {
        return null;
    }

    @Override
    public ImageView getTagImageView() {
        return null;
    }

    @Override
    public TextView getTextView() {
        return rootView.findViewById(R.id.sceneAdSdk_count_down_close);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_empty_ad_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_6;
    }

    /**
     * Overridden as a no-op, so the base class's banner insertion does not run for this style.
     */
    @Override
    public void addBannerView() {
    }

    @NonNull
    @Override
    public View getActionArea() {
        return rootView.findViewById(R.id.bottom_container);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.title);
    }

    @Override
    public ImageView getIconImage() {
        return rootView.findViewById(R.id.icon);
    }

    @Override
    public TextView getActionText() {
        return rootView.findViewById(R.id.tv_view);
    }

    @Override
    public TextView getPriceText() {
        return rootView.findViewById(R.id.sub_title);
    }

    @Override
    public void setNativeDate(NativeAdRenderer<?> nativeAd) {
        super.setNativeDate(nativeAd);
        // Skipped for a null ad, since every line below reads from nativeAd.
        if (nativeAd != null) {
            // Loads the ad image URL into the small icon through ImageLoader2 with default
            // options; title_2 and sub_title_2 then receive the ad label and the call-to-action
            // text.
            ImageLoader2.getInstance().displayImage(nativeAd.getAdImageUrl(), (ImageView) rootView.findViewById(R.id.iv_app_icon_small), ImageLoaderConfigurator.getDefaultOptions());
            ((TextView) rootView.findViewById(R.id.title_2)).setText(nativeAd.getAdLabel());
            ((TextView) rootView.findViewById(R.id.sub_title_2)).setText(nativeAd.getAdCallToAction());
        }
    }

}
