/*
 * Binds the yg_sdk_interction_style_14 layout to the slots of BannerView. Each getter looks up its
 * view by id in rootView on every call, so nothing is cached and the result depends on the
 * inflated layout. The action area is the same view as the action text, default_btn. The logo,
 * text and subtitle slots return null to mark them as absent. addBannerView wraps the
 * news_single_img container in a BannerImageHolder with two rounded corner values.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionStyle14Holder extends BannerView {
    public InteractionStyle14Holder(Context context, ViewGroup contentView) {
        super(context, contentView);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getTagImageView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_14;
    }

    @NonNull
    @Override
    public View getActionArea() {
        // Returns the same default_btn view as getActionText, so the action area and the action
        // text are one widget.
        return getActionText();
    }

    @Override
    public TextView getPriceText() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public ImageView getIconImage() {
        return rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public TextView getActionText() {
        return rootView.findViewById(R.id.default_btn);
    }

    @Override
    public void addBannerView() {
        Resources resources = rootView.getResources();
        int radius = resources.getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
        // The radius goes to the first two corner arguments and 0 to the last two. A dimension of
        // 12px, for example, gives 12, 12, 0, 0, so only two corners are rounded.
        BannerImageHolder bannerImageHolder = new BannerImageHolder(
                getBannerContainer(),
                radius,
                radius,
                0,
                0
        );
        bannerImageHolder.setImageStyle(1);
        setImageHolder(bannerImageHolder);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.news_info);
    }

    @Override
    public ImageView getLogoImage() {
        return null;
    }

    @Override
    public TextView getTextView() {
        return null;
    }

    public TextView getSubtitleView() {
        return null;
    }

}
