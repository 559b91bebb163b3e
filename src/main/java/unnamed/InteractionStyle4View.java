package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionStyle4View extends BannerView {

    public InteractionStyle4View(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.naive_interction_ad_close_btn);
    }

    @Override
    public ImageView getBannerImageView() {
        return rootView.findViewById(R.id.banner_2);
    }

    @Override
    public int getImageStyle() {
        return 1;
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getCountDownView() {
        return rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.banner_container);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yg_sdk_interction_style_4;
    }

    @Override
    @NonNull
    public View getBottomView() {
        return rootView.findViewById(R.id.btn);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.title);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.little_icon);
    }

    @Override
    public TextView getActionView() {
        return rootView.findViewById(R.id.btn);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.des);
    }

    @Override
    public void setNativeDate(NativeAdRenderer<?> nativeAd) {
        super.setNativeDate(nativeAd);
        ImageView closeImageView = getBannerImageView();
        if (closeImageView != null) {
            new ImageViewTarget(closeImageView).onResult(nativeAd);
        }
    }
}
