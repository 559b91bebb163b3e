/*
 * Style 23 news-feed ad view with one large image and a title, bound to the
 * yg_sdk_native_ad_style_23 layout. It exposes only the close button, title and image container
 * from rootView. Logo, tag, action text and price accessors return null for this layout.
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
 * 样式23，信息流大图文
 */
public class NewsSingleImageView extends AbstractNativeAdView {

    public NewsSingleImageView(Context context, ViewGroup placeholderContainer) {
        super(context,placeholderContainer);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getLogoImage() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.news_title);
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
        return null;
    }

    @Override
    public TextView getPriceText() {
        return null;
    }

    @Override
    public void addBannerView() {
        // Passes true as the second BannerImageHolder argument, unlike the one-argument form in
        // NativeAdStyle8View.
        setImageHolder(new BannerImageHolder(getBannerContainer(),true));
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_23;
    }

    @NonNull
    @Override
    public View getActionArea() {
        // The whole rootView is the action area, since this layout has no action button.
        return rootView;
    }
}
