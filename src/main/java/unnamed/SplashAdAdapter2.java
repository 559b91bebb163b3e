/*
 * Adapts the SDK's SplashAd to the BiddingAdLoader2 contract. loadAd builds request parameters
 * from the screen size in dp plus three decoded extras, creates the SplashAd with a listener, sets
 * the app SID from SdkMain's config and starts loading. The listener records the ECPM when bidding
 * and forwards load, click, close and show events to adListener. showAd needs the container view,
 * while onBidLose and onAdPresent report the bid outcome back to the SDK.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;

public class SplashAdAdapter2 extends BiddingAdLoader2 {

    private SplashAd splashAd;

    public SplashAdAdapter2(Context context,
                            AdRequest2 request,
                            PositionConfigBean.PositionConfigItem positionConfig,
                            AdEventListener3 adListener,
                            AdContainer adCallback,
                            String slotId) {
        super(context, request, positionConfig, adListener, adCallback, slotId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void onBidLose(AdLoader advertisingLoader) {
        // The base class handles the loss first; the SDK is told only if loadAd has created
        // splashAd, passing this loader's ECPM description and a report map built from the loader
        // passed in.
        super.onBidLose(advertisingLoader);
        if (splashAd != null) {
            String bidEcpm = getRateDescription();
            HashMap bidMap = buildReportMap(advertisingLoader);
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionConfig().getAdPositionType()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidEcpm
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidMap.toString());
            splashAd.biddingFail(bidEcpm, bidMap);
        }
    }

    @Override
    public Object getAdObject() throws Throwable {
        // Reaches the underlying ad object with two reflective field reads, first on splashAd and
        // then on the object found there; the field names are decoded at runtime, and a failed
        // lookup surfaces through the declared Throwable.
        Object innerField = ReflectUtils.reflect(splashAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        return ReflectUtils.reflect(innerField).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void showAd(Activity activity) {
        // Without a container view, it logs, sets the error message and returns without showing
        // anything; adListener is not called on this path.
        if (adContainer.getContainerView() == null) {
            AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        splashAd.show(adContainer.getContainerView());
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        // Checked because destroyAd can run before loadAd has created the ad.
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public void loadAd() {
        // Configuration reports screenHeightDp and screenWidthDp in dp, so the requested size is
        // in dp, not pixels.
        RequestParameters.Builder builder = buildRequestParameters()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}))
                .addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}))
                .addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
        (splashAd = new SplashAd(
                context.getApplicationContext(),
                this.codeId,
                builder.build(),
                new SplashInteractionListener() {
                    @Override
                    public void onAdCacheSuccess() {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The ECPM level string is parsed into a number only in bidding mode,
                        // before adListener hears that the ad loaded.
                        if (isBidding()) {
                            // 获取出价
                            double ecpm = parseRate(splashAd.getECPMLevel());
                            setEcpm(ecpm);
                        }
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdCacheFailed() {
                    }

                    @Override
                    public void onAdClick() {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
                        // On failure, the reason is kept as the error message and the load is
                        // marked failed through markLoadFailed; adListener is not called here.
                        setErrorMessage(reason);
                        markLoadFailed();
                    }

                    @Override
                    public void onLpClosed() {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onAdPresent() {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShown();
                        }
                        // Once the ad is shown, it reports bidding success back to the SDK using
                        // the ad's own ECPM level as the winning price.
                        if (splashAd != null) {
                            AppLogger.debug(logTag,
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionConfig().getAdPositionType() +
                                            StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId +
                                            StringDecoder.decode(new byte[]{}, new byte[]{}) + splashAd.getECPMLevel());
                            splashAd.biddingSuccess(splashAd.getECPMLevel());
                        }
                    }

                    @Override
                    public void onADLoaded() {
                    }
                }
        )).setAppSid(SdkMain.getConfigState().getBaiduAppSid());
        // Loading starts only after the app SID has been set on the ad.
        splashAd.load();
    }
}
