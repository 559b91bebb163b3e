/*
 * Binds BannerView's view lookups to the views in layout yg_sdk_interction_style_4, each getter
 * resolving its id against rootView on every call. After the base class fills in the native ad
 * data, setNativeDate also hands the ad to the image view returned by getLogoImage through
 * ImageViewTarget.
 */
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
    public View getCloseButton() {
        return rootView.findViewById(R.id.naive_interction_ad_close_btn);
    }

    @Override
    public ImageView getLogoImage() {
        return rootView.findViewById(R.id.banner_2);
    }

    @Override
    public int getImageStyle() {
        return 1;
    }

    @Override
    public ImageView getTagImageView() {
        return rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getTextView() {
        return rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.banner_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_4;
    }

    @Override
    @NonNull
    public View getActionArea() {
        // The same R.id.btn view serves as both the action area and the action text, so the click
        // target and the action label are one widget.
        return rootView.findViewById(R.id.btn);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.title);
    }

    @Override
    public ImageView getIconImage() {
        return rootView.findViewById(R.id.little_icon);
    }

    @Override
    public TextView getActionText() {
        return rootView.findViewById(R.id.btn);
    }

    @Override
    public TextView getPriceText() {
        return rootView.findViewById(R.id.des);
    }

    @Override
    public void setNativeDate(NativeAdRenderer<?> nativeAd) {
        super.setNativeDate(nativeAd);
        ImageView closeImageView = getLogoImage();
        // Guarded because getLogoImage returns whatever findViewById finds, which is null when the
        // layout has no such id.
        if (closeImageView != null) {
            new ImageViewTarget(closeImageView).onResult(nativeAd);
        }
    }
}
