/*
 * Maps the BannerView slots for interaction style 3 onto views in its layout, looking each one up
 * from rootView by id on every call. Some slots share or reuse views: the action area and action
 * text are the same button, the price slot uses the title view, and the title slot uses the
 * description view. The layout has no logo, so that slot returns null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionStyle3View extends BannerView {

    public InteractionStyle3View(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public View getCloseButton() {
        // Each getter searches rootView again instead of caching, so callers should keep the
        // result if they need it repeatedly.
        return rootView.findViewById(R.id.naive_interction_ad_close_btn);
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
        return R.layout.yg_sdk_interction_style_3;
    }

    @NonNull
    @Override
    public View getActionArea() {
        return rootView.findViewById(R.id.btn);
    }

    @Override
    public TextView getPriceText() {
        // The price slot is bound to the title id, while getTitleView below uses the des id.
        return rootView.findViewById(R.id.title);
    }

    @Override
    public ImageView getLogoImage() {
        // This layout has no logo view, so callers get null and must handle it.
        return null;
    }

    @Override
    public ImageView getIconImage() {
        return rootView.findViewById(R.id.little_icon);
    }

    @Override
    public TextView getActionText() {
        // Returns the same view as getActionArea.
        return rootView.findViewById(R.id.btn);
    }

    @Override
    public int getImageStyle() {
        return 1;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.des);
    }
}
