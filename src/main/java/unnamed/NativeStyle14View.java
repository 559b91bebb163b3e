/*
 * Binds the style-14 native ad layout to the slots AbstractNativeAdView asks for. The news_title
 * view is returned as the price text rather than the title, news_info serves as the action area,
 * and close_btn is the close button. Title, tag image, action text and icon return null.
 * addBannerView wraps the news_single_img container in a BannerImageHolder.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeStyle14View extends AbstractNativeAdView {

    public NativeStyle14View(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_14;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getPriceText() {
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
    public ImageView getIconImage() {
        return null;
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @NonNull
    @Override
    public View getActionArea() {
        return rootView.findViewById(R.id.news_info);
    }

    @Override
    public void addBannerView() {
        ViewGroup container = getBannerContainer();
        setImageHolder(new BannerImageHolder(container));
    }
}
