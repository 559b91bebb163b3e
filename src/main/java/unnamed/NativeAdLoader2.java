/*
 * Loads one unified native ad through the com.qq.e SDK and feeds the result into the bidding flow
 * of GdtRewardBidLoader. loadAd registers a listener. On success it stores the first ad, reports
 * its eCPM through onBidResult, handles extras and builds a GdtNativeAdWrapper as the renderer
 * before telling adListener. onBidReady, onRewardReady, resume and destroyAd act on that stored ad
 * and do nothing while it is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class NativeAdLoader2 extends GdtRewardBidLoader {

    /**
     * Set only in onADLoaded and left null after a failed load.
     */
    private NativeUnifiedADData nativeAd;

    public NativeAdLoader2(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem,
                           AdEventListener3 adEventListener, AdContainer adContainer, String logTag) {
        super(context, adRequest, configItem, adEventListener, adContainer, logTag);
    }

    // Reads the SDK's internal ad JSON through a chain of reflected fields.
    @Override
    public JSONObject getAdObject() throws Throwable {
        // Walks three fields by name: one on the ad, one on the object it holds, and the last on
        // that object's superclass. A null ad or link makes the next getClass call throw, and the
        // throws clause passes that to the caller.
        Object companionAdWrapper = ReflectUtil.getFieldValue(nativeAd, nativeAd.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object videoADContainerRender = ReflectUtil.getFieldValue(companionAdWrapper, companionAdWrapper.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) ReflectUtil.getFieldValue(videoADContainerRender, videoADContainerRender.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void loadAd() {
        NativeADUnifiedListener nativeADUnifiedListener = new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                // A success callback with no ads is handled like a failure.
                if (adList == null || adList.isEmpty()) {
                    markLoadFailed();
                    return;
                }
                // Only the first ad is used, matching the count of 1 requested in loadData.
                nativeAd = adList.get(0);
                onBidResult(nativeAd.getECPM(), nativeAd.getECPMLevel());
                handleExtras(nativeAd.getExtraInfo());
                VideoOption option = null;
                // Video mode 0 keeps the SDK defaults; mode 1 plays muted.
                if (muteMode != 0) {
                    // A muteMode other than 0 or 1, such as 2, still builds an option, with both
                    // muted flags false.
                    option = new VideoOption.Builder().setAutoPlayMuted(muteMode == 1)
                            .setDetailPageMuted(muteMode == 1).build();
                }
                adRenderer = new GdtNativeAdWrapper(nativeAd, option, appId, getRequestId(),
                        codeId, adListener);
                // Set before adListener is notified, so a listener reading valid inside onAdLoaded
                // already sees true.
                valid = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Reports an empty level, price 0 and code 3 before logging and marking the
                // failure.
                reportBidToServer("", 0, 3);
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                markLoadFailed();
                setErrorMessage(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
            }
        };
        NativeUnifiedAD unifiedAD;
        // TextUtils.isEmpty covers null and zero length, and either one selects the three-argument
        // constructor.
        if (TextUtils.isEmpty(extraParam)) {
            unifiedAD = new NativeUnifiedAD(context, codeId, nativeADUnifiedListener);
        } else {
            unifiedAD = new NativeUnifiedAD(context, codeId, nativeADUnifiedListener, extraParam);
        }
        unifiedAD.loadData(1);
    }


    @Override
    public void onBidReady(String eCPMLevel, int winPrice) {
        if (nativeAd != null) {
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getRequestId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + eCPMLevel + StringDecoder.decode(new byte[]{}, new byte[]{}) + winPrice);
            // Passes winPrice, the constant 1 and eCPMLevel to the SDK loss notification.
            nativeAd.sendLossNotification(winPrice, 1, eCPMLevel);
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (adRenderer != null) {
            // The override only calls super, so shown events reach adListener through
            // CompositeListener unchanged.
            adRenderer.setCallback(new CompositeListener(adListener, null) {
                @Override
                public void onAdShown() {
                    super.onAdShown();
                }
            });
        }
        // Runs even when no renderer was built.
        finishShow();
    }

    @Override
    public void destroyAd() {
        // Parent cleanup runs first, then the SDK ad is destroyed if one was loaded.
        super.destroyAd();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    @Override
    public void onRewardReady() {
        if (nativeAd != null) {
            // higherPrice is inherited from the parent class.
            nativeAd.sendWinNotification(higherPrice);
        }
    }

    @Override
    public boolean isActivityReady() {
        // Always true, so no Activity readiness check blocks showing this ad.
        return true;
    }

    @Override
    public boolean isFeedType() {
        return true;
    }
}
