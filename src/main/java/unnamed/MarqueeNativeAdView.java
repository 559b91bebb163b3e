/*
 * Native ad layout that maps each slot of the abstract ad view to a view looked up by id in its
 * own layout. It also styles a marquee view once at construction and shows or hides it on request.
 * Every getter searches rootView on each call; only the marquee view is cached in a field.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;
import com.talratra.guang.pack.view.AdMarqueeView;

public class MarqueeNativeAdView extends AbstractNativeAdView {
    /**
     * Field initializers run right after the superclass constructor returns, so this relies on
     * rootView being set there; it stays null when the layout has no such id.
     */
    private final View adMarqueeView = rootView.findViewById(R.id.adMarqueeView);

    public MarqueeNativeAdView(Context context, ViewGroup interactContainerWrapper) {
        super(context, interactContainerWrapper);
        // The null check covers layouts without the marquee; when present, the view is cast and
        // assumed to be an AdMarqueeView.
        if (adMarqueeView != null) {
            AdMarqueeView adMarqueeView = (AdMarqueeView) this.adMarqueeView;
            adMarqueeView.setAdMarqueeViewStyle(3);
            // Passes two three-entry arrays of color ints; they are applied once and never changed
            // later in this class.
            adMarqueeView.setMultiColors(new int[]{-12919553, -569857, -11927743}, new int[]{-42663, -786638, -11796484});
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_28;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public TextView getPriceText() {
        return rootView.findViewById(R.id.tv_ad_desc);
    }

    @Override
    public TextView getActionText() {
        // The same view also serves as the action area below.
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ImageView getIconImage() {
        return rootView.findViewById(R.id.tv_ad_icon);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public void addBannerView() {
    }

    @Override
    public ImageView getTagImageView() {
        return rootView.findViewById(R.id.iv_tag);
    }

    @NonNull
    @Override
    public View getActionArea() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ImageView getLogoImage() {
        // This layout supplies no logo view, so callers receive null.
        return null;
    }

    @Override
    public void setMarqueeVisible(boolean visible) {
        // The superclass runs first, then this class toggles its cached marquee view.
        super.setMarqueeVisible(visible);
        if (visible) {
            ViewUtils.show(adMarqueeView);
        } else {
            ViewUtils.hide(adMarqueeView);
        }
    }
}
