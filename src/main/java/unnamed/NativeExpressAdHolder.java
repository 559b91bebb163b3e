/*
 * Loads, bids on and shows a single native express ad through the GDT NativeExpressAD SDK. loadAd
 * registers a listener that keeps the first returned view, reports its eCPM through onBidResult
 * and marks the holder valid. showAd then renders that view inside a centered FrameLayout added to
 * the container. The bid outcome goes back to the SDK: onBidReady sends a loss notice carrying the
 * winning price, and onRewardReady sends a win notice with higherPrice. All of these methods share
 * the view field, so loadAd must succeed before the others act.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class NativeExpressAdHolder extends GdtRewardBidLoader {

    /**
     * Set only in onADLoaded, from the first view in the list, and null until a load succeeds.
     */
    private NativeExpressADView expressAdView;

    public NativeExpressAdHolder(Context context, AdRequest2 config, PositionConfigBean.PositionConfigItem strategy, AdEventListener3 listener, AdContainer cache, String log) {
        super(context, config, strategy, listener, cache, log);
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public void loadAd() {
        // The SDK calls these methods. Load results and lifecycle events are forwarded to
        // adListener, which may be null, so each forward is guarded.
        NativeExpressAD.NativeExpressADListener expressListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Reports a failed bid with an empty id, zero price and code 3 before marking the
                // load failed. The stored error text joins the SDK's error code and message.
                reportBidToServer("", 0, 3);
                markLoadFailed();
                setErrorMessage(error.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failure, but unlike onNoAD it reports no bid
                // and sets no error message.
                if (adList == null || adList.isEmpty()) {
                    markLoadFailed();
                } else {
                    // Only the first view is kept, which matches the single ad requested by
                    // loadAD(1).
                    expressAdView = adList.get(0);
                    AdData adData = expressAdView.getBoundData();
                    if (adData != null) {
                        // The price is reported only when bound data is present. Without it, the
                        // load still succeeds but carries no bid price.
                        onBidResult(adData.getECPM(), adData.getECPMLevel());
                    }
                    handleExtras(expressAdView.getExtraInfo());
                    // valid is set before the listener call, so onAdLoaded handlers see a ready
                    // holder.
                    valid = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // The render outcome is only logged. A render failure neither marks the load failed
            // nor notifies the listener.
            @Override
            public void onRenderFail(NativeExpressADView adView) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShown();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        };
        ContextWrapper activity = getActivity();
        // Prefers the activity and falls back to the application context when no activity is
        // available.
        ContextWrapper context = activity != null ? activity : application;

        // The width is in dp: either the default 320 or the container's inner width converted from
        // px. For example, a 1080 px container with 24 px padding on each side gives 1032 px,
        // about 344 dp at density 3. A zero width, as before layout, keeps 320.
        int expressViewWidth = 320;
        if (adContainer != null && adContainer.getContainerView() != null) {
            ViewGroup group = adContainer.getContainerView();
            int width = group.getWidth() - group.getPaddingLeft() - group.getPaddingRight();
            if (width > 0) {
                expressViewWidth = SizeUtils.px2dp(width);
            }
        }

        NativeExpressAD nativeExpressAD;
        // A bid token selects the server-bidding constructor. Without one, a plain load is made.
        if (TextUtils.isEmpty(bidToken)) {
            nativeExpressAD = new NativeExpressAD(context, new ADSize(expressViewWidth, ADSize.AUTO_HEIGHT), codeId, expressListener);
        } else {
            nativeExpressAD = new NativeExpressAD(context, new ADSize(expressViewWidth, ADSize.AUTO_HEIGHT), codeId, expressListener, bidToken);
        }

        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        nativeExpressAD.loadAD(1);
    }

    @Override
    public void onBidReady(String mediaId, int showEcpm) {
        // Does nothing before a successful load. Otherwise it logs and tells the SDK that this ad
        // lost to mediaId at showEcpm, with reason code 1.
        if (expressAdView != null) {
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaId + StringDecoder.decode(new byte[]{}, new byte[]{}) + showEcpm);
            expressAdView.sendLossNotification(showEcpm, 1, mediaId);
        }
    }

    @Override
    public JSONObject getAdObject() throws Throwable {
        // Walks the view's internal fields reflectively down to its JSON data
        NativeExpressADView view = expressAdView;
        // Four field reads in a chain: one on the view's class, one on the next object's class,
        // then one on each following object's superclass. A missing field or a null link throws to
        // the caller.
        Object fieldValue = ReflectUtil.getFieldValue(view, view.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object innerValue = ReflectUtil.getFieldValue(fieldValue, fieldValue.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object baseValue = ReflectUtil.getFieldValue(innerValue, innerValue.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) ReflectUtil.getFieldValue(baseValue, baseValue.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onRewardReady() {
        // Sends the win notice with higherPrice. Nothing is sent before a load.
        IBidding biddingObj = expressAdView;
        if (biddingObj != null) {
            biddingObj.sendWinNotification(higherPrice);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // A view that already has a parent is skipped, so repeated calls do not add it twice.
        if (expressAdView != null && expressAdView.getParent() == null && adContainer != null) {
            ViewGroup adContainer = this.adContainer.getContainerView();
            if (adContainer != null) {
                // render is called before the view is attached. Its result arrives only through
                // onRenderSuccess or onRenderFail.
                expressAdView.render();

                // The wrapper fills the container's width (-1, MATCH_PARENT) and wraps its height
                // (-2, WRAP_CONTENT). The ad view inside wraps both dimensions and is centered.
                FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(-1, -2);
                FrameLayout containerLayout = new FrameLayout(activity);
                containerLayoutParams.gravity = Gravity.CENTER;
                adContainer.addView(containerLayout, containerLayoutParams);

                FrameLayout.LayoutParams expressViewLayoutParams = new FrameLayout.LayoutParams(-2, -2);
                expressViewLayoutParams.gravity = Gravity.CENTER;
                containerLayout.addView(expressAdView, expressViewLayoutParams);
                // Registers destroyExpressAdView with ViewRemoveHelper for the wrapper and the ad
                // view, so the helper can trigger destruction of the SDK view.
                ViewRemoveHelper.setRemoveListener(containerLayout, expressAdView, this::destroyExpressAdView);
            }
        }
    }

    /**
     * Destroys the SDK view and leaves the field set.
     */
    private void destroyExpressAdView() {
        if (expressAdView != null) {
            expressAdView.destroy();
        }
    }
}
