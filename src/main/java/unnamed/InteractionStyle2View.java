/*
 * Maps the slots that BannerView asks for onto view ids in the style-2 interstitial layout. Each
 * view is looked up again in rootView on every call.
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
 * 插屏广告[样式2]：倒计时、大图、图标、标题、描述与按钮。
 */
public class InteractionStyle2View extends BannerView {

    public InteractionStyle2View(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_2;
    }

    @Override
    public TextView getTextView() {
        return rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    /**
     * This style has no logo view, so callers get null here.
     */
    @Override
    public ImageView getLogoImage() {
        return null;
    }

    @Override
    public ImageView getIconImage() {
        return rootView.findViewById(R.id.ad_icon);
    }

    @Override
    public ImageView getTagImageView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.ad_title);
    }

    /**
     * The price slot is filled by the ad description view.
     */
    @Override
    public TextView getPriceText() {
        return rootView.findViewById(R.id.ad_des);
    }

    @Override
    public TextView getActionText() {
        return rootView.findViewById(R.id.ad_btn);
    }

    /**
     * The action area is the same button as the action text, so the clickable area is just that
     * button. Because the method is annotated non-null, the layout must contain ad_btn.
     */
    @NonNull
    @Override
    public View getActionArea() {
        return rootView.findViewById(R.id.ad_btn);
    }
}
