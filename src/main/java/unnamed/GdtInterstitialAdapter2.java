/*
 * Loads and shows a full-screen interstitial ad through the com.qq.e UnifiedInterstitialAD SDK,
 * and takes part in bidding through the inherited GdtRewardBidLoader. loadAd builds one listener.
 * When an ad arrives, that listener passes its price to the bid logic, marks the ad valid and
 * raises onAdLoaded. Other SDK callbacks are mapped to AdEventListener3 events or only logged.
 * showAd, destroy and the win and loss notifications all work on the single interstitialAd field,
 * so they do nothing until loadAd has created it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class GdtInterstitialAdapter2 extends GdtRewardBidLoader {
    /**
     * The one SDK ad object. loadAd replaces it on every call, and the show, destroy,
     * bid-notification and getAdObject methods all act on whichever instance was created last.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAdapter2(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfigItem,
            AdEventListener3 adListener2, AdContainer adCallback, String adPositionType) {
        super(context, adRequest, positionConfigItem, adListener2, adCallback, adPositionType);
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public void loadAd() {
        // The SDK ad is built with an Activity. Without one, the load is marked failed and the
        // error text is stored. A toast is shown only in debug mode, and the method returns before
        // interstitialAd is created.
        if (getActivity() == null) {
            String error = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLogger.info(logTag, error);
            markLoadFailed();
            setErrorMessage(error);
            if (SdkMain.getConfigState().isDebugMode()) {
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + " " + error;
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener interstitialListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The eCPM and its level go to the inherited bid logic first, before valid is set
                // and before listeners hear that the ad loaded.
                onBidResult(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                handleExtras(interstitialAd.getExtraInfo());
                // valid is set before onAdLoaded, so a listener that reacts at once already sees a
                // ready ad.
                valid = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only once an ad has been received. Of its
                // callbacks, only onVideoComplete forwards an event (onAdCompleted); the rest only
                // log.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoLoading() {
                        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + videoDuration);
                    }

                    @Override
                    public void onVideoStart() {
                        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPause() {
                        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoComplete() {
                        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdCompleted();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        // adError may be null here, in which case only the prefix is logged,
                        // without a message or code.
                        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + (adError != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPageClose() {
                        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
            }

            @Override
            public void onVideoCached() {
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNoAD(AdError error) {
                // A no-fill is reported to the server with an empty id, price 0 and status 3
                // before the failure and its "code + message" text are recorded.
                reportBidToServer("", 0, 3);
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                markLoadFailed();
                setErrorMessage(error.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // Render results and leaving the application are ignored, so no listener event is
            // raised for them.
            @Override
            public void onRenderFail() {}

            @Override
            public void onRenderSuccess() {}

            @Override
            public void onADExposure() {
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShown();
                }
            }

            @Override
            public void onADClicked() {
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {}

            @Override
            public void onADClosed() {
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // On close, listeners get onAdStarted and then onAdClosed, in that order.
                    // Exposure raises only onAdShown.
                    adListener.onAdStarted();
                    adListener.onAdClosed();
                }
            }
        };
        Activity activity = getActivity();
        // With no bid token, the plain constructor loads an ordinary ad. With a token, the bidding
        // constructor is used, with null as its fourth argument, so the ad loaded is the one tied
        // to that bid.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, codeId, interstitialListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, codeId, interstitialListener, null, bidToken);
        }
        // The load is asynchronous. Its outcome arrives only through interstitialListener
        // (onADReceive or onNoAD).
        interstitialAd.loadFullScreenAD();
    }

    @Override
    public void showAd(Activity activity) {
        // This does not check valid. If loadAd never created the ad, the call simply does nothing.
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    public void destroy() {
        // The parent is cleaned up first, then the SDK ad is released. The field keeps its
        // reference afterwards.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void onRewardReady() {
        if (interstitialAd != null) {
            // The win notification carries the inherited higherPrice value.
            interstitialAd.sendWinNotification(higherPrice);
        }
    }

    @Override
    public void onBidReady(String SDKAdvertId, int winPrice) {
        if (null != interstitialAd) {
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + SDKAdvertId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winPrice);
            // The loss notification passes the winning price, reason 1 and the winner's advert id,
            // and is skipped when no ad exists.
            interstitialAd.sendLossNotification(winPrice, 1, SDKAdvertId);
        }
    }

    // Reads the ad's raw JSON data through the SDK's internal fields.
    @Override
    public JSONObject getAdObject() throws Throwable {
        // Starts from the class two levels above the ad's runtime class, then follows four more
        // fields, each looked up on the previous value's runtime class (the last on its
        // superclass). The final value is cast to JSONObject, and any lookup or cast failure
        // propagates as the declared Throwable.
        Object obj = ReflectUtil.getFieldValue(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object obj2 = ReflectUtil.getFieldValue(obj, obj.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object obj3 = ReflectUtil.getFieldValue(obj2, obj2.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object obj4 = ReflectUtil.getFieldValue(obj3, obj3.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object obj5 = ReflectUtil.getFieldValue(obj4, obj4.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) obj5;
    }
}
