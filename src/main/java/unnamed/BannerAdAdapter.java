/*
 * Wraps a Tencent GDT unified banner as a bidding ad source. loadAd builds the banner view with a
 * listener that passes SDK callbacks on to adListener and reports the view's eCPM through
 * onBidResult when an ad arrives. After bidding, onRewardReady sends a win notice at higherPrice
 * and onBidReady sends a loss notice. showAd then places the view in the container, and removing
 * it from there calls destroyAd. All of these methods share bannerView, which stays null until
 * loadAd runs with an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class BannerAdAdapter extends GdtRewardBidLoader {
    /**
     * Set by the first onNoAD and not cleared here, so later no-ad callbacks on this adapter only
     * log.
     */
    private boolean errorReported;
    private UnifiedBannerView bannerView;

    public BannerAdAdapter(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem item, AdEventListener3 listener, AdContainer container, String extra) {
        super(context, request, item, listener, container, extra);
    }

    @Override
    public void loadAd() {
        // The banner view needs an Activity, so without one the load fails at once; the toast
        // shows only when the SDK config state is enabled.
        if (getActivity() == null) {
            String error = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLogger.info(codeId, error);
            markLoadFailed();
            setErrorMessage(error);
            if (SdkMain.getConfigState().isEnabled()) {
                String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
                Toast.makeText(context, prefix + positionId + " " + error, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedBannerADListener bannerListener = new UnifiedBannerADListener() {

            @Override
            public void onADReceive() {
                // The price and level go to the bidding base before listeners hear of the load, so
                // the bid value is known when onAdLoaded fires.
                onBidResult(bannerView.getECPM(), bannerView.getECPMLevel());
                handleExtras(bannerView.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onAdShown();
                }
            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onNoAD(AdError adError) {
                AppLogger.info(codeId, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode());
                if (!errorReported) {
                    // A failed bid is reported with an empty price and zero before the load is
                    // marked failed and the code and message are stored.
                    reportBidToServer("", 0, 3);
                    markLoadFailed();
                    setErrorMessage(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                    errorReported = true;
                }
            }
        };
        Activity activity = getActivity();
        // With no bid token the plain constructor loads a normal ad; otherwise the token is passed
        // so the SDK loads the ad for that bid.
        if (TextUtils.isEmpty(bidToken)) {
            bannerView = new UnifiedBannerView(activity, codeId, bannerListener);
        } else {
            bannerView = new UnifiedBannerView(activity, codeId, bannerListener, null, bidToken);
        }
        // A refresh interval of zero turns off the SDK's automatic rotation, so one loaded ad
        // stays in the view.
        bannerView.setRefresh(0);
        bannerView.loadAD();
    }

    @Override
    public void onBidReady(String price, int winResult) {
        // The loss notice is sent only once loadAd has built the view; before that the call does
        // nothing.
        if (bannerView != null) {
            AppLogger.debug(codeId, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + price + StringDecoder.decode(new byte[]{}, new byte[]{}) + winResult);
            bannerView.sendLossNotification(winResult, 1, price);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // The view is added only if it has no parent, so repeated showAd calls don't attach it
        // twice; addView on a view that already has a parent would throw.
        if (!(bannerView == null || adContainer == null || adContainer.getContainerView() == null || bannerView.getParent() != null)) {
            adContainer.getContainerView().addView(bannerView);
            // Removing the banner from the container destroys the ad, which ties cleanup to the
            // view leaving the screen.
            ViewRemoveHelper.setRemoveListener(adContainer.getContainerView(), bannerView, () -> destroyAd());
        }
    }

    // Walks the SDK's internal object chain by reflection to reach the ad's JSON data.
    @Override
    public JSONObject getAdObject() throws Throwable {
        // Each step reads a named field, some declared one or two superclass levels up, so any
        // change in the SDK's class layout, or a null link, makes this throw, and the caller must
        // handle the Throwable.
        Object obj = ReflectUtil.getFieldValue(bannerView, bannerView.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object obj2 = ReflectUtil.getFieldValue(obj, obj.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object obj3 = ReflectUtil.getFieldValue(obj2, obj2.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object obj4 = ReflectUtil.getFieldValue(obj3, obj3.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object obj5 = ReflectUtil.getFieldValue(obj4, obj4.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object obj6 = ReflectUtil.getFieldValue(obj5, obj5.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object obj7 = ReflectUtil.getFieldValue(obj6, obj6.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object obj8 = ReflectUtil.getFieldValue(obj7, obj7.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object obj9 = ReflectUtil.getFieldValue(obj8, obj8.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) ReflectUtil.getFieldValue(obj9, obj9.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void destroyAd() {
        // The base class cleanup runs before the SDK view itself is destroyed.
        super.destroyAd();
        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void onRewardReady() {
        if (bannerView != null) {
            // higherPrice comes from the bidding base and is sent as the winning price.
            bannerView.sendWinNotification(higherPrice);
        }
    }

    @Override
    public boolean supportsBidding() {
        // Marks this source as one that takes part in bidding.
        return true;
    }
}
