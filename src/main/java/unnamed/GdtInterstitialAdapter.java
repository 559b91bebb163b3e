/*
 * Wraps the Tencent GDT unified interstitial ad as a bidding-capable loader. loadAd builds the SDK
 * object with a listener that forwards close, exposure, click and load events to adListener and
 * records failures. After load, the parent's bid flow calls onRewardReady to send a win notice or
 * onBidReady to send a loss notice. showAd and loadAd both apply the mute setting first, and
 * destroyAd releases the parent's state and then the SDK object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * @Description 腾讯广点通插屏广告、半屏广告
 **/
public class GdtInterstitialAdapter extends GdtRewardBidLoader {

    /**
     * Created only in loadAd; stays null until then, and every method except getAdObject checks it
     * for null.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAdapter(Context context, AdRequest2 adRequest2, PositionConfigBean.PositionConfigItem adParams, AdEventListener3 adEventListener, AdContainer container, String logTag) {
        super(context, adRequest2, adParams, adEventListener, container, logTag);
    }

    @Override
    public JSONObject getAdObject() throws Throwable {
        // Requires a prior loadAd, since interstitialAd is dereferenced without a null check.
        UnifiedInterstitialAD interstitialAD = interstitialAd;
        Class<? extends UnifiedInterstitialAD> clz = interstitialAD.getClass();
        // Walks a fixed chain of private fields inside the SDK object by reflection. The first hop
        // is read on the grandparent class, and each later hop uses the runtime class of the
        // previous value.
        Object b = ReflectUtil.getFieldValue(interstitialAD, clz.getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object b2 = ReflectUtil.getFieldValue(b, b.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object b3 = ReflectUtil.getFieldValue(b2, b2.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object b4 = ReflectUtil.getFieldValue(b3, b3.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object b5 = ReflectUtil.getFieldValue(b4, b4.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object b6 = ReflectUtil.getFieldValue(b5, b5.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The last two hops read fields declared on the superclass, ending in the JSONObject that
        // is returned; a missing field surfaces as the declared Throwable.
        Object b7 = ReflectUtil.getFieldValue(b6, b6.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) ReflectUtil.getFieldValue(b7, b7.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onBidReady(String tradeId, int bidPrice) {
        if (interstitialAd!= null) {
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + tradeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidPrice);
            // Sends a loss notice carrying the other side's price and the trade id, with reason
            // code 1.
            interstitialAd.sendLossNotification(bidPrice, 1, tradeId);
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (interstitialAd != null) {
            // Reapplies the mute option right before showing, so the current muteMode takes
            // effect.
            applyVideoOption();
            interstitialAd.show(activity);
        }
    }


    @Override
    public void destroyAd() {
        // Parent cleanup runs first, then the SDK ad is destroyed if it was ever created.
        super.destroyAd();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void onRewardReady() {
        if (interstitialAd != null) {
            // Sends a win notice using higherPrice from the parent class.
            interstitialAd.sendWinNotification(higherPrice);
        }
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    private void applyVideoOption() {
        //0 不设置，1 静音，其它有声
        if (interstitialAd != null && muteMode != 0) {
            boolean isMute = muteMode == 1;
            VideoOption option = new VideoOption.Builder()
                    //自动播放视频时是否静音
                    .setAutoPlayMuted(isMute)
                    //进入详情页时视频是否静音
                    .setDetailPageMuted(isMute)
                    .build();

            interstitialAd.setVideoOption(option);
        }
    }

    @Override
    public void loadAd() {
        // Without an Activity the SDK ad cannot be built, so the load is marked failed with a
        // message and returns. In debug mode it also shows a toast naming the position.
        if (getActivity() == null) {
            String errMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLogger.info(logTag, errMsg);
            markLoadFailed();
            setErrorMessage(errMsg);
            if (SdkMain.getConfigState().isDebugMode()) {
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + " " + errMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            /**
             * 广告关闭回调
             */
            @Override
            public void onADClosed() {
                AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            /**
             * 广告曝光回调
             */
            @Override
            public void onADExposure() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShown();
                }
            }

            /**
             * 广告点击回调
             */
            @Override
            public void onADClicked() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoCached() {
                //插屏广告视频缓存完成
            }

            @Override
            public void onRenderSuccess() {
                //插屏渲染成功回调
            }

            @Override
            public void onRenderFail() {
                //插屏广告渲染失败回调
            }

            /**
             * 广告就绪可以调用show了
             */
            @Override
            public void onADReceive() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Feeds the SDK's eCPM and eCPM level into the bid logic, then parses the extra
                // info. loadFinished is set before adListener hears of the load.
                onBidResult(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                //解析extraInfo扩展信息
                handleExtras(interstitialAd.getExtraInfo());
                loadFinished = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                // On failure an empty bid with price 0 and code 3 is reported. Failure is recorded
                // only through markLoadFailed and setErrorMessage, and adListener is not called.
                reportBidToServer("", 0, 3);
                markLoadFailed();
                setErrorMessage(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADLeftApplication() {
            }
        };

        Activity activity = getActivity();
        // An empty or null bidToken selects the plain constructor. Otherwise the token goes to the
        // bidding constructor, with null in its fourth argument.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, codeId, listener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, codeId, listener, null, bidToken);
        }
        // Mute settings are set before loadAD so they apply to the ad being fetched.
        applyVideoOption();
        interstitialAd.loadAD();
    }
}
