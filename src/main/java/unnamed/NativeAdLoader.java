/*
 * Loads one native ad through the SDK's NativeUnifiedAD, reports its eCPM to the inherited bidding
 * logic, and wraps the result in a GdtNativeAdWrapper renderer. On success, the loadAd listener
 * stores the first ad, marks the loader valid and notifies adListener. On failure, it reports a
 * bid with price 0 and marks the load failed. The stored ad data is then shared by the win and
 * loss notifications, resume, destroy, the filing-info fill for NativeAdStyle29, and getAdObject.
 * showAd attaches the listener to the renderer and then calls destroyAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.pack.view.style.NativeAdStyle29;

import java.util.List;

import org.json.JSONObject;

/**
 * 广点通（GDT）优量汇信息流广告加载实现。
 */
public class NativeAdLoader extends GdtRewardBidLoader {

    /**
     * Stays null until onADLoaded gets a non-empty list; the notification, resume, destroy and
     * fill methods skip their work while it is null.
     */
    private NativeUnifiedADData nativeAdData;

    public NativeAdLoader(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem config, AdEventListener3 delegateListener, AdContainer container, String logTag) {
        super(context, request, config, delegateListener, container, logTag);
    }

    /**
     * Only sends a loss notification once an ad has loaded, passing the competing price and the
     * csj value through to the SDK.
     */
    @Override
    public void onBidReady(String csj, int bestEcpm) {
        if (nativeAdData != null) {
            AppLogger.debug(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}) + getAdSource().getSourceType() + StringDecoder.decode(new byte[] {}, new byte[] {}) + codeId + StringDecoder.decode(new byte[] {}, new byte[] {}) + csj + StringDecoder.decode(new byte[] {}, new byte[] {}) + bestEcpm);
            nativeAdData.sendLossNotification(bestEcpm, 1, csj);
        }
    }

    /**
     * 加载广点通信息流广告。
     */
    @Override
    public void loadAd() {
        NativeADUnifiedListener gdtListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adDataList) {
                // A null or empty list counts as a failed load; only the first item is kept, which
                // matches the single ad requested.
                if (adDataList == null || adDataList.isEmpty()) {
                    markLoadFailed();
                    return;
                }
                nativeAdData = adDataList.get(0);
                // The bid result is reported before the renderer is built and before valid is set,
                // so the bid state is already in place when onAdLoaded fires.
                onBidResult(nativeAdData.getECPM(), nativeAdData.getECPMLevel());
                handleExtras(nativeAdData.getExtraInfo());
                adRenderer = new GdtNativeAdWrapper(nativeAdData, requestId, getAdSource().getSourceType(), codeId, adListener);
                valid = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Reports a failed bid with an empty identifier and price 0 before marking the
                // load failed.
                reportBidToServer("", 0, 3);
                AppLogger.error(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}) + adError.getErrorCode() + StringDecoder.decode(new byte[] {}, new byte[] {}) + adError.getErrorMsg());
                markLoadFailed();
                setErrorMessage(adError.getErrorCode() + StringDecoder.decode(new byte[] {}, new byte[] {}) + adError.getErrorMsg());
            }
        };
        // The extraParam overload is used only when extraParam is non-empty.
        NativeUnifiedAD nativeUnifiedAD =
                TextUtils.isEmpty(extraParam)
                        ? new NativeUnifiedAD(context, codeId, gdtListener)
                        : new NativeUnifiedAD(context, codeId, gdtListener, extraParam);
                        // Requests one ad; the result arrives asynchronously in the listener
                        // above.
                        nativeUnifiedAD.loadData(1);
    }

    @Override
    public NativeAdLayout wrapLoaderCallback(NativeAdLayout style) {
        // Only NativeAdStyle29 receives the filing info; other styles pass to the superclass
        // unchanged.
        if (style instanceof NativeAdStyle29) {
            fillAppMiitInfo((NativeAdStyle29) style);
        }
        return super.wrapLoaderCallback(style);
    }

    /**
     * 设置渲染器的回调后释放广告资源。
     * @param activity the activity
     */
    @Override
    public void showAd(Activity activity) {
        if (adRenderer != null) {
            // Routes renderer events to adListener through a CompositeListener; the onAdShown
            // override only delegates to the superclass.
            adRenderer.setCallback(new CompositeListener(adListener, null) {
                @Override
                public void onAdShown() {
                    super.onAdShown();
                }
            });
        }

        // destroyAd runs even when no renderer exists.
        destroyAd();
    }

    @Override
    public void destroy() {
        // The superclass cleanup runs first, then the SDK ad data is destroyed.
        super.destroy();
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
    }

    // 将应用的工信部备案信息填入样式
    public void fillAppMiitInfo(NativeAdStyle29 style) {
        // Copies the fields only when both the ad data and its filing info are present; otherwise
        // the style is left as it was.
        if (nativeAdData != null && nativeAdData.getAppMiitInfo() != null) {
            style.setVersionName(nativeAdData.getAppMiitInfo().getVersionName());
            style.setAuthorName(nativeAdData.getAppMiitInfo().getAuthorName());
            style.setPrivacyAgreement(nativeAdData.getAppMiitInfo().getPrivacyAgreement());
            style.setPermissionsUrl(nativeAdData.getAppMiitInfo().getPermissionsUrl());
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (nativeAdData != null) {
            nativeAdData.resume();
        }
    }

    @Override
    public JSONObject getAdObject() throws Throwable {
        // Walks three levels of fields by reflection, looking up the third one on the superclass
        // of the second object's class. The field names come from StringDecoder, and the final
        // value is cast to JSONObject. If the ad data is null, getClass throws.
        Object fieldValue = ReflectUtil.getFieldValue(nativeAdData, nativeAdData.getClass(), StringDecoder.decode(new byte[] {}, new byte[] {}));
        Object fieldValue2 = ReflectUtil.getFieldValue(fieldValue, fieldValue.getClass(), StringDecoder.decode(new byte[] {}, new byte[] {}));
        Object fieldValue3 = ReflectUtil.getFieldValue(fieldValue2, fieldValue2.getClass().getSuperclass(), StringDecoder.decode(new byte[] {}, new byte[] {}));
        return (JSONObject) fieldValue3;
    }

    @Override
    public void onRewardReady() {
        if (nativeAdData != null) {
            // Reports the win to the SDK with the inherited higherPrice.
            nativeAdData.sendWinNotification(higherPrice);
        }
    }

    @Override
    public boolean isActivityReady() {
        return true;
    }

    @Override
    public boolean isSupportLoss() {
        // Always claims loss support, which lets onBidReady's loss notification apply.
        return true;
    }

}
