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
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yg_sdk_native_ad_style_2;
    }

    @NonNull
    @Override
    public View getActionView() {
        return getDefaultButton();
    }

    @Override
    public TextView getDescriptionView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getCoverView() {
        return null;
    }

    @Override
    public TextView getDefaultButton() {
        return rootView.findViewById(R.id.default_btn);
    }

    @Override
    public void bindBannerContainer() {
        setImageHolder(new BannerImageHolder(getBannerContainer()));
    }
}
