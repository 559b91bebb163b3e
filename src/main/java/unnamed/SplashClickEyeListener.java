/*
 * Bridges the splash animator to the CSJ splash ad: when the animation ends, the ad shows its
 * click-eye view in the handler's container and the shared animator is reset; start events are
 * ignored.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

public class SplashClickEyeListener implements SplashAdAnimator.AnimListener {
    public final SplashAdapter.SplashClickEyeHandler callback;
    public final CSJSplashAd splashAd;

    @Override
    public void onStart(int i) {
    }

    public SplashClickEyeListener(SplashAdapter.SplashClickEyeHandler splashClickEyeHandler, CSJSplashAd cSJSplashAd) {
        this.callback = splashClickEyeHandler;
        this.splashAd = cSJSplashAd;
    }

    @Override
    public void onEnd() {
        this.splashAd.showSplashClickEyeView(this.callback.container);
        SplashAdAnimator.getInstance().reset();
    }
}
