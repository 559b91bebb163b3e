/*
 * Wraps a self-rendered native ad from the imported ad SDK for the bidding flow. loadAd builds an
 * AdSlot and requests one ad; on success it keeps the first result, applies its media extras,
 * wraps it in a renderer and notifies the listener, and on an error or an empty list it marks the
 * load failed and stores an error message. The static helpers give the anonymous callback access
 * to inherited members. The same slot from buildAdSlot6 feeds getBidToken, and destroy releases
 * the SDK ad before the parent cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

/**
 * @description 穿山甲广告包装类
 */
public class NativeAd extends AbstractBiddingAd {

    /**
     * 穿山甲自渲染广告获取对象
     */
    public TTNativeAd nativeAd;

    public NativeAd(Context context, AdRequest2 callback, PositionConfigBean.PositionConfigItem configItem, AdEventListener3 listener, AdContainer container, String appId) {
        super(context, callback, configItem, listener, container, appId);
    }

    public static AdEventListener3 peekAdListener(NativeAd ad) {
        return ad.adListener;
    }

    public static void onLoadFailed(NativeAd ad) {
        ad.markLoadFailed();
    }

    public static void onEmptyResult(NativeAd ad) {
        ad.markLoadFailed();
    }

    public static NativeAdRenderer setCreativeAd(NativeAd ad, NativeAdRenderer adData) {
        ad.adRenderer = adData;
        return adData;
    }

    public static AdEventListener3 fetchAdListener(NativeAd ad) {
        return ad.adListener;
    }

    public static void reportLoadError(NativeAd ad, String message) {
        ad.setErrorMessage(message);
    }

    public static AdEventListener3 obtainAdListener(NativeAd ad) {
        return ad.adListener;
    }

    public static String getSlotId(NativeAd ad) {
        return ad.logTag;
    }

    public static void reportEmptyError(NativeAd ad, String message) {
        ad.setErrorMessage(message);
    }

    @Override
    public void loadAd() {
        AdSlot adSlot = buildAdSlot6();
        getAdNative().loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                onLoadFailed(NativeAd.this);
                // The stored message is the numeric code, then a decoded string, then the SDK's
                // text.
                reportLoadError(NativeAd.this, code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                if (ads != null && !ads.isEmpty()) {
                    // Only the first ad is used, which matches the slot asking for a single ad.
                    nativeAd = ads.get(0);
                    applyExtras(nativeAd.getMediaExtraInfo());
                    setCreativeAd(NativeAd.this, new CsjNativeAdWrapper(nativeAd, fetchAdListener(NativeAd.this), NativeAd.this));
                    AppLogger.info(getSlotId(NativeAd.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The listener may be null; the loaded ad is still kept in nativeAd and
                    // adRenderer.
                    if (peekAdListener(NativeAd.this) != null) {
                        obtainAdListener(NativeAd.this).onAdLoaded();
                    }
                } else {
                    onEmptyResult(NativeAd.this);
                    reportEmptyError(NativeAd.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    /**
     * @description: 广告请求参数
     * @return: com.bytedance.sdk.openadsdk.AdSlot
     */
    public final AdSlot buildAdSlot6() {
        // Asks for one ad of native type 1 with an accepted image size of 600 by 257; codeId comes
        // from the parent.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setImageAcceptedSize(600, 257).setNativeAdType(1).setAdCount(1);
        // When a bid response string is present, it is attached with withBid.
        if (!TextUtils.isEmpty(adm)) { // 竞价
            builder.withBid(adm);
        }
        applyBidParams(builder);
        return builder.build();
    }

    @Override
    public void showAd(Activity activity) {
        finishShow();
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            // Guarded because destroy can run before a load succeeds or after one fails.
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public String getBidToken() {
        // A fresh slot is built on each call, so an adm that is already set goes into the token
        // request.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot6(), false, 1);
    }

    @Override
    public Object getAdObject() throws Throwable {
        String fieldName = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Reads two fields and then calls a no-argument method by reflection. A missing member, a
        // null nativeAd or a result that is not a JSONObject throws, and the throws Throwable
        // clause passes it to the caller.
        ReflectUtils field = ReflectUtils.reflect(nativeAd).field(fieldName);
        Object fieldValue = field.get();
        ReflectUtils field1 = ReflectUtils.reflect(fieldValue).field(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object innerValue = field1.get();
        ReflectUtils method = ReflectUtils.reflect(innerValue).method(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) method.get();
    }
}
