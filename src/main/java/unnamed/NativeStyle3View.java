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
        return viewFinder.findViewById(R.id.news_title);
    }

    @Override
    public TextView getInfoView() {
        return viewFinder.findViewById(R.id.news_info);
    }

    @Override
    public ImageView getAdTagView() {
        return viewFinder.findViewById(R.id.ad_tag);
    }

    @Override
    public View getCloseButton() {
        return viewFinder.findViewById(R.id.close_btn);
    }

    @Override
    public void bindBanner() {
        ViewGroup container = getBannerContainer();
        bindImageHolder(new BannerImageHolder(container));
    }

    @Override
    public ViewGroup getBannerContainer() {
        return viewFinder.findViewById(R.id.news_single_img);
    }

    @Override
    public TextView getButtonView() {
        return null;
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @NonNull
    @Override
    public View getClickableView() {
        return getInfoView();
    }
}
