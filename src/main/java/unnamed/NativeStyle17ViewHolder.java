package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.R;

public class NativeStyle17ViewHolder extends AbstractNativeAdView {
    public NativeStyle17ViewHolder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_17;
    }

    @Override
    @NonNull
    public View getRootView() {
        return this.rootView;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) this.rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public ImageView getAdTagView() {
        return (ImageView) this.rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getTitleView() {
        return (TextView) this.rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public TextView getSubtitleView() {
        return (TextView) this.rootView.findViewById(R.id.ad_subtitle);
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public View getCtaView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @Override
    @Nullable
    public ViewGroup getShakeContainer() {
        return (ViewGroup) this.rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    public void bindContainer() {
        setBannerHolder(new BannerImageHolder(getBannerContainer()));
    }
}
