/*
 * Binds the base native ad view's hooks to views in the style 15 layout. Title, button and price
 * are found by id in rootView. Logo, icon and close button are reported as absent. The banner
 * container gets a BannerImageHolder with rounded corners.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeAdStyle15View extends AbstractNativeAdView {

    public NativeAdStyle15View(Context context, ViewGroup root) {
        super(context, root);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_15;
    }

    @Override
    public ViewGroup getBannerContainer() {
        // findViewById returns null if the inflated layout lacks this id.
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public ImageView getLogoImage() {
        // 不处理
        return null;
    }

    @Override
    public ImageView getIconImage() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public TextView getActionText() {
        return rootView.findViewById(R.id.tv_btn);
    }

    @NonNull
    @Override
    public View getActionArea() {
        // The clickable action area is the same view as the button text, not a separate container.
        return getActionText();
    }

    @Override
    public void addBannerView() {
        // 应用圆角到横幅容器
        ViewGroup bannerContainer = getBannerContainer();
        // getDimensionPixelSize converts the dimension to whole pixels for the current screen
        // density.
        int cornerPx = getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
        setImageHolder(new BannerImageHolder(bannerContainer, cornerPx));
    }

    @Override
    public TextView getPriceText() {
        // The price is written into the layout's news info text.
        return rootView.findViewById(R.id.news_info);
    }

    @Override
    public View getCloseButton() {
        return null;
    }
}
