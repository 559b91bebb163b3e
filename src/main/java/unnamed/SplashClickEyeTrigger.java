/*
 * Waits for a splash ad animation to end, then shows the ad's click-eye view inside the activity's
 * content frame and resets the animator. onStart does nothing.
 */
package unnamed;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

public class SplashClickEyeTrigger implements SplashAdAnimator.AnimListener {

    public final SplashAdLauncher holder;
    public final CSJSplashAd splashAd;
    public final SplashAdAnimator callback;

    public SplashClickEyeTrigger(SplashAdLauncher activity, CSJSplashAd csjSplashAd, SplashAdAnimator splashAdAnimator) {
        this.holder = activity;
        this.splashAd = csjSplashAd;
        this.callback = splashAdAnimator;
    }

    @Override
    public void onStart(int animCount) {
    }

    @Override
    public void onEnd() {
        // android.R.id.content is the activity's root content container, so the click-eye view
        // joins the activity's own layout.
        splashAd.showSplashClickEyeView((ViewGroup) holder.activity.findViewById(android.R.id.content));
        callback.reset();
    }
}
