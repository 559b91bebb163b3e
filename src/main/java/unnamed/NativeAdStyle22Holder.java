/*
 * Supplies the views for one native ad layout style. The icon and close button are looked up in
 * the inflated root, and the root itself serves as both the action area and the banner container.
 * Logo, tag, price, title and action text are not provided, so callers get null for those.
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
 * 原生广告样式22
 **/
public class NativeAdStyle22Holder extends AbstractNativeAdView {

    public NativeAdStyle22Holder(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_22;
    }

    @Override
    public @NonNull
    View getActionArea() {
        // Returning the whole root makes the entire ad the action area.
        return rootView;
    }

    @Override
    public ImageView getLogoImage() {
        // Null here and in the other getters below means this layout has no such view, so callers
        // must handle null.
        return null;
    }

    @Override
    public ImageView getIconImage() {
        return rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public ImageView getTagImageView() {
        return null;
    }

    @Override
    public TextView getPriceText() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getActionText() {
        return null;
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView;
    }

    /**
     * Left empty: the banner container is the root, and nothing is added to it.
     */
    @Override
    public void addBannerView() {

    }
}
