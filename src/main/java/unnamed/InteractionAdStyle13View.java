/*
 * Binds interaction ad style 13 to its layout resource and gives BannerView each view it asks for
 * by looking up ids in rootView. There is no logo and no plain text view: those two hooks return
 * null. addBannerView runs the superclass setup first and then sizes a status-bar placeholder view
 * to the device's status bar height.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

/**
 * 用于实现互动广告的样式:13
 */
public class InteractionAdStyle13View extends BannerView {

    public InteractionAdStyle13View(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_13;
    }

    @Override
    public TextView getTitleView() {
        // The title id in this layout is the one used for the title view.
        return rootView.findViewById(R.id.naive_interction_title_tv);
    }

    @Override
    public TextView getPriceText() {
        // The subtitle view is returned where BannerView asks for a price text.
        return rootView.findViewById(R.id.naive_interction_subTitle_tv);
    }

    @Override
    public ImageView getIconImage() {
        return rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public ImageView getLogoImage() {
        // This layout has no logo image, so null is returned.
        return null;
    }

    @NonNull
    @Override
    public View getActionArea() {
        // Declared non-null: the layout must contain the click button id.
        return rootView.findViewById(R.id.naive_interction_ad_click_btn);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.naive_interction_ad_close_btn);
    }

    @Override
    public ImageView getTagImageView() {
        return rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public int getImageStyle() {
        // Image style 1 is the value BannerView receives for this layout.
        return 1;
    }

    @Override
    public void addBannerView() {
        super.addBannerView();
        // The placeholder only exists after super.addBannerView has set up rootView, which is why
        // this lookup comes after that call.
        View statusBar = rootView.findViewById(R.id.tv_status_bar);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // The height is set on the existing LayoutParams object, so content below the placeholder
        // starts under the status bar.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getContext().getResources());
    }


    @Override
    public TextView getActionText() {
        return rootView.findViewById(R.id.tv_action_text);
    }

    @Override
    public TextView getTextView() {
        // This style has no extra text view, so null is returned.
        return null;
    }

}
