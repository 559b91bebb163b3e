package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsInterstitialAdapter extends BaseAdPresenter {
    private KsInterstitialAd interstitialAd;
    private KsInterstitialAd.AdInteractionListener interactionListener;

    public KsInterstitialAdapter(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 AdEventListener3 listener, AdContainer container, String logTag) {
        super(context, request, positionConfigItem, listener, container, logTag);
    }

    //加载插屏广告
    private void requestInterstitialAd() {
        KsScene scene = buildKsScene().build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                AppLogger.error(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                markLoadFailed();
                notifyLoadFailed(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
                AppLogger.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adNumber);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                AppLogger.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adList);
                if (adList == null || adList.size() == 0) {
                    markLoadFailed();
                    notifyLoadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                interstitialAd = adList.get(0);
                reportExtras(interstitialAd.getMediaExtraInfo());

                interactionListener = new KsInterstitialAd.AdInteractionListener() {

                    @Override
                    public void onPageDismiss() {
                        AppLogger.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }

                    @Override
                    public void onSkippedAd() {
                        AppLogger.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (listener != null) {
                            listener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        AppLogger.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (listener != null) {
                            listener.onAdShown();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        AppLogger.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        AppLogger.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPlayStart() {
                        AppLogger.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        AppLogger.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        AppLogger.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                    }
                };

                interstitialAd.setAdInteractionListener(interactionListener);
                if (listener != null) {
                    listener.onAdLoaded();
                }

            }
        });
    }

    @Override
    public void startLoad() {
        runLoadTask(() -> requestInterstitialAd());
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void showAd(Activity context) {
        if (interstitialAd == null || context == null) {
            return;
        }
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
        interstitialAd.setAdInteractionListener(interactionListener);
        if (soundSetting != 0) {
            config.setVideoSoundEnable(!(soundSetting == 1));
        }
        interstitialAd.showInterstitialAd(context, config);
    }

    @Override
    public Object getAdInfo() throws Throwable {
        Class clazz = interstitialAd.getClass();
        Field field = clazz.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(interstitialAd);

        AdInfo adInfo = null;
        if (adTemplate != null) {
            List<AdInfo> adInfoList = adTemplate.adInfoList;
            if (adInfoList.size() > 0) {
                adInfo = adInfoList.get(0);
            }
        }
        return adInfo;
    }

    @Override
    public boolean isBiddingEnabled() {
        return true;
    }

}
