/*
 * Maps the view accessors of AbstractNativeAdView onto views of the yg_sdk_native_ad_style_2
 * layout, looking each one up by id in rootView on every call instead of caching it. Title, close
 * button, tag image, action button and banner container come from the layout, while the price,
 * icon and logo accessors return null. addBannerView wraps the banner container in a
 * BannerImageHolder.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeAdStyleTwoView extends AbstractNativeAdView {

    public NativeAdStyleTwoView(Context context, ViewGroup parentView) {
        super(context, parentView);
        throw new IllegalStateException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getTagImageView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_2;
    }

    @NonNull
    @Override
    public View getActionArea() {
        // Reuses the default_btn lookup, so the clickable action area and the action text are the
        // same view.
        return getActionText();
    }

    @Override
    public TextView getPriceText() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ImageView getIconImage() {
        return null;
    }

    @Override
    public ImageView getLogoImage() {
        return null;
    }

    @Override
    public TextView getActionText() {
        return rootView.findViewById(R.id.default_btn);
    }

    @Override
    public void addBannerView() {
        setImageHolder(new BannerImageHolder(getBannerContainer()));
    }
}
