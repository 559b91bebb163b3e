/*
 * Style 8 native ad view with a large image and a marquee, bound to the yg_sdk_native_ad_style_8
 * layout. Each accessor looks its view up by id in rootView. This layout has no icon, logo or
 * price view, so those accessors return null. The marquee starts hidden and follows
 * setMarqueeVisible.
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
 * 样式8，大图加跑马灯
 */
public class NativeAdStyle8View extends AbstractNativeAdView {

    private final View marqueeView;

    public NativeAdStyle8View(Context context, ViewGroup placeholderContainer) {
        super(context,placeholderContainer);
        // The marquee is hidden only if the layout contains it, and it stays hidden until
        // setMarqueeVisible(true).
        marqueeView = rootView.findViewById(R.id.adMarqueeView);
        if(marqueeView != null) {
            ViewUtils.hide(marqueeView);
        }
    }

    @Override
    public @Nullable
    ViewGroup getShakeContainer() {
        return rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    public TextView getActionText() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public TextView getDiscountTagView() {
        return rootView.findViewById(R.id.discount_tag);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getIconImage() {
        return null;
    }

    @Override
    public ImageView getTagImageView() {
        return rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public ImageView getLogoImage() {
        return null;
    }

    @Override
    public TextView getPriceText() {
        return null;
    }

    @Override
    public void addBannerView() {
        // Wraps the banner container with the one-argument BannerImageHolder; NewsSingleImageView
        // passes an extra true.
        setImageHolder(new BannerImageHolder(getBannerContainer()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_8;
    }

    @NonNull
    @Override
    public View getActionArea() {
        // The action area is the same tv_ad_btn view that getActionText returns, not the whole ad
        // as in NewsSingleImageView.
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public void setMarqueeVisible(boolean visible) {
        // The superclass is told first, then this layout's own marquee view is shown or hidden to
        // match.
        super.setMarqueeVisible(visible);
        if(visible) {
            ViewUtils.show(marqueeView);
        }else {
            ViewUtils.hide(marqueeView);
        }
    }
}
