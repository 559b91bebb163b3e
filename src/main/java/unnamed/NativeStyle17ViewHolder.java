/*
 * Binds native ad style 17 to its layout and finds its views by id on each call, handing them to
 * AbstractNativeAdView. The whole root view serves as the action area. This style supplies no
 * action text, close button, icon or logo, and returns null for each.
 */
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
    public View getActionArea() {
        return this.rootView;
    }

    @Override
    public ViewGroup getBannerContainer() {
        // The container is looked up on every call, so addBannerView and other callers get it from
        // the current root view.
        return (ViewGroup) this.rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public ImageView getTagImageView() {
        return (ImageView) this.rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getTitleView() {
        return (TextView) this.rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public TextView getPriceText() {
        return (TextView) this.rootView.findViewById(R.id.ad_subtitle);
    }

    @Override
    public TextView getActionText() {
        return null;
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
    public ImageView getLogoImage() {
        return null;
    }

    @Override
    @Nullable
    public ViewGroup getShakeContainer() {
        return (ViewGroup) this.rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    public void addBannerView() {
        // The banner image holder wraps the container returned by getBannerContainer and is passed
        // to setImageHolder.
        setImageHolder(new BannerImageHolder(getBannerContainer()));
    }
}
