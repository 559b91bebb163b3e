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

public class GdtInterstitialAdapter2 extends AdBaseAdapter {
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAdapter2(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem,
            AdListener2 adListener2, AdCallback adCallback, String adPositionType) {
        super(context, adRequest, positionConfigItem, adListener2, adCallback, adPositionType);
    }

    @Override
    public boolean supportsBidding4() {
        return true;
    }

    @Override
    public boolean supportsCaching() {
        return true;
    }

    @Override
    public void loadAd() {
        if (getActivity() == null) {
            String error = StringDecoder.decode(new byte[]{}, new byte[]{});
            AdLogger.info(logTag, error);
            cancelLoad();
            reportLoadError(error);
            if (AdConfig.getConfigState().isDebugMode()) {
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionId + " " + error;
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                AdLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                onBidResult(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                handleExtras(interstitialAd.getExtraInfo());
                adReady = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        AdLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoLoading() {
                        AdLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoReady(long l) {
                        AdLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + l);
                    }

                    @Override
                    public void onVideoStart() {
                        AdLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPause() {
                        AdLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (listener != null) {
                            listener.onAdCompleted();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        AdLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + (adError != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        AdLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPageClose() {
                        AdLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
            }

            @Override
            public void onVideoCached() {
                AdLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNoAD(AdError error) {
                reportBidToServer("", 0, 3);
                AdLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                cancelLoad();
                reportLoadError(error.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                AdLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onRenderFail() {}

            @Override
            public void onRenderSuccess() {}

            @Override
            public void onADExposure() {
                AdLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (listener != null) {
                    listener.onAdShown();
                }
            }

            @Override
            public void onADClicked() {
                AdLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {}

            @Override
            public void onADClosed() {
                AdLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (listener != null) {
                    listener.onAdStarted();
                    listener.onAdClosed();
                }
            }
        };
        Activity activity = getActivity();
        if (TextUtils.isEmpty(extraData)) {
            interstitialAd = new UnifiedInterstitialAD(activity, posId, adListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, posId, adListener, null, extraData);
        }
        interstitialAd.loadFullScreenAD();
    }

    @Override
    public void showAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void onRewardReady() {
        if (interstitialAd != null) {
            interstitialAd.sendWinNotification(winPrice);
        }
    }

    @Override
    public void onBidReady(String SDKAdvertId, int winPrice) {
        if (null != interstitialAd) {
            AdLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdInfo().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + SDKAdvertId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winPrice);
            interstitialAd.sendLossNotification(winPrice, 1, SDKAdvertId);
        }
    }

    // Reads the ad's raw JSON data through the SDK's internal fields.
    @Override
    public JSONObject getRawAdJson() throws Throwable {
        Object obj = ReflectUtil.getFieldValue(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object obj2 = ReflectUtil.getFieldValue(obj, obj.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object obj3 = ReflectUtil.getFieldValue(obj2, obj2.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object obj4 = ReflectUtil.getFieldValue(obj3, obj3.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object obj5 = ReflectUtil.getFieldValue(obj4, obj4.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) obj5;
    }
}
