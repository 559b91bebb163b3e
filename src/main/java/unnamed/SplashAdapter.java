/*
 * Adapts the ad SDK's splash ad to the bidding base class. loadAd builds a slot with buildAdSlot3
 * and requests a splash; only a successful render stores splashAd, tells adListener the ad is
 * loaded and registers click, show and close callbacks. showAd must come after that render: it
 * places the splash view in the container and, in icon mode, creates the click-eye handler and
 * fills the shared SplashAdAnimator singleton with the view's position and the small window size.
 * The singleton's animating flag, set when the click-eye window is ready, decides whether the
 * close path resets the animator.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * 开屏广告适配器
 */
public class SplashAdapter extends AbstractBiddingAd {

    /**
     * Null until a render succeeds; showAd, getNetworkAd and getAdObject all read it.
     */
    public CSJSplashAd splashAd;
    /**
     * Set only in showAd's icon path when the SDK returns a splash view.
     */
    public SplashClickEyeHandler clickEyeHandler;
    /**
     * Alias of the animator singleton, assigned in showAd; handleSplashClosed treats null as
     * "click-eye setup never happened".
     */
    public SplashAdAnimator clickEyeManager;
    /**
     * Fixed at construction from the position config; selects both the slot-building branch and
     * the click-eye path.
     */
    public final boolean useIcon;

    public SplashAdapter(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfig,
                         AdEventListener3 eventListener, AdContainer container, String tag) {
        super(context, adRequest, positionConfig, eventListener, container, tag);
        this.useIcon = positionConfig.isUseIcon();
    }

    @Override
    public String getBidToken() {
        // Built with the same slot logic loadAd uses, so the token and the later load describe the
        // same slot.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot3(), true, 3);
    }

    @Override
    public void loadAd() {
        AdSlot adSlot = buildAdSlot3();
        TTAdNative adNative = getAdNative();
        // The 5000 passed after the listener is the timeout handed to the SDK for this load.
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Nothing is reported at load time; adListener hears onAdLoaded only after a
            // successful render, so a loaded but unrendered ad is never announced as ready.
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // Both failure callbacks mark the load failed and store the error as code,
                // separator and message.
                markLoadFailed();
                setErrorMessage(error.getCode() + StringCipher.decode(new byte[]{}, new byte[]{}) + error.getMsg());
                AppLogger.info(logTag, StringCipher.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                AppLogger.info(logTag, StringCipher.decode(new byte[]{}, new byte[]{}));
                // Stored before the listener is notified, so a showAd called from onAdLoaded finds
                // the ad.
                splashAd = ad;
                applyExtras(ad.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // Only ads whose interaction type is 4 get a download listener attached.
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new AdDownloadListener());
                }
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        AppLogger.info(logTag, StringCipher.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int dismissType) {
                        AppLogger.info(logTag, StringCipher.decode(new byte[]{}, new byte[]{}) + dismissType);
                        // Runs before any listener callback, whatever the dismiss type.
                        handleSplashClosed();
                        // Every dismiss type ends in onAdClosed; types 2 and 4 also report
                        // onAdStarted first, so dismissType 4 yields onAdStarted then onAdClosed.
                        if (dismissType == 1) {
                            AppLogger.info(logTag, StringCipher.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else if (dismissType == 2 || dismissType == 4) {
                            AppLogger.info(logTag, StringCipher.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdStarted();
                                adListener.onAdClosed();
                            }
                        } else if (dismissType == 3) {
                            AppLogger.info(logTag, StringCipher.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else {
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }
                        // In icon mode the shared animator is reset here only when no click-eye
                        // animation is running; while it runs, the reset is left to
                        // onSplashClickEyeClose.
                        boolean animating = SplashAdAnimator.getInstance().animating;
                        if (useIcon && !animating) {
                            SplashAdAnimator.getInstance().reset();
                        }
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        AppLogger.info(logTag, StringCipher.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShown();
                        }
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                markLoadFailed();
                setErrorMessage(csjAdError.getCode() + StringCipher.decode(new byte[]{}, new byte[]{}) + csjAdError.getMsg());
                AppLogger.info(logTag, StringCipher.decode(new byte[]{}, new byte[]{}));
            }
        }, 5000);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    /**
     * 构建 AdSlot
     */
    public final AdSlot buildAdSlot3() {
        // In icon mode builds the slot from the code id, an accepted image size, the bid adm and
        // bid params; otherwise defers to the base buildAdSlot.
        AdSlot adSlot;
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setImageAcceptedSize(1080, 1920);
            ViewGroup containerView = adContainer.getContainerView();
            if (containerView != null) {
                int width = containerView.getWidth();
                int height = containerView.getHeight();
                // A measured container, say 1080x2000, is used as is; a zero width or height means
                // the layout has not run yet.
                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                } else {
                    // 容器尚未测量出尺寸时退回屏幕尺寸
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
            // The bid payload is attached only when adm is non-empty.
            if (!TextUtils.isEmpty(this.adm)) {
                builder.withBid(adm);
            }
            applyBidParams(builder);
            adSlot = builder.build();
        } else {
            adSlot = buildAdSlot();
        }
        return adSlot;
    }

    @Override
    public void showAd(Activity activity) {
        // Returns silently when no ad has rendered or there is no container view to show it in.
        if (splashAd == null) {
            return;
        }
        if (adContainer == null || adContainer.getContainerView() == null) {
            return;
        }
        // The splash view must be shown before the click-eye setup below reads its screen
        // location.
        splashAd.showSplashView(adContainer.getContainerView());

        if (useIcon) {
            AppLogger.warn(logTag, StringCipher.decode(new byte[]{}, new byte[]{}));
            CSJSplashAd csjSplashAd = splashAd;
            View splashView = csjSplashAd.getSplashView();
            // Click-eye setup is skipped entirely when the SDK gives no splash view.
            if (splashView != null) {
                clickEyeHandler = new SplashClickEyeHandler(activity, csjSplashAd, adContainer.getContainerView(), splashView, adContainer.isClickEyeEnabled());
                csjSplashAd.setSplashClickEyeListener(clickEyeHandler);
                SplashAdAnimator animator = SplashAdAnimator.getInstance();
                clickEyeManager = animator;
                View decorView = activity.getWindow().getDecorView();
                // 记录开屏视图位置与点睛窗口尺寸
                animator.splashAdRef = new SoftReference<>(csjSplashAd);
                animator.splashView = splashView;
                // Writes the view's on-screen x and y into the animator's own screenLocation
                // array.
                splashView.getLocationOnScreen(animator.screenLocation);
                animator.defaultWidth = decorView.getWidth();
                animator.defaultHeight = decorView.getHeight();
                Context context = SdkMain.getContext();
                // Shorter side of the display in pixels, used only by the fallback size below.
                int min = Math.min(context.getApplicationContext().getResources().getDisplayMetrics().heightPixels,
                        context.getApplicationContext().getResources().getDisplayMetrics().widthPixels);
                SoftReference<CSJSplashAd> reference = animator.splashAdRef;
                // A size sent by the SDK, in dp, wins and is converted to pixels.
                if (reference != null && reference.get() != null
                        && animator.splashAdRef.get().getSplashClickEyeSizeToDp() != null) {
                    animator.containerWidth = DensityUtils.dp2px(context, animator.splashAdRef.get().getSplashClickEyeSizeToDp()[0]);
                    animator.containerHeight = DensityUtils.dp2px(context, animator.splashAdRef.get().getSplashClickEyeSizeToDp()[1]);
                } else {
                    // 未下发点睛尺寸时，宽取屏幕短边的 30%，高按 16:9 计算
                    animator.containerWidth = Math.round(min * 0.3F);
                    // With a shorter side of 1080, width is round(324.0) = 324 and height is
                    // round(324 * 16 / 9.0) = 576.
                    animator.containerHeight = Math.round(animator.containerWidth * 16 / 9.0F);
                }
            }
        } else {
            AppLogger.info(logTag, StringCipher.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public Object getNetworkAd() {
        // Null before a successful render.
        return splashAd;
    }

    @Override
    public Object getAdObject() throws Throwable {
        // Walks two fields inward from splashAd by reflection and calls a method on the innermost
        // object, casting its result to JSONObject; failures surface through the declared
        // Throwable.
        Object fieldValue = ReflectUtils.reflect(splashAd).field(StringCipher.decode(new byte[]{}, new byte[]{})).get();
        Object nestedValue = ReflectUtils.reflect(fieldValue).field(StringCipher.decode(new byte[]{}, new byte[]{})).get();
        return (JSONObject) ReflectUtils.reflect(nestedValue).method(StringCipher.decode(new byte[]{}, new byte[]{})).get();
    }

    /**
     * In icon mode with the animator set it logs the animating flag, shows a toast in debug mode
     * only when not animating, and returns either way; icon mode without an animator does nothing;
     * otherwise it only logs.
     */
    private void handleSplashClosed() {
        if (useIcon) {
            if (clickEyeManager != null) {
                boolean animating = clickEyeManager.animating;
                String msg = StringCipher.decode(new byte[]{}, new byte[]{}) + animating;
                AppLogger.warn(null, msg);
                if (SdkMain.isDebugMode()) {
                    if (!animating) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                return;
            }
        }
        if (!useIcon) {
            AppLogger.debug(null, StringCipher.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 开屏点睛监听
     */
    public static class SplashClickEyeHandler implements CSJSplashAd.SplashClickEyeListener {

        public CSJSplashAd splashAd2;
        /**
         * Copied from the container; when false the animation never starts, though animating is
         * still flagged.
         */
        public boolean clickEyeEnabled = false;
        public ViewGroup container;
        /**
         * Soft reference so the handler does not keep the activity alive; if it is cleared the
         * animation is skipped.
         */
        public SoftReference<Activity> activityRef;
        public View splashView;

        public SplashClickEyeHandler(Activity activity, CSJSplashAd splashAd, ViewGroup container, View splashView, boolean clickEyeEnabled) {
            activityRef = new SoftReference<>(activity);
            this.splashAd2 = splashAd;
            this.container = container;
            this.splashView = splashView;
            this.clickEyeEnabled = clickEyeEnabled;
        }

        @Override
        public void onSplashClickEyeClick() {
            AppLogger.debug(StringCipher.decode(new byte[]{}, new byte[]{}),
                    StringCipher.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public void onSplashClickEyeClose() {
            AppLogger.debug(StringCipher.decode(new byte[]{}, new byte[]{}),
                    StringCipher.decode(new byte[]{}, new byte[]{}));
            SplashAdAnimator manager = SplashAdAnimator.getInstance();
            boolean animating = manager.animating;
            // The animator is reset unconditionally; the animating value read above does not
            // affect it.
            manager.reset();
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
            AppLogger.debug(StringCipher.decode(new byte[]{}, new byte[]{}),
                    StringCipher.decode(new byte[]{}, new byte[]{}));
            // Set before the checks below, so onSplashAdClose skips its reset even when the
            // animation is not started here.
            SplashAdAnimator.getInstance().animating = true;
            Activity activity = activityRef.get();
            // 发起点睛动画
            if (activity != null && splashAd2 != null && container != null && clickEyeEnabled) {
                // Moves the splash view into the small window, with a listener built from this
                // handler and the ad passed to this callback.
                SplashAdAnimator.getInstance()
                        .moveToContainer(splashView, container, new SplashClickEyeListener(this, splashAd));
            }
        }
    }

}
