/*
 * Supplies the view lookups that AbstractNativeAdView asks for, all resolved by ID inside the
 * inflated root view of one layout. Most getters run findViewById on each call rather than
 * caching, so they return null if the layout lacks that ID. The banner image holder is attached to
 * the same container returned by getBannerContainer.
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
 * Native ad view built on the yg_sdk_native_ad_style_2 layout.
 */
public class DefaultNativeAdView extends AbstractNativeAdView {

    public DefaultNativeAdView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        // The base class inflates this layout, and every R.id lookup below must exist in it.
        return R.layout.yg_sdk_native_ad_style_2;
    }

    @Override
    public void addBannerView() {
        // Wraps the container from getBannerContainer, so that container must be found before an
        // image holder can be set.
        setImageHolder(new BannerImageHolder(getBannerContainer()));
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public TextView getPriceText() {
        return rootView.findViewById(R.id.ad_subtitle);
    }

    @Override
    public ImageView getLogoImage() {
        // This layout has no logo view, so callers get null here.
        return null;
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getIconImage() {
        return rootView.findViewById(R.id.ad_icon);
    }

    @Override
    public ImageView getTagImageView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @NonNull
    @Override
    public View getActionArea() {
        // The action button doubles as the clickable action area, so both getters resolve the same
        // default_btn view.
        return getActionText();
    }

    @Override
    public TextView getActionText() {
        return rootView.findViewById(R.id.default_btn);
    }

    @Override
    public TextView getDiscountTagView() {
        return rootView.findViewById(R.id.discount_tag);
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        // Marked nullable because a layout without fl_shake_group makes findViewById return null.
        return rootView.findViewById(R.id.fl_shake_group);
    }
}
