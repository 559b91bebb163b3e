/*
 * Builds a BannerView subclass from a fixed layout, supplying the base class with its action
 * button, countdown text, close button, price text and container through overrides. The
 * constructor finds three views and starts an endless pulse on the bottom button.
 * initClickListener installs CountdownUpdater on the countdown text: each positive count rewrites
 * the text, while zero or less swaps the countdown title row for the scene title image.
 * setNativeDate shows the renderer's ad id as the button text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionAdView2 extends BannerView {
    private TextView bottomButton;
    private LinearLayout countdownTitleLayout;
    private ImageView sceneTitleImage;

    /**
     * The lookups run right after super, so the superclass constructor must already have set
     * rootView.
     */
    public InteractionAdView2(Context context, ViewGroup container) {
        super(context, container);
        bottomButton = (TextView) rootView.findViewById(R.id.bottom_btn);
        countdownTitleLayout = (LinearLayout) rootView.findViewById(R.id.ll_countdown_title);
        sceneTitleImage = (ImageView) rootView.findViewById(R.id.scene_title_iv);
        // Scales from 90% to 100% about the centre over 200 ms, then reverses forever, giving a
        // 400 ms pulse.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);
        bottomButton.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_12;
    }

    @Override
    public int getImageStyle() {
        return 1;
    }

    @Override
    public void initClickListener() {
        setListener(new CountdownUpdater(getTextView()));
    }

    @NonNull
    @Override
    public View getActionArea() {
        return bottomButton;
    }

    /**
     * This view supplies no icon, title or logo, so these getters return null.
     */
    @Override
    public ImageView getIconImage() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    /**
     * Looks up the same id as bottomButton again instead of returning the field.
     */
    @Override
    public TextView getActionText() {
        return (TextView) rootView.findViewById(R.id.bottom_btn);
    }

    @Override
    public ImageView getTagImageView() {
        return (ImageView) rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getTextView() {
        return (TextView) rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getPriceText() {
        return (TextView) rootView.findViewById(R.id.sceneadsdk_sub_title);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public ImageView getLogoImage() {
        return null;
    }

    @Override
    public void setNativeDate(NativeAdRenderer<?> renderer) {
        // The superclass receives the renderer even when it is null; only the button text update
        // is skipped.
        super.setNativeDate(renderer);
        if (renderer != null) {
            bottomButton.setText(renderer.getAdId());
        }
    }

    /**
     * Non-static so it can reach the outer title views; the text view comes through
     * WeakTextHolder.
     */
    public class CountdownUpdater extends WeakTextHolder {
        public CountdownUpdater(TextView textView) {
            super(textView);
        }

        @Override
        public void onResult(int count) {
            TextView textView = getView();
            // getView may return null, in which case the update is dropped.
            if (textView != null) {
                // Once the titles have been swapped, a later positive count only updates the text
                // and does not swap them back.
                if(count > 0){
                    textView.setText(String.format(StringDecoder.decode(new byte[]{},
                            new byte[]{}), count));
                }else {
                    countdownTitleLayout.setVisibility(View.GONE);
                    sceneTitleImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
