/*
 * Adapts the com.qq.e SplashAD SDK to the bidding loader it extends: loadAd builds a SplashAD with
 * a listener and only fetches, while showAd later renders into the container view once it is
 * attached and the activity is alive. Listener callbacks report the bid price on load, pass close,
 * click, show and completion events to adListener, and record failures. adLoaded separates an
 * error after a successful fetch from a failed load. Win and loss results go back to the SDK
 * through onRewardReady and onBidReady.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * 开屏广告适配器
 */
public class SplashAdAdapter extends GdtRewardBidLoader {
    /**
     * Set by loadAd, so showAd and getAdObject need loadAd to have run first; the two notification
     * methods check for null instead.
     */
    private SplashAD splashAd;

    public SplashAdAdapter(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem container, AdEventListener3 eventListener, AdContainer adContainer, String bidToken) {
        super(context, adRequest, container, eventListener, adContainer, bidToken);
    }

    /**
     * Becomes true in onADLoaded; onNoAD uses it to choose between a bid error and a load failure.
     */
    private boolean adLoaded;

    /**
     * Keeps onAdCompleted to a single call across the repeated tick callbacks.
     */
    private boolean tickReported;

    @Override
    public void loadAd() {
        SplashADListener splashListener = new SplashADListener() {

            @Override
            public void onADDismissed() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // 500 is the code used when the SDK passes no AdError; the message then stays
                // empty.
                int errorCode = 500;
                String errorMsg = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }

                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                // The bid is marked unusable in both branches below.
                valid = false;

                // After a successful fetch the error goes through onBidError; before one, a bid
                // report with empty token, price 0 and code 3 is sent and the load is marked
                // failed.
                if (adLoaded) {
                    onBidError(errorCode, errorMsg);
                    setErrorMessage(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                } else {
                    reportBidToServer("", 0, 3);
                    setErrorMessage(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                    markLoadFailed();
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // The price is reported before adLoaded is set and before adListener hears of the
                // load, so bidding sees the eCPM first.
                onBidResult(splashAd.getECPM(), splashAd.getECPMLevel());
                adLoaded = true;

                handleExtras(splashAd.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADClicked() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADExposure() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADPresent() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShown();
                }
            }

            @Override
            public void onADTick(long v) {
                // Fires once the ticked value is 900 or less; for ticks of 1900, 900 and 0,
                // completion is reported on the 900 tick only.
                if (v <= 900) {
                    if (adListener != null && !tickReported) {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + v);
                        adListener.onAdCompleted();
                        tickReported = true;
                    }
                }
            }
        };

        // Without a bid token the plain constructor is used; with one, the token is passed on.
        // 5000 is given as the SDK's fetch delay argument.
        if (TextUtils.isEmpty(bidToken)) {
            splashAd = new SplashAD(getActivity(), getAdId(), splashListener, 5000);
        } else {
            splashAd = new SplashAD(getActivity(), getAdId(), splashListener, 5000, bidToken);
        }

        // Fetch only; the ad is displayed later by showSplashIfReady.
        splashAd.fetchAdOnly();
    }

    /**
     * Walks six private fields down the SDK's object graph, starting two superclasses above the
     * SplashAD runtime class and ending one superclass above the last holder, then casts the final
     * value to JSONObject; a missing field or different type throws to the caller.
     */
    @Override
    public JSONObject getAdObject() throws Throwable {
        // 逐层反射读取 SDK 内部对象，取出原始响应
        Object twoTwoSplash = ReflectUtil.getFieldValue(splashAd, splashAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object delegate = ReflectUtil.getFieldValue(twoTwoSplash, twoTwoSplash.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object realAdSplash = ReflectUtil.getFieldValue(delegate, delegate.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object splashHolder = ReflectUtil.getFieldValue(realAdSplash, realAdSplash.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object splashAdImpl = ReflectUtil.getFieldValue(splashHolder, splashHolder.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object result = ReflectUtil.getFieldValue(splashAdImpl, splashAdImpl.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) result;
    }

    @Override
    public void showAd(Activity activity) {
        showSplashIfReady(activity);
    }

    private void showSplashIfReady(Activity activity) {
        boolean adViewReady = adContainer != null && adContainer.getContainerView() != null;
        boolean activityReady = activity != null && !activity.isFinishing();
        // Ready needs a container view that is attached to a window plus a non-null activity that
        // is not finishing; adViewReady is tested first so a null view is never dereferenced.
        boolean ready = adViewReady && adContainer.getContainerView().isAttachedToWindow() && activityReady;
        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + ready);
        if (ready) {
            splashAd.showAd(adContainer.getContainerView());
        } else {
            AppLogger.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // When not ready, nothing is shown; a bid error with code -500 is raised and the error
            // message recorded.
            onBidError(-500, StringDecoder.decode(new byte[]{}, new byte[]{}));
            setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onBidReady(String bidToken, int secondPrice) {
        if (splashAd != null) {
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidToken
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + secondPrice);
            // Tells the SDK this ad lost, passing secondPrice, reason value 1 and the given
            // bidToken.
            splashAd.sendLossNotification(secondPrice, 1, bidToken);
        }
    }

    @Override
    public boolean isActivityReady() {
        // Reports ready unconditionally; the activity's state is checked in showSplashIfReady
        // instead.
        return true;
    }

    @Override
    public void onRewardReady() {
        if (splashAd != null) {
            // The win notice carries higherPrice, a field of the parent loader.
            splashAd.sendWinNotification(higherPrice);
        }
    }

    @Override
    public boolean isCacheable() {
        return true;
    }
}
