/*
 * Interstitial banner view whose layout supplies the close button, tag, countdown text, title,
 * icon, button and subtitle views, each looked up by id from rootView. The bottom button is the
 * action area; it pulses continuously and shows the renderer's ad id as its text. There is no logo
 * image.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionStyle10View extends BannerView {
    private final TextView bottomBtn;

    /**
     * rootView is used right after super, so the superclass constructor must already have inflated
     * the layout named by getLayoutId.
     */
    public InteractionStyle10View(Context context, ViewGroup parent) {
        super(context, parent);
        this.bottomBtn = rootView.findViewById(R.id.bottom_btn);

        // Scales from 90% to 105% about the view's centre over 200 ms, then reverses and repeats
        // forever, which gives a steady pulse between those sizes.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f,
                1.05f,
                0.9f,
                1.05f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200L);
        bottomBtn.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    /**
     * Each getter calls findViewById again on every call rather than caching, so it returns null
     * if the layout lacks that id.
     */
    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getTagImageView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getTextView() {
        return rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_10;
    }

    @NonNull
    @Override
    public View getActionArea() {
        return bottomBtn;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ImageView getIconImage() {
        return rootView.findViewById(R.id.ad_icon);
    }

    @Override
    public TextView getActionText() {
        return rootView.findViewById(R.id.default_btn);
    }

    @Override
    public TextView getPriceText() {
        return rootView.findViewById(R.id.ad_subtitle);
    }

    @Override
    public ImageView getLogoImage() {
        return null;
    }

    @Override
    public int getImageStyle() {
        return 1;
    }

    @Override
    public void setNativeDate(NativeAdRenderer<?> nativeAdRenderer) {
        super.setNativeDate(nativeAdRenderer);
        if (nativeAdRenderer != null) {
            // The button text is set only for a non-null renderer; the base class receives the
            // renderer in either case.
            bottomBtn.setText(nativeAdRenderer.getAdId());
        }
    }
}
