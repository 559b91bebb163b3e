/*
 * Wraps the ad SDK's interstitial express ad in the bidding ad base class. createAdSlot builds one
 * request, sized by adStyle, that serves both the bidding token request and the ad load. loadAd
 * keeps the first returned ad, attaches download and interaction listeners, then renders it. Only
 * a successful render reports the ad as loaded to adListener. showAd needs a finished load,
 * because expressAd stays null until then; destroy releases the ad and clears it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 表示插屏广告实现
 */
@Deprecated
public class ExpressInteractionAd extends AbstractBiddingAd {

    /**
     * 插屏广告数据对象
     */
    public TTNativeExpressAd expressAd;

    /**
     * 插屏广告样式类型
     */
    public int adStyle;

    /**
     * 插屏广告交互监听器
     */
    public TTNativeExpressAd.AdInteractionListener interactionListener;

    /**
     * 创建一个插屏广告实例
     *
     * @param context    广告容器的 Context
     * @param config     广告请求配置
     * @param slot       广告位配置
     * @param callback   广告回调监听器
     * @param container  广告容器
     * @param biddingAds 竞价参数
     */
    public ExpressInteractionAd(Context context, AdRequest2 config, PositionConfigBean.PositionConfigItem slot,
                                AdEventListener3 callback, AdContainer container, String biddingAds) {
        super(context, config, slot, callback, container, biddingAds);
        // adStyle must be set before getBidToken or loadAd, because createAdSlot picks the view
        // size from it.
        this.adStyle = slot.getAdStyle();
    }


    /**
     * 获取插屏广告竞价 token
     *
     * @return 广告竞价 token
     */
    @Override
    public String getBidToken() {
        // The token is requested with the same slot that loadAd builds, so size and bid parameters
        // match the later load.
        return TTAdSdk.getAdManager().getBiddingToken(
                createAdSlot(),
                true,
                2
        );
    }

    /**
     * 加载插屏广告
     */
    @Override
    public void loadAd() {
        // The slot is rebuilt on every load, so it picks up the current adm and bid parameters.
        AdSlot adSlot = createAdSlot();
        // 加载广告
        getAdNative().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // On failure, the code and message are logged, stored as one string through
            // setErrorMessage, and the load is marked failed.
            @Override
            public void onError(int errCode, String msg) {
                // 记录加载失败日志
                AppLogger.error(positionId, StringDecoder.decode(new byte[]{}, new byte[]{}) + errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // 上报错误信息
                setErrorMessage(errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // 加载失败
                markLoadFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result counts as a failed load, but unlike onError it stores no
                // error message.
                if (ads == null || ads.size() == 0) {
                    markLoadFailed();
                    return;
                }
                // Only the first ad is used, which matches setAdCount(1) in createAdSlot.
                expressAd = ads.get(0);
                // 应用媒体额外数据
                applyExtras(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener());
                // The listener is kept in a field so showAd can attach it again before showing.
                interactionListener = new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AppLogger.info(positionId, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // adListener may be null; in that case each callback only logs.
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AppLogger.info(positionId, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShown();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int errCode) {
                        AppLogger.error(positionId, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        // A render failure is reported as a load failure, because loaded is
                        // signalled only after a successful render.
                        markLoadFailed();
                    }

                    @Override
                    public void onRenderSuccess(View view, float w, float h) {
                        // onAdLoaded is sent here rather than in onNativeExpressAdLoad, so callers
                        // see a loaded ad only once it has rendered.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        AppLogger.info(positionId, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }
                };
                expressAd.setExpressInteractionListener(interactionListener);

                // Render results return through interactionListener, as either onRenderSuccess or
                // onRenderFail.
                expressAd.render();
            }
        });
    }

    public final AdSlot createAdSlot() {
        // 创建广告位请求
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1);

        // Styles other than 52, 53 and 54 keep a width of 350 and a height of 0; style 53, for
        // example, requests 350 by 525.
        int expWidth = 350, expHeight = 0;
        switch (adStyle) {
            case 52 -> {
                expWidth = 350;
                expHeight = 350;
            }
            case 53 -> {
                expWidth = 350;
                expHeight = 525;
            }
            case 54 -> {
                expWidth = 350;
                expHeight = 232;
            }
        }

        builder.setExpressViewAcceptedSize(expWidth, expHeight)
                .setImageAcceptedSize(640, 320);

        // 设置竞价数据
        if (!TextUtils.isEmpty(adm)) {
            // TextUtils.isEmpty also covers null, so bid data is added only when adm holds text.
            builder.withBid(adm);
        }

        // 设置竞价参数
        applyBidParams(builder);

        return builder.build();
    }

    /**
     * 展示广告
     *
     * @param activity 展示广告的 Activity
     */
    @Override
    public void showAd(Activity activity) {
        // This does nothing before a load has delivered an ad, or after destroy has cleared it.
        if (expressAd == null || activity == null) {
            return;
        }
        // A new download listener and the saved interaction listener are attached again just
        // before showing.
        expressAd.setDownloadListener(new AdDownloadListener());
        expressAd.setExpressInteractionListener(interactionListener);
        expressAd.showInteractionExpressAd(activity);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The reference is cleared after release, so later showAd calls return early.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public Object getAdObject() throws Throwable {
        // getDeclaredField searches only the runtime class itself, not its superclasses. It throws
        // if the field is absent, and the call fails with a NullPointerException if expressAd is
        // null. The invoked method's result is cast to JSONObject, which throws ClassCastException
        // on any other type.
        Field field = expressAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        Object obj = field.get(expressAd);
        Method method = obj.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[0]);
        return (JSONObject) method.invoke(obj);
    }
}
