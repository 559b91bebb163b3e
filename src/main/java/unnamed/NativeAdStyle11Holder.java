/*
 * Supplies the child views of one native ad layout to AbstractNativeAdView by looking up ids in
 * rootView. The superclass constructor must already have set rootView when the body runs. An
 * optional marquee view is styled from an int style and starts hidden; setMarqueeVisible later
 * shows or hides it. Icon, price and logo return null, and the single button serves as both action
 * area and action text.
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
import com.talratra.guang.pack.view.AdMarqueeView;

public class NativeAdStyle11Holder extends AbstractNativeAdView {
    private final View adMarqueeView;

    public NativeAdStyle11Holder(Context mContext, ViewGroup container, int adMarqueeViewStyle) {
        super(mContext, container);
        adMarqueeView = rootView.findViewById(R.id.adMarqueeView);
        // The layout may lack the marquee view, so styling only happens when the lookup found it.
        if (adMarqueeView != null){
            ((AdMarqueeView) adMarqueeView).setAdMarqueeViewStyle(adMarqueeViewStyle);
            // Style 2 sets two equal colours. Style 3 sets two three-colour arrays. Any other
            // value keeps the view's own colours.
            if (adMarqueeViewStyle == 2){
                ((AdMarqueeView) adMarqueeView).setColors(new int[]{0xFFFFCC00, 0xFFFFCC00});
            } else if (adMarqueeViewStyle == 3){
                ((AdMarqueeView) adMarqueeView).setMultiColors(
                        new int[]{0xFFFF639F, 0xFFF74DFF, 0xFF9471FD},
                        new int[]{0xFFA4F4AB, 0xFFF3FF32, 0xFFFFA85F}
                );
            }
            // Stays hidden until setMarqueeVisible(true) is called.
            ViewUtils.hide(adMarqueeView);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_11;
    }

    @Override
    public ImageView getIconImage() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return (TextView) rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public TextView getPriceText() {
        return null;
    }

    @NonNull
    @Override
    public View getActionArea() {
        // Returns the same view as getActionText, so the clickable area and the label are one
        // button.
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public TextView getActionText() {
        return (TextView) rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ImageView getTagImageView() {
        return (ImageView) rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public void addBannerView() {
        // Banner images go into the fl_ad_img container, using BannerImageHolder's single-argument
        // constructor.
        setImageHolder(new BannerImageHolder(getBannerContainer()));
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        return (ViewGroup) rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    public ImageView getLogoImage() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public void setMarqueeVisible(boolean visible) {
        // The superclass runs first, then the marquee visibility follows the flag.
        super.setMarqueeVisible(visible);
        if (visible) {
            ViewUtils.show(adMarqueeView);
        } else {
            ViewUtils.hide(adMarqueeView);
        }
    }
}
