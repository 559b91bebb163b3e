/*
 * Loads one native ad from the Kuaishou ad SDK for the base presenter. loadAd hands
 * requestNativeAd to runWhenSdkReady, and the request uses the scene from buildKsScene. Its
 * callback either marks the load failed and sets an error message, or stores the first returned
 * ad, reports its media extras, wraps it in an AdInfoWrapper as the renderer and notifies the
 * listener. showAd only calls finishShow, and getAdObject reads an AdInfo out of the stored ad by
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class KsNativeAdLoader extends BaseAdPresenter {
    private KsNativeAd nativeAd;

    public KsNativeAdLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfigBean, AdEventListener3 displayListener, AdContainer adContainer, String adCode) {
        super(context, adRequest, positionConfigBean, displayListener, adContainer, adCode);
    }

    private void requestNativeAd() {
        KsAdSDK.getLoadManager().loadNativeAd(buildKsScene()
                .build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                markLoadFailed();
                // The message joins the numeric code and the SDK message with a decoded separator.
                setErrorMessage(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> ksNativeAds) {
                // A null list, an empty list or a null first element all count as failure; only
                // the first ad is used even when more arrive.
                if (ksNativeAds == null || ksNativeAds.isEmpty() || ksNativeAds.get(0) == null) {
                    markLoadFailed();
                    setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                nativeAd = ksNativeAds.get(0);
                reportExtras(nativeAd.getMediaExtraInfo());
                adRenderer = new AdInfoWrapper(nativeAd, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void loadAd() {
        runWhenSdkReady(this::requestNativeAd);
    }

    @Override
    public void showAd(Activity activity) {
        finishShow();
    }

    @Override
    public Object getAdObject() throws Throwable {
        Class<?> aClass = nativeAd.getClass();
        // getDeclaredField searches only the ad's runtime class, not its superclasses, and throws
        // if that field is absent; a call before a successful load fails because nativeAd is still
        // null.
        Field declaredField = aClass.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        declaredField.setAccessible(true);
        AdInfo adInfo = (AdInfo) declaredField.get(nativeAd);
        return adInfo;
    }

    @Override
    public boolean isBiddingEnabled() {
        return true;
    }
}
