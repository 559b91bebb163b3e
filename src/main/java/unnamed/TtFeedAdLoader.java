/*
 * Loads one feed ad from the ByteDance open ad SDK for a position and wraps it for native
 * rendering. buildAdSlot is shared by bid-token requests and loading, so both describe the same
 * slot. A successful load keeps the first ad, builds a renderer around it, applies its extra info
 * and notifies the listener. An error or an empty list marks the load as failed. destroy releases
 * the SDK ad, and getAdObject pulls a JSON object out of the ad's internal fields by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class TtFeedAdLoader extends AbstractBiddingAd {
    public TTFeedAd feedAd;

    public TtFeedAdLoader(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem requestAd, AdEventListener3 listener, AdContainer container, String positionId) {
        super(context, request, requestAd, listener, container, positionId);
        // This is turned on so that buildAdSlot adds render-control support to every slot this
        // loader builds.
        renderControlEnabled = true;
    }

    /**
     * 获取竞价token
     */
    @Override
    public String getBidToken() {
        // The token is requested for a freshly built slot with the same settings that loadAd uses.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 5);
    }

    @Override
    public void loadAd() {
        getAdNative().loadFeedAd(buildAdSlot(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                AppLogger.info(logTag,StringDecoder.decode(new byte[]{},
                        new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + codeId + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + code + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + message);
                // The failure is marked before the error text is stored; that text joins the SDK
                // code and message.
                markLoadFailed();
                setErrorMessage(code + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                AppLogger.info(logTag,StringDecoder.decode(new byte[]{},
                        new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + codeId);
                // A null or empty result counts as a failure, and no error message is set for it.
                if (list == null || list.isEmpty()) {
                    markLoadFailed();
                    return;
                }
                // Only the first ad is used, matching the ad count of 1 requested in the slot.
                feedAd = list.get(0);
                adRenderer = new CsjNativeAdWrapper(feedAd, adListener, TtFeedAdLoader.this);
                //额外信息
                applyExtras(list.get(0).getMediaExtraInfo());
                // The listener is optional; the ad and renderer are still kept when it is null.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public final AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setUserID(getUserId())
                .setMediaExtra(getMediaExtra())
                .setOrientation(1);
        // Bid parameters are applied after the base settings and adm last, so a non-empty adm is
        // attached through withBid on top of everything else.
        applyBidParams(builder);
        if (renderControlEnabled) {
            builder.supportRenderControl();
        }
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        return builder.build();
    }

    @Override
    public void showAd(Activity activity) {
        // No view is shown here; display goes through the renderer created on load, and this
        // method only calls finishShow.
        finishShow();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Setting the field to null after destroy keeps a second destroy call from reaching the
        // SDK ad again.
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
    }

    @Override
    public Object getAdObject() throws Throwable {
        // Follows three fields inward from the ad, calls a method on the last object and casts the
        // result to JSONObject. A missing member or a different result type throws, and the
        // declared Throwable passes that to the caller.
        return (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(feedAd)
                .field(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ))
                .get()).field(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ))
                .get()).field(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ))
                .get()).method(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ))
                .get();
    }

}
