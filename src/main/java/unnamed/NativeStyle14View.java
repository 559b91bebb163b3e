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
    public TextView getInfoView() {
        return viewFinder.findViewById(R.id.news_title);
    }

    @Override
    public ImageView getAdTagView() {
        return null;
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

    @Override
    public View getCloseButton() {
        return viewFinder.findViewById(R.id.close_btn);
    }

    @NonNull
    @Override
    public View getClickableView() {
        return viewFinder.findViewById(R.id.news_info);
    }

    @Override
    public void bindBanner() {
        ViewGroup container = getBannerContainer();
        bindImageHolder(new BannerImageHolder(container));
    }
}
