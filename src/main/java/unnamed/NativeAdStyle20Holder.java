/*
 * Binds one native ad layout by supplying its layout id and looking up its views inside rootView.
 * The close button, banner container and icon come from ids in that layout, and the whole root
 * serves as the action area. Logo, tag, title, price and action text are reported as null. The
 * banner uses a rounded image holder whose corner radius is read from a dimension resource.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeAdStyle20Holder extends AbstractNativeAdView {
    public NativeAdStyle20Holder(Context context,ViewGroup container) {
        super(context,container);
    }

    @Override
    public View getCloseButton() {
        // findViewById returns null when the id is absent from the inflated layout.
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_20;
    }

    @NonNull
    @Override
    public View getActionArea() {
        // Returns the entire root so the whole ad card acts as the action area.
        return rootView;
    }

    @Override
    public ImageView getIconImage() {
        return rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public void addBannerView() {
        // 获取 dp 转 px 的转换值
        int radiusPx = getContext().getResources().getDimensionPixelSize(
                R.dimen.yg_sdk_ad_style_15_corner );
        // getDimensionPixelSize converts the dimension to whole pixels before it is passed as the
        // corner radius for the banner image holder.
        setImageHolder(new BannerImageHolder(getBannerContainer(), radiusPx));
    }

    @Override
    public ImageView getLogoImage() {
        // This style reports no logo view.
        return null;
    }

    @Override
    public ImageView getTagImageView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getPriceText() {
        return null;
    }

    @Override
    public TextView getActionText() {
        return null;
    }
}
