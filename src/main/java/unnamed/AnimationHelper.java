/*
 * Static helpers for view animations. animateTextView, shake and animateHeight start their
 * animation on the given view at once. The create methods return an unstarted AnimationSet that
 * the caller attaches with View.startAnimation. animateTextView reuses the accelerate and
 * overshoot interpolator fields on every call. makeSceneTransitionBundle only packages an activity
 * transition into a Bundle.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import java.util.ArrayList;

public class AnimationHelper {
    private static BounceInterpolator bounceInterpolator = new BounceInterpolator();
    private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * A tension of 4.0 doubles the OvershootInterpolator default of 2.0, so values pass 1.0
     * further before settling.
     */
    private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4.0F);

    /**
     * Always throws, so the class is used only through its static methods.
     */
    public AnimationHelper() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[0], new byte[0]));
    }

    /**
     * The first animator runs 0 to 360 over 250 ms, accelerating. When it ends, the other two run
     * together from 0.2 to 1.0, overshooting. Each animator targets a property whose name comes
     * from StringDecoder.decode. The listener is on the third animator only, so its end callback
     * fires about 500 ms after start, when the whole set is done.
     */
    public static void animateTextView(TextView textView, AnimatorListenerAdapter listener) {
        AnimatorSet animation = new AnimatorSet();
        ObjectAnimator leadAnimator = ObjectAnimator.ofFloat(textView, StringDecoder.decode(new byte[0], new byte[0]), new float[]{0.0F, 360.0F});
        leadAnimator.setDuration(250L);
        leadAnimator.setInterpolator(accelerateInterpolator);
        ObjectAnimator followAnimator = ObjectAnimator.ofFloat(textView, StringDecoder.decode(new byte[0], new byte[0]), new float[]{0.2F, 1.0F});
        followAnimator.setDuration(250L);
        followAnimator.setInterpolator(overshootInterpolator);
        ObjectAnimator listenedAnimator = ObjectAnimator.ofFloat(textView, StringDecoder.decode(new byte[0], new byte[0]), new float[]{0.2F, 1.0F});
        listenedAnimator.setDuration(250L);
        listenedAnimator.setInterpolator(overshootInterpolator);
        listenedAnimator.addListener(listener);
        animation.play(followAnimator).with(listenedAnimator).after(leadAnimator);
        animation.start();
    }

    /**
     * Fades out in 100 ms while shrinking to 80% about the centre over 150 ms. Type 1 is relative
     * to self, with pivot 0.5. The view is therefore invisible before the scale completes.
     */
    public static AnimationSet createFadeScaleOut(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
        ScaleAnimation scale = new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F, 1, 0.5F, 1, 0.5F);
        alpha.setDuration(100L);
        scale.setDuration(150L);
        set.addAnimation(alpha);
        set.addAnimation(scale);
        set.setInterpolator(new OvershootInterpolator());
        return set;
    }

    /**
     * A null view gives an empty pair array, which yields a bundle with no shared elements.
     */
    public static Bundle makeSceneTransitionBundle(Activity activity, View view, String transitionName) {
        ArrayList<Pair<View, String>> pairs = new ArrayList<>();
        if (view != null) {
            pairs.add(Pair.create(view, transitionName));
        }

        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, (Pair<View, String>[])pairs.toArray(new Pair[pairs.size()])).toBundle();
    }

    /**
     * A repeat count of 3 with repeat mode 2 (reverse) plays the 5-pixel leftward move four times,
     * out and back alternately. That takes about 400 ms and ends at rest.
     */
    public static void shake(View view) {
        TranslateAnimation shakeAnimation = new TranslateAnimation(0.0F, -5.0F, 0.0F, 0.0F);
        shakeAnimation.setInterpolator(new OvershootInterpolator());
        shakeAnimation.setDuration(100L);
        shakeAnimation.setRepeatCount(3);
        shakeAnimation.setRepeatMode(2);
        view.startAnimation(shakeAnimation);
    }

    /**
     * Y goes from 0 to 1.0 of the view's own height (type 1), sliding it down by its full height
     * in 250 ms.
     */
    public static AnimationSet createSlideDown(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        TranslateAnimation slide = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
        slide.setDuration(250L);
        set.addAnimation(slide);
        return set;
    }
    /**
     * Maps each value of a 1..100 counter to a fraction of the way from the starting height to
     * targetHeight. For example, with a start of 200 and a target of 400, the value 50 gives 0.5
     * and a height of 300. The layout params are changed in place and requestLayout applies them,
     * so the view needs layout params already.
     */
    public static void animateHeight(final View view, final int targetHeight, long duration, Animator.AnimatorListener listener) {
        final int originHeight = view.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = ((Integer) animation.getAnimatedValue()) / 100F;
                IntEvaluator evaluator = new IntEvaluator();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = evaluator.evaluate(percent, originHeight, targetHeight);
                view.requestLayout();
            }
        });
        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.setDuration(duration).start();
    }

    /**
     * Scales from half size to full about the centre over 3000 ms, bouncing. setFillAfter keeps
     * the full size after the animation ends.
     */
    public static AnimationSet createBounceScale(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
        ScaleAnimation scale = new ScaleAnimation(0.5F, 1.0F, 0.5F, 1.0F, 1, 0.5F, 1, 0.5F);
        scale.setDuration(3000L);
        scale.setFillAfter(true);
        scale.setFillBefore(false);
        scale.setInterpolator(new BounceInterpolator());
        set.addAnimation(scale);
        return set;
    }

    /**
     * Starts one own height below (Y 1.0, type 1) and slides up into place in 250 ms.
     */
    public static AnimationSet createSlideUp(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        TranslateAnimation slide = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
        slide.setDuration(250L);
        set.addAnimation(slide);
        return set;
    }

    /**
     * Fades in over 100 ms while growing from 80% about the centre over 150 ms, with the set's
     * bounce interpolator.
     */
    public static AnimationSet createScaleInBounce(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
        ScaleAnimation scale = new ScaleAnimation(0.8F, 1.0F, 0.8F, 1.0F, 1, 0.5F, 1, 0.5F);
        alpha.setDuration(100L);
        scale.setDuration(150L);
        set.addAnimation(alpha);
        set.addAnimation(scale);
        set.setInterpolator(new BounceInterpolator());
        return set;
    }
}
