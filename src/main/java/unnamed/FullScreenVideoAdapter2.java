/*
 * Loads and shows a TT SDK full-screen video ad for a bidding ad slot. loadAd builds an AdSlot
 * from codeId and any bid markup, then requests the ad. On success it stores the ad in
 * fullScreenAd with an interaction listener that forwards show, click, close, completion and skip
 * events to adListener and LegacyTracker. showAd does nothing until a load has succeeded, and
 * getAdObject also reads from the loaded ad. The static accessors let the anonymous listener
 * classes in loadAd read the inherited fields.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * TT全屏视频广告加载器。
 * <p>
 * <b>功能逻辑</b>：
 * 加载全屏视频广告，展示后播放视频，跳过/关闭后返回。
 */
public class FullScreenVideoAdapter2 extends AbstractBiddingAd {

    /**
     * Built once per successful load and reattached in showAd, so the same callbacks serve every
     * show of the loaded ad.
     */
    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;
    /**
     * Null until onFullScreenVideoAdLoad runs; showAd checks it and getAdObject reads it.
     */
    public TTFullScreenVideoAd fullScreenAd;

    public FullScreenVideoAdapter2(Context context, AdRequest2 adRequest,
                                   PositionConfigBean.PositionConfigItem adConfig,
                                   AdEventListener3 adListener,
                                   AdContainer adContainer, String adSource) {
        super(context, adRequest, adConfig, adListener, adContainer, adSource);
    }

    /**
     * Many accessors below return the same field under different names: every listener getter
     * returns adListener, every getCodeIdFor... getter and getAppContextTag return logTag,
     * getApplication and getAppContext return application, and getDataCallback and getDataHolder
     * return adContainer.
     */
    public static Application getApplication(FullScreenVideoAdapter2 adapter) {
        return adapter.application;
    }

    public static AdContainer getDataCallback(FullScreenVideoAdapter2 adapter) {
        return adapter.adContainer;
    }

    public static AdEventListener3 getAdListener(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    /**
     * onError calls this with the SDK error code and message joined into one string.
     */
    public static void callLoadFailed(FullScreenVideoAdapter2 adapter, String message) {
        adapter.setErrorMessage(message);
    }

    public static String getCodeIdForShow(FullScreenVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static AdEventListener3 getAdClickListener(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static AdEventListener3 getAdLoadListener(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static String getAppContextTag(FullScreenVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static Application getAppContext(FullScreenVideoAdapter2 adapter) {
        return adapter.application;
    }

    public static AdEventListener3 getAdLoadedListener(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static AdEventListener3 getAdCheckListener(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static String getCodeIdForClick(FullScreenVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static AdEventListener3 getAdCloseListener(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static String getCodeIdForSkip(FullScreenVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static AdEventListener3 getAdShowListener(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static AdEventListener3 getSkipCheckListener(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static AdContainer getDataHolder(FullScreenVideoAdapter2 adapter) {
        return adapter.adContainer;
    }

    public static String getCodeIdForComplete(FullScreenVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    /**
     * Slot getters split across two fields: getSlotId, getSlotIdForShow and getSlotIdForError
     * return codeId, while getSlotIdForShowAd, getSlotIdForErrorLog and getSlotIdForLoad return
     * positionId. This is why the log lines carry both values.
     */
    public static String getSlotId(FullScreenVideoAdapter2 adapter) {
        return adapter.codeId;
    }

    public static String getSlotIdForShow(FullScreenVideoAdapter2 adapter) {
        return adapter.codeId;
    }

    public static String getSlotIdForError(FullScreenVideoAdapter2 adapter) {
        return adapter.codeId;
    }

    /**
     * Calls markLoadFailed; onError runs it before it records the error message.
     */
    public static void finishLoading(FullScreenVideoAdapter2 adapter) {
        adapter.markLoadFailed();
    }

    public static String getCodeIdForClose(FullScreenVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static AdEventListener3 getSkipListener(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static AdEventListener3 getCloseListener(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static AdEventListener3 getClickCheckListener(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static String getCodeIdForCache(FullScreenVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static AdEventListener3 getCloseCheckListener(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static String getSlotIdForShowAd(FullScreenVideoAdapter2 adapter) {
        return adapter.positionId;
    }

    public static String getSlotIdForErrorLog(FullScreenVideoAdapter2 adapter) {
        return adapter.positionId;
    }

    public static AdEventListener3 getCompleteListener(FullScreenVideoAdapter2 adapter) {
        return adapter.adListener;
    }

    public static String getCodeIdForError(FullScreenVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static String getSlotIdForLoad(FullScreenVideoAdapter2 adapter) {
        return adapter.positionId;
    }

    @Override
    public void loadAd() {
        // getBidToken builds the slot the same way, so the bid token and the later load describe
        // the same request.
        AdSlot slot = buildAdSlot7();
        TTAdNative adNative = getAdNative();
        adNative.loadFullScreenVideoAd(
                slot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Logs the failure under logTag with the position ID, code ID, error code
                        // and message.
                        AppLogger.error(getCodeIdForError(FullScreenVideoAdapter2.this), toString()
                                        + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + getSlotIdForErrorLog(FullScreenVideoAdapter2.this)
                                        + StringDecoder.decode(new byte[]{},
                                new byte[]{})
                                        + getSlotIdForError(FullScreenVideoAdapter2.this)
                                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                                        + code
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                        // The load is marked failed first, then the code and message are stored as
                        // the error text.
                        finishLoading(FullScreenVideoAdapter2.this);
                        callLoadFailed(FullScreenVideoAdapter2.this,
                                code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        AppLogger.info(getAppContextTag(FullScreenVideoAdapter2.this), toString()
                                + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + getSlotIdForLoad(FullScreenVideoAdapter2.this)
                                + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + getSlotId(FullScreenVideoAdapter2.this));
                        // The ad is stored before any listener is notified, so onAdLoaded handlers
                        // and showAd find it set.
                        fullScreenAd = ad;
                        // Extra data from the ad's media info goes to the inherited applyExtras
                        // before the ad is reported as loaded.
                        applyExtras(fullScreenAd.getMediaExtraInfo());
                        fullScreenAd.setDownloadListener(new AdDownloadListener());
                        interactionListener =
                                new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                                    @Override
                                    public void onAdShow() {
                                        AppLogger.info(getCodeIdForShow(FullScreenVideoAdapter2.this),
                                                StringDecoder.decode(new byte[]{},
                                                        new byte[]{})
                                                        + getSlotIdForShowAd(FullScreenVideoAdapter2.this)
                                                        + StringDecoder.decode(new byte[]{},
                                                        new byte[]{}) + getSlotIdForShow(FullScreenVideoAdapter2.this));
                                        // The null check and the call read the same field,
                                        // adListener, under two accessor names; the other
                                        // callbacks below follow the same pattern.
                                        if (getAdListener(FullScreenVideoAdapter2.this) != null) {
                                            getAdShowListener(FullScreenVideoAdapter2.this).onAdShown();
                                        }
                                        // The tracker receives the ad container's tag, or an empty
                                        // tag when no container was given, after the show is
                                        // reported.
                                        LegacyTracker.getInstance(FullScreenVideoAdapter2.getApplication(FullScreenVideoAdapter2.this)).setTag(
                                                getDataCallback(FullScreenVideoAdapter2.this)
                                                        != null
                                                        ? getDataHolder(FullScreenVideoAdapter2.this).getTag()
                                                        : "");
                                    }

                                    @Override
                                    public void onAdVideoBarClick() {
                                        AppLogger.info(getCodeIdForClick(FullScreenVideoAdapter2.this),
                                                StringDecoder.decode(new byte[]{},
                                                        new byte[]{}));
                                        if (getClickCheckListener(FullScreenVideoAdapter2.this) != null) {
                                            getAdClickListener(FullScreenVideoAdapter2.this).onAdClicked();
                                        }
                                    }

                                    @Override
                                    public void onAdClose() {
                                        AppLogger.info(getCodeIdForClose(FullScreenVideoAdapter2.this),
                                                StringDecoder.decode(new byte[]{},
                                                        new byte[]{}));
                                        if (getCloseCheckListener(FullScreenVideoAdapter2.this) != null) {
                                            // Closing reports onAdStarted and then onAdClosed to
                                            // the same listener, in that order.
                                            getAdCloseListener(FullScreenVideoAdapter2.this).onAdStarted();
                                            getCloseListener(FullScreenVideoAdapter2.this).onAdClosed();
                                        }
                                    }

                                    @Override
                                    public void onVideoComplete() {
                                        AppLogger.info(getCodeIdForComplete(FullScreenVideoAdapter2.this),
                                                StringDecoder.decode(new byte[]{},
                                                        new byte[]{}));
                                        if (getAdCheckListener(FullScreenVideoAdapter2.this) != null) {
                                            getCompleteListener(FullScreenVideoAdapter2.this).onAdCompleted();
                                        }
                                        // The tracker is flushed on completion whether or not a
                                        // listener is present.
                                        LegacyTracker.getInstance(getAppContext(FullScreenVideoAdapter2.this)).flush();
                                    }

                                    @Override
                                    public void onSkippedVideo() {
                                        AppLogger.info(getCodeIdForSkip(FullScreenVideoAdapter2.this),
                                                StringDecoder.decode(new byte[]{},
                                                        new byte[]{}));
                                        if (getSkipCheckListener(FullScreenVideoAdapter2.this) != null) {
                                            getSkipListener(FullScreenVideoAdapter2.this).onSkippedVideo();
                                        }
                                    }
                                };
                        // The listener is attached before onAdLoaded fires, so a caller that shows
                        // the ad straight away gets all interaction callbacks.
                        fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
                        if (getAdLoadedListener(FullScreenVideoAdapter2.this) != null) {
                            getAdLoadListener(FullScreenVideoAdapter2.this).onAdLoaded();
                        }
                    }

                    // The variant that receives the ad does nothing; only the no-argument cache
                    // callback below logs.
                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        AppLogger.info(getCodeIdForCache(FullScreenVideoAdapter2.this), toString()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
    }

    @Override
    public void showAd(Activity activity) {
        // Showing needs a loaded ad and a live activity; otherwise the call is silently ignored.
        if (fullScreenAd != null && activity != null) {
            // Listeners are set again before each show: a new AdDownloadListener and the
            // interaction listener built at load time.
            fullScreenAd.setDownloadListener(new AdDownloadListener());
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(activity,
                    TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public Object getAdObject() throws Throwable {
        // Walks the loaded ad's internals with ReflectUtils: it reads a field, reads a field of
        // that object, then invokes a method on the result and casts its return to JSONObject. Any
        // failing step throws out of this method.
        TTFullScreenVideoAd adData = fullScreenAd;
        ReflectUtils nativeAd = ReflectUtils.reflect(adData);
        ReflectUtils firstIndex =
                nativeAd.field(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ReflectUtils bidInfo = ReflectUtils.reflect((Object) firstIndex.get())
                .field(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ReflectUtils bidExtra = ReflectUtils.reflect((Object) bidInfo.get());
        ReflectUtils bundleList =
                bidExtra.method(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) bundleList.get();
    }

    @Override
    public String getBidToken() {
        // Uses the same slot as loadAd, so the code ID and bid parameters in the token match the
        // load.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot7(), true,
                8);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    public final AdSlot buildAdSlot7() {
        // Every slot has the same fixed express size, deep-link support and orientation; only
        // codeId and the bid data vary.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500f, 500f)
                .setSupportDeepLink(true)
                .setOrientation(1);
        // Bid markup is attached only when present, so a non-bidding load uses the plain code ID.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        // The inherited applyBidParams runs last, after withBid, just before the slot is built.
        applyBidParams(builder);
        return builder.build();
    }
}
