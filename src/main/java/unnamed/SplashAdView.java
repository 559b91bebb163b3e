/*
 * Renders a splash-style native ad with a blurred copy of the banner image as its background and a
 * close button ringed by a countdown. setNativeDate looks up the progress ring, close button and
 * background image, sizes the ring and the button margins, and builds a three-second animator that
 * fills the ring and clicks the close button when it ends. It then hands over to the base class,
 * attaches the animator to the ring and shows the layout. showSplashLayout posts
 * applyImageFitAndStart, which picks a background style from the measured aspect ratio and starts
 * the countdown. releaseAnimator detaches and cancels the countdown.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talratra.guang.R;
import com.talratra.guang.pack.view.CircleProgressView2;

import java.util.concurrent.TimeUnit;

public class SplashAdView extends AbstractNativeAdView {

    private CircleProgressView2 progressView;
    private View closeButton;
    private ImageView bgImage;
    /**
     * Created in setNativeDate and set to null by releaseAnimator, which is why every use checks
     * for null.
     */
    private ValueAnimator animator;

    public SplashAdView(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_splash_style_layout_1;
    }

    @Override
    public void addBannerView() {
        // The holder shows the bitmap in the banner as usual, then puts a blurred copy into
        // bgImage, so bgImage must already be assigned by setNativeDate when a bitmap arrives.
        BannerImageHolder imageHolder = new BannerImageHolder(getBannerContainer()) {
            @Override
            public void applyBitmap(Bitmap bitmap, ImageView imageView) {
                super.applyBitmap(bitmap, imageView);
                Bitmap resizeBitmap = blurBitmap(imageView.getContext(), bitmap);
                if (resizeBitmap != null) {
                    bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    bgImage.setImageBitmap(resizeBitmap);
                } else {
                    // When blurring fails, the background falls back to the default style instead
                    // of staying empty.
                    ViewUtils.applyDefaultStyle(bgImage);
                }
            }
        };
        imageHolder.setImageStyle(1);
        setImageHolder(imageHolder);
    }

    @Override
    public TextView getPriceText() {
        return rootView.findViewById(R.id.ad_subtitle);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ImageView getTagImageView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ImageView getLogoImage() {
        // No logo view is supplied to the base class.
        return null;
    }

    @Override
    public TextView getActionText() {
        return rootView.findViewById(R.id.default_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public ImageView getIconImage() {
        return rootView.findViewById(R.id.ad_icon);
    }

    /**
     * The close button and the other views are looked up before super.setNativeDate, so
     * getCloseButton returns a view rather than null if the base class asks for it during that
     * call.
     */
    @Override
    public void setNativeDate(NativeAdRenderer<?> nativeAd) {
        progressView = rootView.findViewById(R.id.sceneadsdk_splash_ad_close_progress);
        closeButton = rootView.findViewById(R.id.close_btn);
        bgImage = rootView.findViewById(R.id.sceneadsdk_splash_ad_iv_bg);
        Context context = progressView.getContext();
        Resources resources = context.getResources();
        int progressWidth = resources.getDimensionPixelOffset(R.dimen.yg_sdk_splash_style_close_progress_width);
        progressView.setProcessColor(ContextCompat.getColor(context, R.color.yg_sdk_splash_style_close_progress_color));
        progressView.setProcessWidth(progressWidth);
        ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            // Insets the button by half the ring's stroke width on every side; a 6 px stroke gives
            // 3 px margins. Layout params of any other type leave the button unchanged.
            int margin = (int) (progressWidth / 2f);
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(margin, margin, margin, margin);
            closeButton.setLayoutParams(layoutParams);
        }
        // 关闭按钮的倒计时进度，结束后自动点击关闭
        animator = ValueAnimator.ofFloat(0f, 1f);
        // The animated value runs from 0 to 1 and is passed straight to the ring as its fill
        // fraction.
        animator.addUpdateListener(animation -> {
            float process = (float) animation.getAnimatedValue();
            progressView.updateProcess(process);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Closes the ad automatically when the countdown finishes. Android also calls
                // onAnimationEnd after a cancel, which is why releaseAnimator removes the
                // listeners before cancelling.
                closeButton.performClick();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The countdown lasts 3000 ms.
        animator.setDuration(TimeUnit.SECONDS.toMillis(3));
        super.setNativeDate(nativeAd);
        progressView.setAnimator(animator);
        // The animator is built here but only started later, in applyImageFitAndStart.
        showSplashLayout();
    }

    @Override
    public View getCloseButton() {
        return closeButton;
    }

    /**
     * Returns a same-size ARGB_8888 copy blurred with radius 5 and covered by a solid overlay
     * color, or null on any exception, including a null input bitmap. The RenderScript context is
     * destroyed in the finally block on both the success and the failure path.
     */
    public Bitmap blurBitmap(Context context, Bitmap originalBitmap) {
        Bitmap outBitmap = null;
        RenderScript rs = null;
        try {
            outBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            rs = RenderScript.create(context.getApplicationContext());
            Allocation inputAllocation = Allocation.createFromBitmap(rs, originalBitmap);
            Allocation outputAllocation = Allocation.createFromBitmap(rs, outBitmap);
            ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            scriptIntrinsicBlur.setRadius(5f);
            scriptIntrinsicBlur.setInput(inputAllocation);
            scriptIntrinsicBlur.forEach(outputAllocation);
            outputAllocation.copyTo(outBitmap);
            // Fills the whole blurred bitmap with the parsed color, so the image shows through
            // only as far as that color is transparent.
            new Canvas(outBitmap).drawColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Exception e) {
            return null;
        } finally {
            if (rs != null) {
                rs.destroy();
            }
        }
        return outBitmap;
    }

    /**
     * Makes the action area visible, then defers fitting and the countdown start with post until
     * the views have been laid out.
     */
    public void showSplashLayout() {
        ViewGroup adContainer = getBannerContainer();
        rootView.findViewById(R.id.sceneadsdk_splash_ad_layout_other).setVisibility(View.VISIBLE);
        // Posting lets measurement finish first; run directly, the measured sizes could still be
        // zero.
        adContainer.post(SplashAdView.this::applyImageFitAndStart);
    }

    public void applyImageFitAndStart() {
        if (rootView != null) {
            // 1.7777778 is 16/9. A 1080x2340 view gives about 2.17 and gets the tall style, while
            // exactly 16:9 is not greater and keeps the default. A zero width with a non-zero
            // height gives infinity and picks the tall style; 0/0 gives NaN, which fails the
            // comparison and picks the default.
            float ratio = rootView.getMeasuredHeight() * 1.0f / rootView.getMeasuredWidth();
            if (ratio > 1.7777778F) {
                ViewUtils.applyTallScreenStyle(bgImage);
            } else {
                ViewUtils.applyDefaultStyle(bgImage);
            }
        }
        if (animator != null) {
            animator.start();
        }
    }

    /**
     * Listeners are removed before cancel, so cancelling does not trigger the automatic close
     * click; nulling the field also stops a later applyImageFitAndStart from starting it.
     */
    public void releaseAnimator() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Returns the same container that showSplashLayout makes visible.
     */
    @NonNull
    @Override
    public View getActionArea() {
        return rootView.findViewById(R.id.sceneadsdk_splash_ad_layout_other);
    }

}
