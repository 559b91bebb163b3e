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
    public int getLayoutResId() {
        return R.layout.yg_sdk_native_ad_style_27;
    }

    @NonNull
    @Override
    public View getRootView() {
        return adView;
    }

    @Override
    public TextView getTitleView() {
        return adView.findViewById(R.id.news_title);
    }

    @Override
    public View getDescView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getSubtitleView() {
        return null;
    }

    @Override
    public TextView getExtraView() {
        return null;
    }

    @Override
    public ImageView getAdTagView() {
        return adView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return adView.findViewById(R.id.news_single_img);
    }

    @Override
    public void renderBanner() {
        showBanner(new BannerImageHolder(getBannerContainer()));
    }
}
