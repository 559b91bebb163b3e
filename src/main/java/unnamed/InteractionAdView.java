/*
 * Renders a native ad layout by telling the BannerView base which view in its root view fills each
 * role, returning null for logo, icon and price, which this layout lacks. The constructor starts
 * an endless spin on the light background and an endless pulse on the action button.
 * initClickListener attaches a CountdownUpdater to the countdown text, and setNativeDate, after
 * the base class binds the ad, relabels the button with text derived from the ad's id.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionAdView extends BannerView {
    private TextView adButton;

    /**
     * Holds the countdown TextView through WeakTextHolder, so getView can return null; each result
     * is written as HTML from a decoded one-number format.
     */
    public static class CountdownUpdater extends WeakTextHolder {
        public CountdownUpdater(TextView attachView) {
            super(attachView);
        }

        @Override
        public void onResult(int result) {
            TextView textView = getView();
            if (textView != null) {
                textView.setText(Html.fromHtml(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(result))));
            }
            // A negative result is still written first, then the view is hidden.
            if (result < 0) {
                ViewUtils.hide(textView);
            }
        }
    }

    public InteractionAdView(Context context, ViewGroup rootView) {
        super(context, rootView);
        View findViewById = this.rootView.findViewById(R.id.light_bg);
        if (findViewById != null) {
            // Pivot mode 1 is RELATIVE_TO_SELF at 0.5, so the view turns about its own centre, one
            // full turn every 3000 ms; repeat count -1 means forever.
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
            rotateAnimation.setDuration(3000);
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            findViewById.startAnimation(rotateAnimation);
        }
        this.adButton = (TextView) this.rootView.findViewById(R.id.ad_btn);
        if (this.adButton != null) {
            // Scales from 70% to 105% about the centre in 200 ms; repeat mode 2 is REVERSE, so
            // with endless repeats the button grows and shrinks continuously.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.05f, 0.7f, 1.05f, 1, 0.5f, 1, 0.5f);
            scaleAnimation.setRepeatMode(2);
            scaleAnimation.setRepeatCount(-1);
            scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleAnimation.setDuration(200);
            this.adButton.setAnimation(scaleAnimation);
            scaleAnimation.start();
        }
    }

    @Override
    public View getCloseButton() {
        return this.rootView.findViewById(R.id.close_btn);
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
    public ImageView getTagImageView() {
        return (ImageView) this.rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public int getImageStyle() {
        return 1;
    }

    @Override
    public TextView getActionText() {
        return this.adButton;
    }

    @Override
    public TextView getTextView() {
        return (TextView) this.rootView.findViewById(R.id.countdown_tv);
    }

    @Override
    public TextView getPriceText() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) this.rootView.findViewById(R.id.banner_container);
    }

    @Override
    public void initClickListener() {
        // The updater is bound to getTextView, the countdown text, so countdown results update
        // that view.
        setListener(new CountdownUpdater(getTextView()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_5;
    }

    @Override
    @NonNull
    public View getActionArea() {
        return this.adButton;
    }

    @Override
    public TextView getTitleView() {
        return (TextView) this.rootView.findViewById(R.id.ad_des);
    }

    @Override
    public void setNativeDate(NativeAdRenderer<?> ad) {
        super.setNativeDate(ad);
        String adId = ad.getAdId();
        // Runs only with a button present and an id longer than 2 characters; otherwise the button
        // text is left as it was.
        if (!(this.adButton == null || adId == null || adId.length() <= 2)) {
            // A decoded pattern in the id is replaced by decoded text, and a final line break is
            // then trimmed, so a result of Open followed by a newline shows as Open.
            String replaceAll = ad.getAdId().replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Drop a single trailing line break
            if (replaceAll.lastIndexOf("\n") == replaceAll.length() - 1) {
                replaceAll = replaceAll.substring(0, replaceAll.length() - 1);
            }
            this.adButton.setText(replaceAll);
        }
    }
}
