/*
 * Static helpers that build or start view animations: a two-phase property-animator effect, view
 * Animation sets for fading, scaling and sliding in or out, a short horizontal shake, a height
 * tween driven through layout params, and scene-transition options for starting an activity. The
 * three static interpolators are shared instances reused by playCombinedAnimation, while the other
 * methods create fresh ones. Methods that return an AnimationSet only build it, so the caller must
 * start it on a view; shakeView, playCombinedAnimation and animateHeight start at once.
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
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class AnimationUtils {
    private static BounceInterpolator bounceInterpolator = new BounceInterpolator();
    private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * A tension of 4.0 pushes further past the end value than the default before settling.
     */
    private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4.0f);

    /**
     * Throws on construction so the class is used only through its static methods.
     */
    public AnimationUtils() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void playCombinedAnimation(final TextView target, AnimatorListenerAdapter adapter) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.0f, 360.0f);
        rotateAnimator.setDuration(250);
        rotateAnimator.setInterpolator(accelerateInterpolator);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1.0f);
        scaleXAnimator.setDuration(250);
        scaleXAnimator.setInterpolator(overshootInterpolator);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1.0f);
        scaleYAnimator.setDuration(250);
        scaleYAnimator.setInterpolator(overshootInterpolator);
        // Only the third animator carries the listener, so the adapter's callbacks follow the
        // phase that ends at the same 250 ms point as the second animator.
        scaleYAnimator.addListener(adapter);
        // The two 0.2-to-1 animators start together once the 250 ms first animator finishes, so
        // the whole effect takes 500 ms.
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).after(rotateAnimator);
        animatorSet.start();
    }

    public static AnimationSet createFadeOutAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        // Fades fully out in 100 ms while shrinking to 80% about the view's centre over 150 ms, so
        // the view is already invisible before the scale ends.
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        ScaleAnimation scale = new ScaleAnimation(
                1f, 0.8f,
                1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        fadeOut.setDuration(100);
        scale.setDuration(150);
        animationSet.addAnimation(fadeOut);
        animationSet.addAnimation(scale);
        animationSet.setInterpolator(new OvershootInterpolator());
        return animationSet;
    }

    public static Bundle makeSceneTransitionOptions(Activity activity, View sharedView, String transitionName) {
        List<Pair<View, String>> participants = new ArrayList<>();
        // With a null shared view the participant array is empty, and options are still built for
        // a transition with no shared elements.
        if (sharedView != null) {
            participants.add(Pair.create(sharedView, transitionName));
        }
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, participants.toArray(new Pair[participants.size()]));
        return options.toBundle();
    }

    public static void shakeView(View view) {
        // Moves up to 5 pixels left; 3 repeats in REVERSE mode give 4 passes of 100 ms (0 to -5,
        // back to 0, to -5, back to 0), so after 400 ms the view ends where it started.
        TranslateAnimation moveAnim = new TranslateAnimation(0, -5, 0, 0);
        moveAnim.setInterpolator(new OvershootInterpolator());
        moveAnim.setDuration(100);
        moveAnim.setRepeatCount(3);
        moveAnim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(moveAnim);
    }

    public static AnimationSet createSlideOutToBottom(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        // Offsets are fractions of the view's own size: Y goes from 0 to 1, so the view moves down
        // by one full view height over 250 ms.
        TranslateAnimation slideDown = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
        slideDown.setDuration(250);
        animationSet.addAnimation(slideDown);
        return animationSet;
    }

    public static void animateHeight(final View view, final int targetHeight, long duration, Animator.AnimatorListener listener) {
        // The start height is read once, at call time, so a view not yet laid out reports 0 and
        // grows from there.
        final int startHeight = view.getHeight();
        // The animator counts from 1 to 100 and each value is divided by 100, so heights move in
        // 1% steps from 0.01 to 1.0 of the way; e.g. start 200, target 0 at value 50 gives 200 +
        // 0.5 * (0 - 200) = 100.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(1, 100);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = ((Integer) animation.getAnimatedValue()) / 100.0f;
                IntEvaluator evaluator = new IntEvaluator();
                // Writes into the view's existing layout params, so the view must already have
                // them, then requests a layout pass so the new height takes effect.
                view.getLayoutParams().height = evaluator.evaluate(fraction, startHeight, targetHeight);
                view.requestLayout();
            }
        });
        if (listener != null) {
            heightAnimator.addListener(listener);
        }
        heightAnimator.setDuration(duration).start();
    }

    public static AnimationSet createBounceInAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation scaled = new ScaleAnimation(
                0.5f, 1.0f,
                0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Scales from 50% to 100% about the centre over 3 seconds with a bounce; fill-after holds
        // the final size once it ends, and fill-before is off.
        scaled.setDuration(3000);
        scaled.setFillAfter(true);
        scaled.setFillBefore(false);
        scaled.setInterpolator(new BounceInterpolator());
        set.addAnimation(scaled);
        return set;
    }

    public static AnimationSet createSlideInFromBottom(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        // Mirror of createSlideOutToBottom: starts one view height below its place and rises into
        // it over 250 ms.
        TranslateAnimation slideUp = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        slideUp.setDuration(250);
        animationSet.addAnimation(slideUp);
        return animationSet;
    }

    public static AnimationSet createFadeScaleInAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        // Reverse of createFadeOutAnimation: fades in over 100 ms while growing from 80% to full
        // size over 150 ms, with a bounce interpolator set on the whole set.
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        ScaleAnimation scale = new ScaleAnimation(
                0.8f, 1f,
                0.8f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        fadeIn.setDuration(100);
        scale.setDuration(150);
        animationSet.addAnimation(fadeIn);
        animationSet.addAnimation(scale);
        animationSet.setInterpolator(new BounceInterpolator());
        return animationSet;
    }

}
