/*
 * Binds the style-21 native ad layout to AbstractNativeAdView's slots: the title comes from
 * sceneadsdk_default_ad_title, the action text from default_btn, and the banner from
 * news_single_img, which addBannerView wraps in a BannerImageHolder. Price text, tag image, icon,
 * logo and close button return null, so this style has no close control of its own.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeStyle21View extends AbstractNativeAdView {

    public NativeStyle21View(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_21;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public TextView getPriceText() {
        return null;
    }

    @Override
    public ImageView getTagImageView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public TextView getActionText() {
        return rootView.findViewById(R.id.default_btn);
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
    public View getCloseButton() {
        return null;
    }

    @NonNull
    @Override
    public View getActionArea() {
        return getActionText();
    }

    @Override
    public void addBannerView() {
        ViewGroup container = getBannerContainer();
        setImageHolder(new BannerImageHolder(container));
    }
}
