/*
 * Binds the style-3 native ad layout to AbstractNativeAdView's slots: news_title is the title,
 * news_info the price text, ad_tag the tag image and close_btn the close button. Action text and
 * icon return null. addBannerView wraps the news_single_img container in a BannerImageHolder.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeStyle3View extends AbstractNativeAdView {

    public NativeStyle3View(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_3;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public TextView getPriceText() {
        return rootView.findViewById(R.id.news_info);
    }

    @Override
    public ImageView getTagImageView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public void addBannerView() {
        ViewGroup container = getBannerContainer();
        setImageHolder(new BannerImageHolder(container));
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
    public ImageView getIconImage() {
        return null;
    }

    @NonNull
    @Override
    public View getActionArea() {
        return getPriceText();
    }
}
