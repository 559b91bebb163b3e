/*
 * An ad banner view built from the yg_sdk_interction_style_9 layout. The constructor starts an
 * endless rotation on the fo_light view and a pulsing scale on the bottom button. The overrides
 * give the base class the views it fills by id, and bottom_btn serves as both the action area and
 * the action text. setNativeDate replaces the button label with the cleaned ad id, and
 * CountdownTextUpdater writes the remaining seconds into the countdown text.
 */
package unnamed;

import android.content.Context;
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

public class InteractionStyle9View extends BannerView {
    private final TextView bottomButton;

    public InteractionStyle9View(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
        View foLightView = rootView.findViewById(R.id.fo_light);
        // The 1 arguments are Animation.RELATIVE_TO_SELF, so the view spins about its own centre.
        // It makes one full turn every 6 seconds, and -1 repeats it forever.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(6000L);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        foLightView.startAnimation(rotateAnimation);

        // 初始化按钮并添加缩放动画
        bottomButton = rootView.findViewById(R.id.bottom_btn);
        // The button scales from 0.9 to 1.05 about its centre in 200 ms. REVERSE with INFINITE
        // plays it back and forth, so one full pulse takes 400 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.05f, 0.9f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);

        // setAnimation only attaches the animation, and the start call after it sets it running.
        bottomButton.setAnimation(scaleAnimation);
        scaleAnimation.start();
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
    public TextView getTextView() {
        return rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public void initClickListener() {
        setListener(new CountdownTextUpdater(getTextView()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_9;
    }

    @Override
    public @NonNull View getActionArea() {
        return bottomButton;
    }

    @Override
    public ImageView getIconImage() {
        return rootView.findViewById(R.id.icon);
    }

    @Override
    public TextView getActionText() {
        return bottomButton;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.sub_title);
    }

    @Override
    public void setNativeDate(NativeAdRenderer<?> renderer) {
        super.setNativeDate(renderer);
        String adId = renderer.getAdId();

        // Ids of length 2 or less, null ids, or a missing button leave the layout's own label in
        // place.
        if (bottomButton != null && adId != null && adId.length() > 2) {
            String cleaned = renderer.getAdId().replaceAll(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));

            // A single trailing newline is dropped, so "Install\n" becomes "Install".
            if (cleaned.lastIndexOf("\n") == cleaned.length() - 1) {
                cleaned = cleaned.substring(0, cleaned.length() - 1);
            }

            bottomButton.setText(cleaned);
        }
    }

    /**
     * This layout has no logo view and no price view, so both getters return null.
     */
    @Override
    public ImageView getLogoImage() {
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

    public static class CountdownTextUpdater extends WeakTextHolder {
        public CountdownTextUpdater(TextView view) {
            super(view);
        }

        /**
         * getView can return null once the view is gone, and then nothing is written. A positive
         * count is formatted into a decoded pattern. Zero or below shows a fixed decoded text.
         */
        @Override
        public void onResult(int remainingSeconds) {
            TextView textView = getView();
            if (textView != null) {
                if (remainingSeconds > 0) {
                    textView.setText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            remainingSeconds));
                } else {
                    textView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
    }
}
