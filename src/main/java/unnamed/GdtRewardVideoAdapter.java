/*
 * Loads a reward-video ad through the SDK's full-screen unified interstitial ad and forwards its
 * callbacks to adListener. loadAd needs an activity; it builds the SDK listener, creates the ad
 * with or without a bid token, applies the mute option and starts loading. When the ad arrives,
 * its eCPM goes to bid handling, the loader becomes valid and video callbacks are attached. After
 * bidding, onBidReady sends a loss notice and onRewardReady a win notice. Showing and destroying
 * do nothing until an ad object exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

public class GdtRewardVideoAdapter extends GdtRewardBidLoader {
    /**
     * Set only inside loadAd, so it stays null if loading never got past the activity check; every
     * later method guards on that.
     */
    private UnifiedInterstitialAD interstitialItem;

    public GdtRewardVideoAdapter(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener3 listener, AdContainer adContainer, String positionId) {
        super(context, adRequest, positionConfigItem, listener, adContainer, positionId);
    }

    // muteMode 0 leaves the SDK default, 1 mutes, anything else unmutes
    private void applyVideoOption() {
        // It returns when no ad object exists yet, which is why loadAd calls it only after
        // constructing interstitialItem.
        if (interstitialItem == null || this.muteMode == 0) {
            return;
        }
        // For example, muteMode 2 gives is_mute false, so both autoplay and the detail page play
        // with sound.
        boolean is_mute = this.muteMode == 1;
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(is_mute)
                .setDetailPageMuted(is_mute)
                .build();
        interstitialItem.setVideoOption(option);
    }

    @Override
    public void loadAd() {
        // The SDK constructor needs an activity, so without one the load is recorded as failed
        // with a message and the SDK is never contacted.
        if (getActivity() == null) {
            String message = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLogger.info(logTag, message);
            markLoadFailed();
            setErrorMessage(message);
            // The toast is shown only when the debug-toast flag is on and includes the position id
            // next to the message.
            if (SdkMain.getConfigState().isDebugToast()){
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + " " + message, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The price is handed to bid handling before valid is set and onAdLoaded fires, so
                // listeners reacting to the load already see this bid.
                onBidResult(interstitialItem.getECPM(), interstitialItem.getECPMLevel());
                handleExtras(interstitialItem.getExtraInfo());
                valid = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // Video callbacks are attached only after the ad is received; all of them just log
                // except completion, which forwards onAdCompleted.
                interstitialItem.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoLoading() {
                        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoReady(long duration) {
                        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + duration);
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
                    public void onVideoError(AdError error) {
                        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + (error != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorCode() : ""));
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
            public void onADExposure() {
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShown();
                }
            }

            @Override
            public void onADOpened() {
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADClicked() {
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // onAdStarted is emitted at close, directly before onAdClosed, not at
                    // exposure.
                    adListener.onAdStarted();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onVideoCached() {
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNoAD(AdError error) {
                // A no-fill first reports to the server with an empty url, price 0 and code 3,
                // then records the failure and an error message made of the SDK code and text.
                reportBidToServer("", 0, 3);
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                markLoadFailed();
                setErrorMessage(error.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
            }
        };

        Activity activity = getActivity();
        // TextUtils.isEmpty treats null and "" alike, so only a non-empty token selects the
        // bidding constructor.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialItem = new UnifiedInterstitialAD(activity, codeId, listener);
        } else {
            interstitialItem = new UnifiedInterstitialAD(activity, codeId, listener, null, bidToken);
        }
        // The video option must be set before loadFullScreenAD so it applies to this load.
        applyVideoOption();
        interstitialItem.loadFullScreenAD();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void onBidReady(String winUrl, int winPrice) {
        if (interstitialItem != null) {
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winUrl + StringDecoder.decode(new byte[]{}, new byte[]{}) + winPrice);
            // The loss notice is sent only if an ad object was created, passing the winning price
            // and url from the bid.
            interstitialItem.sendLossNotification(winPrice, 1, winUrl);
        }
    }

    // walks the SDK's private fields by reflection to reach the raw extra info JSON
    @Override
    public JSONObject getAdObject() throws Throwable {
        // Each hop reads a field by name from the previous object: the first hop uses the class
        // two levels above the ad, the last the superclass of the fourth object. A null object or
        // a missing field anywhere in the chain throws to the caller.
        UnifiedInterstitialAD itemA = interstitialItem;
        Class<?> superclass = itemA.getClass().getSuperclass().getSuperclass();
        Object itemB = ReflectUtil.getFieldValue(itemA, superclass, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object itemC = ReflectUtil.getFieldValue(itemB, itemB.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object itemD = ReflectUtil.getFieldValue(itemC, itemC.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object itemE = ReflectUtil.getFieldValue(itemD, itemD.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) ReflectUtil.getFieldValue(itemE, itemE.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void showAd(Activity activity) {
        if (interstitialItem != null) {
            interstitialItem.showFullScreenAD(activity);
        }
    }

    @Override
    public void destroy() {
        // The base cleanup runs first, then the SDK object is released if loading created one.
        super.destroy();
        if (interstitialItem != null) {
            interstitialItem.destroy();
        }
    }

    @Override
    public boolean isRewardType() {
        return true;
    }

    @Override
    public boolean isVideoAd() {
        return true;
    }

    @Override
    public void onRewardReady() {
        if (interstitialItem != null) {
            // The win notice carries higherPrice and is skipped when no ad object exists.
            interstitialItem.sendWinNotification(higherPrice);
        }
    }
}
