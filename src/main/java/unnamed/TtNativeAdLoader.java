/*
 * Loads one native feed ad through the ad SDK for a position, either by code id alone or as a bid
 * when an adm string is present. On success it keeps the first ad, wraps it in a renderer and
 * notifies the listener; an error or empty result marks the load failed with a message. destroy
 * releases the ad, and getAdObject pulls a JSON object out of the ad's internals.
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
 * 穿山甲原生广告
 */
@Deprecated
public class TtNativeAdLoader extends AbstractBiddingAd {

    public TTNativeAd nativeAd;

    public TtNativeAdLoader(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener3 config, AdContainer adContainer, String adm) {
        super(context, request, positionConfigItem, config, adContainer, adm);
    }

    @Override
    public String getBidToken() {
        // The token is built from the same slot settings that loadAd sends.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot2(), false, 2);
    }

    @Override
    public void loadAd() {
        //创建信息流广告请求
        getAdNative().loadNativeAd(buildAdSlot2(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                markLoadFailed();
                setErrorMessage(i + StringDecoder.decode(new byte[]{},new byte[]{}) + s);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // A null or empty list is treated as a failure, just like onError.
                if (list == null || list.isEmpty()) {
                    markLoadFailed();
                    setErrorMessage(StringDecoder.decode(new byte[]{},new byte[]{}));
                    return;
                }
                // Only the first ad is used, which matches the slot's ad count of 1.
                nativeAd = list.get(0);
                applyExtras(nativeAd.getMediaExtraInfo());
                //回调广告数据
                adRenderer = new CsjNativeAdWrapper(nativeAd, adListener, TtNativeAdLoader.this);
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{},new byte[]{}));

                // The renderer is stored even when no listener is set.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * 组装AdSlot
     */
    public final AdSlot buildAdSlot2() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600,257)
                .setNativeAdType(2)
                .setAdCount(1);
        // With a null or empty adm, the request is an ordinary non-bid load.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        applyBidParams(builder);
        return builder.build();
    }

    @Override
    public void showAd(Activity aty) {
        // Renders nothing itself and only completes the show step.
        finishShow();
    }

    @Override
    public void destroy() {
        // nativeAd stays null if loading failed or never ran.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public Object getAdObject() throws Throwable {
        // Walks two nested fields and then calls a no-argument method, each named by a decoded
        // string. Reflection failures propagate to the caller, and a non-JSONObject result throws
        // ClassCastException.
        Object inner = ReflectUtils.reflect(nativeAd).field(StringDecoder.decode(new byte[]{},new byte[]{})).get();
        Object object = ReflectUtils.reflect(inner).field(StringDecoder.decode(new byte[]{},new byte[]{})).get();
        return (JSONObject) ReflectUtils.reflect(object).method(StringDecoder.decode(new byte[]{},new byte[]{})).get();
    }
}
