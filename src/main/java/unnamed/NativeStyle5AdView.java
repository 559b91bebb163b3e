/*
 * Binds the slots of native ad template 5 to views in its layout, looking each up from rootView by
 * id on every call. addBannerView installs a BannerImageHolder over the image container returned
 * by getBannerContainer. The action area and action text share one view, and there is no logo
 * slot.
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

/**
 * 第五套信息流广告模板（图片格式）.
 */
public class NativeStyle5AdView extends AbstractNativeAdView {

    public NativeStyle5AdView(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

        @Override
        public View getCloseButton() {
            return rootView.findViewById(R.id.close_btn);
        }

        @Override
        public ImageView getTagImageView() {
            return rootView.findViewById(R.id.iv_tag);
        }

        @Override
        public ViewGroup getBannerContainer() {
            return rootView.findViewById(R.id.fl_ad_img);
        }


    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_5;
    }

    @NonNull
    @Override
    public View getActionArea() {
        // Returns the same view as getActionText, so clicks and button text use one view.
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        // Marked Nullable, so callers must handle a null shake container.
        return rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    public TextView getPriceText() {
        // The price slot shows the icon-name text view.
        return rootView.findViewById(R.id.tv_ad_icon_name);
    }

    @Override
    public ImageView getIconImage() {
        return rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public TextView getActionText() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public void addBannerView() {
        // The holder is built on whatever getBannerContainer returns, so the container id must
        // exist in the inflated layout.
        setImageHolder(new BannerImageHolder(getBannerContainer()));
    }


    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public ImageView getLogoImage() {
        // No logo in this template; callers get null.
        return null;
    }
}
