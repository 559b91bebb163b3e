/*
 * Interaction-ad banner variant that fills the BannerView hooks with views looked up by id in
 * rootView and adds looping animations. The constructor spins the light background forever and
 * pulses the ad button, which is also returned as the action area. initClickListener attaches a
 * CountdownTextUpdater bound to the countdown text, and each result it receives rewrites that
 * text, hiding it once the result goes negative. The logo, icon, price and action-text hooks
 * return null.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionAdView3 extends BannerView {
    private TextView adButton;

    public InteractionAdView3(Context context, ViewGroup adRootContainer) {
        super(context, adRootContainer);
        View lightBg = rootView.findViewById(R.id.light_bg);
        if (lightBg != null) {
            // Pivots at 0.5 of the view's own width and height, so the background turns about its
            // centre, one full turn every 3000 ms.
            RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(3000);
            // -1 is Animation.INFINITE, so the spin never stops.
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            lightBg.startAnimation(rotateAnimation);
        }

        adButton = (TextView) rootView.findViewById(R.id.ad_btn);
        if (adButton != null) {
            // Scales both axes from 70% to 105% about the button's centre; with REVERSE each
            // repeat plays backwards, so the button grows then shrinks, 200 ms each way, forever.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.05f, 0.7f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
            scaleAnimation.setRepeatCount(-1);
            scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleAnimation.setDuration(200);
            adButton.setAnimation(scaleAnimation);
            scaleAnimation.start();
        }
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getTagImageView() {
        return (ImageView) rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getTextView() {
        return (TextView) rootView.findViewById(R.id.countdown_tv);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.banner_container);
    }

    @Override
    public void initClickListener() {
        // Binds the updater to the countdown view found now; countdown values then arrive through
        // its onResult.
        setListener(new CountdownTextUpdater(getTextView()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_7;
    }

    @Override
    @NonNull
    public View getActionArea() {
        return adButton;
    }

    @Override
    public TextView getTitleView() {
        return (TextView) rootView.findViewById(R.id.ad_des);
    }

    @Override
    public ImageView getLogoImage() {
        return null;
    }

    @Override
    public ImageView getIconImage() {
        return null;
    }

    @Override
    public int getImageStyle() {
        return 1;
    }

    @Override
    public TextView getPriceText() {
        return null;
    }

    @Override
    public TextView getActionText() {
        return null;
    }

    /**
     * Writes countdown values into a TextView held through WeakTextHolder.
     */
    public static class CountdownTextUpdater extends WeakTextHolder {
        public CountdownTextUpdater(TextView weakTarget) {
            super(weakTarget);
        }

        @Override
        public void onResult(int result1) {
            // getView may return null, so the text is written only when a view comes back.
            TextView target = getView();
            if (target != null) {
                // Formats the value into a decoded HTML template and renders it as styled text
                // through Html.fromHtml.
                target.setText(Html.fromHtml(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), result1)));
            }
            if (result1 < 0) {
                ViewUtils.hide(target);
            }
        }
    }
}
