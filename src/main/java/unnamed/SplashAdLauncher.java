/*
 * Carries a splash ad view held by the shared SplashAdAnimator singleton into an activity's
 * content view, then listens for the small window closing so the view can be removed and the
 * animator reset. showSplash goes ahead only while the animator is animating and otherwise resets
 * it at once. The animator keeps the ad behind a soft reference, so the ad may already be gone;
 * then nothing is moved and no listener is registered.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.SoftReference;

public class SplashAdLauncher {
    public final Activity activity;

    public SplashAdLauncher(Activity activity) {
        this.activity = activity;
    }

    public void showSplash() {
        SplashAdAnimator sAnimator = SplashAdAnimator.getInstance();
        // With no animation in progress there is nothing to carry over, so the shared animator
        // state is cleared and no view is moved.
        if (!sAnimator.animating) {
            sAnimator.reset();
            return;
        }
        SplashAdAnimator anim = SplashAdAnimator.getInstance();
        CSJSplashAd ad = anim.splashAdRef != null ? anim.splashAdRef.get() : null;
        ViewGroup container = null;
        if (ad != null) {
            ViewGroup rootView = activity.findViewById(android.R.id.content);
            SplashClickEyeTrigger clickEyeAnimTrigger = new SplashClickEyeTrigger(this, ad, anim);
            // Both the content root and the stored splash view are needed; if either is missing,
            // container stays null and the method returns without touching the transition or
            // registering a listener.
            if (rootView != null && anim.splashView != null) {
                container = anim.moveToContainer(anim.splashView, rootView, clickEyeAnimTrigger);
            }
        }
        if (container == null) {
            return;
        }
        // Passing 0 for both turns off the pending activity transition animation.
        activity.overridePendingTransition(0, 0);

        // The ad is read again from the soft reference; if it was cleared in the meantime, the
        // listener is built but never registered.
        ad = sAnimator.splashAdRef != null ? sAnimator.splashAdRef.get() : null;
        CSJSplashAd.SplashClickEyeListener listener = new ClickEyeListener(container, ad);
        if (ad != null) {
            ad.setSplashClickEyeListener(listener);
        }
    }

    public static class ClickEyeListener implements CSJSplashAd.SplashClickEyeListener {
        /**
         * Cleared to null after the view is removed, so a second close event skips the removal.
         */
        public SoftReference<View> viewRef;

        public ClickEyeListener(View view, CSJSplashAd ad) {
            viewRef = new SoftReference<>(view);
            new SoftReference<>(ad);
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {
        }

        @Override
        public void onSplashClickEyeClick() {
        }

        @Override
        public void onSplashClickEyeClose() {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().setVisibility(View.GONE);
                ViewUtils.removeFromParent(viewRef.get());
                viewRef = null;
            }
            // Reset runs even when the view was already collected or removed, so every close
            // clears the shared animator state.
            SplashAdAnimator.getInstance().reset();
        }
    }
}
