/*
 * Binds a single large-image native ad by telling AbstractNativeAdView which views of rootView
 * play each role. The title, ad tag and banner container are looked up by id in layout
 * yg_sdk_native_ad_style_27. The close button, icon, price and action-text getters return null.
 * addBannerView wraps the banner container in a BannerImageHolder and hands it to setImageHolder.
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
 * 单张大图样式
 */
public class NewsSingleImageAdHolder extends AbstractNativeAdView {

    public NewsSingleImageAdHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_27;
    }

    @NonNull
    @Override
    public View getActionArea() {
        // The whole root view is returned, so the entire ad item serves as the action area.
        return rootView;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public View getCloseButton() {
        return null;
    }

    @Override
    public ImageView getIconImage() {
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
    public ImageView getTagImageView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public void addBannerView() {
        // Builds the holder from getBannerContainer, so the news_single_img view must exist in the
        // layout.
        setImageHolder(new BannerImageHolder(getBannerContainer()));
    }
}
