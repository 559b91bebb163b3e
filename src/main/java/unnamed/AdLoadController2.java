/*
 * Loads one or two ads side by side, reports a single loaded, fallback or timeout outcome to an
 * outside AdTimeoutListener, and later shows whichever loaded ad has the higher eCPM. Each
 * provider callback sets this controller's loaded or failed flag and then forwards to one shared
 * AdListener built in loadAds, which decides the outcome and relays display events.
 * scheduleTimeouts arms two main-thread timers: a load deadline that lets the second ad report
 * success, and an overall timeout after which later loads are ignored. Every outward notice is
 * skipped while no listener is set, so setTimeoutListener has to come before loads finish.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Flags set during a load are never reset, not even by destroy, so a second loadAds on the same
 * object starts from the old displayed, timed-out and failed state.
 */
public class AdLoadController2 {
    public final String decodedText;

    /**
     * 返回timeout
     */
    private int cachedTimeout;
    /**
     * 记录已经加载的时间
     */
    private final AtomicInteger loadedSeconds;
    /**
     * 是否已通知加载完成
     */
    private final AtomicBoolean displayed;
    /**
     * 是否第一次广告是否加载完成
     */
    private final AtomicBoolean firstAdLoaded;
    /**
     * 是否第二次广告是否加载完成
     */
    private final AtomicBoolean secondAdLoaded;
    /**
     * 第一次广告是否加载失败
     */
    private final AtomicBoolean firstAdFailed;
    /**
     * 第二次广告是否加载失败
     */
    private final AtomicBoolean secondAdFailed;
    /**
     * 是否已超时
     */
    private final AtomicBoolean timedOut;
    /**
     * 同步锁
     */
    private final Object lock;
    /**
     * 是否存着第二个广告
     */
    private final AtomicBoolean hasSecondAd;
    /**
     * 超时回调handler
     */
    private Handler loadHandler;
    /**
     * 广告展示相关回调handler
     */
    private final Handler selectHandler;

    /**
     * Every notice checks this for null, so notices raised before setTimeoutListener are dropped
     * rather than queued.
     */
    private AdTimeoutListener timeoutListener;
    /**
     * Assigned only in loadAds; both ad callbacks forward into it, and onLoadDelayElapsed calls it
     * directly.
     */
    private AdListener adListener;
    private AdAction firstAd;
    private AdAction secondAd;
    /**
     * Chosen by showAd and read again by onShowDelayElapsed for the delayed dismiss; null until
     * showAd finds a loaded ad.
     */
    private AdAction selectedAd;


    public AdLoadController2() {
        this.decodedText = StringDecoder.decode(new byte[]{}, new byte[]{});
        // -1 marks the timeout as not yet read, which getCachedTimeout checks.
        cachedTimeout = -1;
        // Starting at -1 keeps the second ad's loaded check false (-1000 against a positive
        // timeout) until a timer records elapsed seconds.
        loadedSeconds = new AtomicInteger(-1);
        displayed = new AtomicBoolean(false);
        firstAdLoaded = new AtomicBoolean(false);
        secondAdLoaded = new AtomicBoolean(false);
        firstAdFailed = new AtomicBoolean(false);
        secondAdFailed = new AtomicBoolean(false);
        timedOut = new AtomicBoolean(false);
        lock = new Object();
        hasSecondAd = new AtomicBoolean(false);
        // Both handlers use the main looper, so every timer runs on the UI thread; keeping two
        // lets cancelPendingCallbacks clear the load timers without touching the post-show dismiss
        // on selectHandler.
        loadHandler = new Handler(Looper.getMainLooper());
        selectHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 销毁当前控制器，释放资源
     */
    public void destroy() {
        // 销毁第一个广告
        if (firstAd != null) {
            // Each ad is destroyed before its reference is cleared, so isAdPlayable in any later
            // callback sees null and reports false.
            firstAd.destroy();
            firstAd = null;
        }
        // 销毁第二个广告
        if (secondAd != null) {
            secondAd.destroy();
            secondAd = null;
        }
        // Clears the load timers and then the pending dismiss; the loaded, failed, displayed and
        // timeout flags keep their values.
        cancelPendingCallbacks();
        selectHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 加载广告，创建 listener 并启动广告加载
     *
     * @param context     上下文
     * @param adUnitId    第一个广告ID
     * @param anotherAdId 第二个广告ID，可选
     * @param adContainer 广告容器
     */
    public void loadAds(@NonNull Context context, @NonNull String adUnitId, @Nullable String anotherAdId, @NonNull ViewGroup adContainer) {
        // 创建广告监听器
        this.adListener = new AdListener() {
            public boolean adClicked = false;

            @Override
            public void onAdLoaded() {
                // The lock makes the timedOut check and the displayed check-and-set atomic against
                // onTimeoutElapsed, so at most one of onAdLoaded and onTimeout reaches the outer
                // listener.
                synchronized (lock) {
                    // 如果已经超时直接返回
                    if (timedOut.get()) {
                        // Once the overall timeout has fired, the outer listener has already had
                        // onTimeout and this late load is ignored.
                        return;
                    }

                    // 取消其他回调任务
                    cancelPendingCallbacks();

                    // 如果广告未展示过，则展示
                    if (timeoutListener != null && !displayed.get()) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        // Sent at most once because displayed is checked before and set right
                        // after; with no listener set, displayed stays false so a later call can
                        // still notify.
                        timeoutListener.onAdLoaded();
                        displayed.set(true);// 标记为已展示
                    }
                }
            }

            @Override
            public void onAdFailed(String error) {
                // With two ads, one failure does nothing while the other ad has neither loaded nor
                // failed; the decision waits for that ad's callback.
                if (hasSecondAd.get()) {
                    // 如果两个广告都失败
                    if (firstAdFailed.get() && secondAdFailed.get()) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + error;
                        cancelPendingCallbacks();
                        if (timeoutListener != null) {
                            timeoutListener.onFallback();
                        }
                        return;
                    } else if (firstAdLoaded.get() || secondAdLoaded.get()) {
                        // 如果其中一个广告加载成功，取消回调并按加载成功处理（未超时、未展示过才通知）
                        cancelPendingCallbacks();
                        // One ad failed after the other had loaded; re-entering onAdLoaded goes
                        // through the lock and both checks, so no duplicate or late notice goes
                        // out. This also reports a second ad that loaded before the load deadline
                        // and was still being held back.
                        if (timeoutListener != null) {
                            onAdLoaded();
                        }
                        return;
                    }
                } else {
                    // 只有一个广告并且失败了，通知失败并触发回退
                    if (firstAdFailed.get()) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + error;
                        cancelPendingCallbacks();
                        if (timeoutListener != null) {
                            timeoutListener.onFallback();
                        }
                    }
                }
            }

            // 广告被点击后，标记为点击状态
            @Override
            public void onAdClicked() {
                this.adClicked = true;
            }

            // 广告可见性变化时，通知超时监听器广告状态
            @Override
            public void onAdVisibilityChanged(boolean exposed) {
                // Visibility, shown and exposed events all reach the outer listener as onAdStatus,
                // carrying isAdPlayable of the ad that raised them.
                notifyTimeoutListener(exposed);
            }

            // 广告展示成功，通知超时监听器
            @Override
            public void onAdShown(boolean playable) {
                notifyTimeoutListener(playable);
            }

            // 广告曝光时，通知超时监听器
            @Override
            public void onAdExposed(boolean playable) {
                notifyTimeoutListener(playable);
            }

            // 广告被跳过时的处理
            @Override
            public void onAdSkipped() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Forwarded without touching flags or load timers; the first ad's skip callback
                // has already cleared the pending dismiss.
                if (timeoutListener != null) {
                    timeoutListener.onAdSkipped();
                }
            }

            // 广告关闭时的处理
            @Override
            public void onAdClosed() {
                if (timeoutListener != null) {
                    timeoutListener.onAdClosed();
                }
            }

            // 通知超时监听器广告状态变化
            private void notifyTimeoutListener(boolean playable) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (timeoutListener != null) {
                    timeoutListener.onAdStatus(playable);
                }
            }
        };

        // 如果有第二个广告，设置标记
        if (!TextUtils.isEmpty(anotherAdId)) {
            // Any non-empty second ID turns on the two-ad rules in onAdFailed and showAd; the flag
            // is never cleared.
            hasSecondAd.set(true);
        }

        // 加载第一个广告
        loadFirstAd(context, adUnitId, adContainer, adListener);

        // 如果有第二个广告，加载第二个广告
        if (hasSecondAd.get()) {
            // Both ads forward into the same listener, so its outcome rules see the flags of both.
            loadSecondAd(context, anotherAdId, adContainer, adListener);
        }

    }

    /**
     * 加载第一个广告
     *
     * @param context     上下文
     * @param adUnitId    第一个广告ID
     * @param adContainer 广告容器
     * @param listener    广告监听器
     */
    private void loadFirstAd(Context context, String adUnitId, ViewGroup adContainer, @NonNull AdListener listener) {
        AdRequest3 config = new AdRequest3();
        config.setContext(context);
        config.setAdId(adUnitId);
        config.setContainer(adContainer);
        config.setEnabled(true);
        config.setExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Each callback sets this controller's flag before forwarding, because the shared listener
        // reads those flags to decide the outcome.
        firstAd = ComponentManager.Companion.getInstance().getAdProvider().createAd(config, new AdCallback2() {
            @Override
            public void onAdSkipped(ItemInfo item) {
                super.onAdSkipped(item);
                // The first ad's skip, shown, exposed, visibility and failure events each cancel
                // the pending post-show dismiss on selectHandler; the second ad's events do not.
                selectHandler.removeCallbacksAndMessages(null);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String adInfoMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{});
                listener.onAdSkipped();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdLoaded() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // The first ad is reported as soon as it loads, with no wait for the load
                // deadline, unlike the second.
                firstAdLoaded.set(true); // 标记第一个广告加载成功
                listener.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                listener.onAdClosed();
            }

            @Override
            public void onAdShown() {
                selectHandler.removeCallbacksAndMessages(null);
                listener.onAdShown(isAdPlayable()); // 广告展示时调用
            }

            @Override
            public void onAdExposed() {
                selectHandler.removeCallbacksAndMessages(null);
                listener.onAdExposed(isAdPlayable()); // 广告曝光时调用
            }

            @Override
            public void onAdVisibilityChanged() {
                selectHandler.removeCallbacksAndMessages(null);
                listener.onAdVisibilityChanged(isAdPlayable()); // 广告可见性变化时调用
            }

            private boolean isAdPlayable() {
                // False when the ad was destroyed, carries no ad info, or its type is not
                // supported by the provider.
                return firstAd != null
                        && firstAd.getAdInfo() != null
                        && ComponentManager.Companion.getInstance().getAdProvider().isSupported(firstAd.getAdInfo().getAdType());
            }

            @Override
            public void onAdFailed(String error) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + error;

                selectHandler.removeCallbacksAndMessages(null);

                // Set before forwarding so the listener's failure rules count this failure.
                firstAdFailed.set(true);
                // 加载失败时返回错误
                listener.onAdFailed(error);
            }
        });

        String loadMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + adUnitId + StringDecoder.decode(new byte[]{}, new byte[]{});
        preloadAd(firstAd);
    }

    /**
     * 加载第二个广告
     *
     * @param context     上下文
     * @param anotherAdId 第二个广告ID
     * @param adContainer 广告容器
     * @param listener    广告监听器
     */
    private void loadSecondAd(Context context, String anotherAdId, ViewGroup adContainer, AdListener listener) {
        AdRequest3 config = new AdRequest3();
        config.setContext(context);
        config.setAdId(anotherAdId);
        config.setContainer(adContainer);
        config.setEnabled(true);
        config.setExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));

        secondAd = ComponentManager.Companion.getInstance().getAdProvider().createAd(config, new AdCallback2() {
            @Override
            public void onAdLoaded() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                secondAdLoaded.set(true); // 标记第二个广告加载成功

                // The second ad reports only once a timer has recorded elapsed seconds reaching
                // the computed timeout. Example: timeout 3 s and delay 5000 ms give 3000 ms;
                // before any timer loadedSeconds is -1, so -1000 < 3000 and the report waits for
                // onLoadDelayElapsed, which stores 3 and calls onAdLoaded itself when this flag is
                // set.
                if (loadedSeconds.get() * 1000 >= computeTimeoutMs()) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                listener.onAdClosed();
            }

            @Override
            public void onAdFailed(String error) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + error;

                // Set before forwarding so the shared listener's both-failed check can see it.
                secondAdFailed.set(true);
                listener.onAdFailed(error);
            }

            @Override
            public void onAdExposed() {
                // Unlike the first ad's callbacks, these leave selectHandler alone, so a scheduled
                // dismiss stays pending.
                listener.onAdExposed(isAdPlayable()); // 广告曝光时调用
            }

            @Override
            public void onAdVisibilityChanged() {
                listener.onAdVisibilityChanged(isAdPlayable()); // 广告可见性变化时调用
            }

            @Override
            public void onAdShown() {
                listener.onAdShown(isAdPlayable()); // 广告展示时调用
            }

            private boolean isAdPlayable() {
                // Same checks as the first ad's version, applied to secondAd.
                return secondAd != null
                        && secondAd.getAdInfo() != null
                        && ComponentManager.Companion.getInstance().getAdProvider().isSupported(secondAd.getAdInfo().getAdType());
            }
        });

        String loadMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + anotherAdId;
        preloadAd(secondAd);
    }


    /**
     * 展示广告，选择优先级更高的广告并展示
     *
     * @param activity 当前活动
     */
    public void showAd(Activity activity) {
        // Reset on every call, so a call with no loaded ad leaves selectedAd null and a pending
        // dismiss finds nothing to dismiss.
        selectedAd = null;

        if (firstAdLoaded.get()) {
            selectedAd = firstAd;
        }

        if (secondAdLoaded.get()) {
            if (selectedAd == null) {
                // 第一个未加载，使用第二个
                selectedAd = secondAd;
                String timeoutMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + computeTimeoutMs() + StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                // Ties keep the first ad: the second wins only with a strictly higher eCPM.
                // Example: 1.5 against 1.5 shows the first, 1.5 against 2.0 shows the second. Both
                // getAdInfo results must be non-null here.
                double firstCpm = selectedAd.getAdInfo().getEcpm();
                double secondCpm = secondAd.getAdInfo().getEcpm();

                String ecpmMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + firstCpm + StringDecoder.decode(new byte[]{}, new byte[]{}) + secondCpm;
                if (secondCpm > firstCpm) {
                    selectedAd = secondAd;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        }

        // 确保广告加载成功后再展示
        if (selectedAd != null) {
            // expose is called on the chosen ad before show.
            selectedAd.expose();
            selectedAd.show(activity);
            String providerName = selectedAd.getAdInfo() != null ? selectedAd.getAdInfo().getSourceName() : "";
            String showMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + providerName;

            // 延迟回调的秒数，-1 表示不设置
            int retryCount = AdConfigCache.getInstance().getRetryCount();
            // Used as seconds: it is multiplied by 1000 for postDelayed. Example: 5 schedules a
            // dismiss 5000 ms after show, replacing any earlier one; -1 schedules none.
            if (retryCount != -1) {
                // 清理旧的回调任务
                selectHandler.removeCallbacksAndMessages(null);
                // 设置新的延迟回调
                selectHandler.postDelayed(() -> onShowDelayElapsed(retryCount), (long) retryCount * 1000);
            } else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else {
            // 如果没有广告被选择，清理回调
            selectHandler.removeCallbacksAndMessages(null);
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }


    /**
     * 获取缓存超时时间
     */
    public int getCachedTimeout() {
        // If the config itself returns -1, the sentinel stays and the config is read again on
        // every call.
        if (cachedTimeout == -1) {
            cachedTimeout = SplashTimeoutConfig.getInstance().getTimeout();
        }
        return cachedTimeout;
    }

    public AdAction getSelectedAd() {
        return selectedAd;
    }

    public void setTimeoutListener(AdTimeoutListener listener) {
        this.timeoutListener = listener;
    }

    /**
     * Clears only loadHandler, that is the load deadline and the overall timeout; the post-show
     * dismiss on selectHandler is untouched.
     */
    public void cancelPendingCallbacks() {
        loadHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Can be called again to restart both timers, since it first clears any pending ones.
     */
    public void scheduleTimeouts() {
        // 取消当前所有的回调任务
        cancelPendingCallbacks();
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // 获取延迟时间和超时时间
        int delay = AdConfigCache.getInstance().getDelayMs();

        int splashTimeout = computeTimeoutMs();
        // Example: timeout 3 s and delay 5000 ms arm the load deadline at 2990 ms with value 3000
        // and the overall timeout at 5000 ms. Since computeTimeoutMs never exceeds the delay and
        // the deadline fires 10 ms early, it runs before the overall timeout even when both values
        // are equal.
        if (splashTimeout > 0) {
            // 设置加载延迟回调
            loadHandler.postDelayed(() -> onLoadDelayElapsed(splashTimeout), splashTimeout - 10);
        }

        // 设置超时回调
        loadHandler.postDelayed(() -> onTimeoutElapsed(delay), delay);
    }

    /**
     * 计算超时时间，单位为毫秒
     */
    private int computeTimeoutMs() {
        // Result is the smaller of the configured timeout in milliseconds and the configured
        // delay. Example: 3 s and 5000 ms give 3000; 6 s and 5000 ms give 5000.
        int splashTimeout = getCachedTimeout() * 1000;
        int splashTimeout2Ms = AdConfigCache.getInstance().getDelayMs();
        if (splashTimeout >= splashTimeout2Ms) {
            splashTimeout = splashTimeout2Ms;
        }
        return splashTimeout;
    }

    // 预加载广告
    private void preloadAd(AdAction ad) {
        // init runs before load on the ad returned by createAd, which must be non-null here.
        ad.init();
        ad.load();
    }

    /**
     * 展示后的延迟到期，调用已选广告的 dismiss
     *
     * @param delaySeconds 延迟秒数
     */
    private void onShowDelayElapsed(int delaySeconds) {
        String delayMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + delaySeconds + StringDecoder.decode(new byte[]{}, new byte[]{});
        // Reads selectedAd when the timer fires, so the ad chosen by the latest showAd is
        // dismissed.
        AdAction ad = this.selectedAd;
        if (ad != null) {
            ad.dismiss();
        }
    }

    /**
     * 超时回调
     *
     * @param timeout 超时时间（毫秒）
     */
    private void onTimeoutElapsed(int timeout) {
        // Stores the delay in whole seconds, e.g. 5000 ms gives 5, so a second ad loading after
        // this still passes its check; the shared onAdLoaded then returns early on timedOut or
        // finds displayed already set.
        loadedSeconds.set(timeout / 1000);
        String timeoutMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + loadedSeconds.get() + StringDecoder.decode(new byte[]{}, new byte[]{});

        synchronized (lock) {
            // 如果广告未展示过，设置超时标志
            if (!displayed.get()) {
                timedOut.set(true);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // 如果没有展示广告且超时监听器存在，执行超时回调
                if (timeoutListener != null) {
                    timeoutListener.onTimeout();
                }
            }
        }
    }

    /**
     * 加载延迟回调
     *
     * @param loadedTimeout 加载超时时间（毫秒）
     */
    private void onLoadDelayElapsed(int loadedTimeout) {
        String loadDelayMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + loadedTimeout + StringDecoder.decode(new byte[]{}, new byte[]{});

        // Example: 3000 ms stores 3, which lets a later second-ad load pass its 3000 ms check.
        loadedSeconds.set(loadedTimeout / 1000);

        // 如果第二个广告加载完成，执行广告加载成功回调
        if (secondAdLoaded.get()) {
            adListener.onAdLoaded();
        }
    }

    /**
     * 用户分组与超时配置
     */
    public static class AdConfig {
        @JSONField(name = "timeout")
        public int timeout;  // 超时时间

        @JSONField(name = "userGroup")
        public String userGroup;  // 用户组

        /**
         * Returns null when userGroup is absent, otherwise the pieces of userGroup split on the
         * separator from StringDecoder, which String.split treats as a regular expression.
         */
        public String[] splitUserGroups() {
            if (userGroup != null) {
                return this.userGroup.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
    }

    // 广告超时监听接口
    public interface AdTimeoutListener {
        /**
         * Sent at most once, under the lock, and never after onTimeout.
         */
        void onAdLoaded();    // 广告加载完成回调

        void onAdStatus(boolean isVisible);

        /**
         * Sent when every requested ad has failed: the only ad, or both.
         */
        void onFallback();

        void onAdClosed();

        void onAdSkipped();

        /**
         * Sent once the overall delay passes with no loaded notice sent; after it, onAdLoaded is
         * never sent by this controller.
         */
        void onTimeout();     // 广告超时回调
    }

    /**
     * 广告监听回调接口
     */
    public interface AdListener {
        /**
         * Implemented only inside loadAds; both ad callbacks forward into that one instance.
         */
        void onAdLoaded();

        void onAdFailed(String error);  // 加载失败回调

        void onAdClicked();  // 广告点击回调

        void onAdClosed();

        void onAdSkipped();

        void onAdShown(boolean playable);  // 广告展示成功回调

        void onAdExposed(boolean playable);  // 广告曝光回调

        void onAdVisibilityChanged(boolean exposed);

    }
}
