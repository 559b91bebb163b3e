/*
 * Native ad view variant whose layout exposes only an icon. The whole root view serves as the
 * click area, every other slot getter returns null, and addBannerView does nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeAdStyle24View extends AbstractNativeAdView {
    public NativeAdStyle24View(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_24;
    }

    @NonNull
    @Override
    public View getActionArea() {
        // The entire inflated root acts as the action area, which satisfies the @NonNull contract
        // without a dedicated button.
        return rootView;
    }

    @Override
    public ImageView getLogoImage() {
        // Callers must handle null from this and the other slot getters that return null, because
        // this layout supplies no such views.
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
    public ImageView getIconImage() {
        // The icon is the only child looked up by id, so R.layout.yg_sdk_native_ad_style_24 must
        // contain iv_ad_icon or this returns null.
        return rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public ImageView getTagImageView() {
        return null;
    }

    @Override
    public View getCloseButton() {
        return null;
    }

    /**
     * Does nothing, and getBannerContainer returns null, so no banner is attached for this style.
     */
    @Override
    public void addBannerView() {

    }

    @Override
    public TextView getActionText() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return null;
    }
}
