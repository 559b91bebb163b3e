/*
 * Loads and shows a KsAdSDK draw ad for one ad position. loadAd waits for the SDK through
 * runWhenSdkReady, then requests ads from the SDK load manager. The nested listener keeps the
 * first returned ad, attaches an interaction listener that forwards clicks and impressions to
 * adListener, and then reports onAdLoaded. showAd needs a successful load first, because it relies
 * on drawAd, and it inserts the ad's view into the container. Load failures are recorded through
 * markLoadFailed and setErrorMessage.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class KsDrawAdLoader extends BaseAdPresenter {
    /**
     * Kept so that showAd can reattach the same listener before inserting the view.
     */
    private KsDrawAd.AdInteractionListener interactionListener;
    /**
     * Null until onDrawAdLoad accepts an ad; showAd and getAdObject both depend on it.
     */
    private KsDrawAd drawAd;

    class DrawAdLoadListener implements KsLoadManager.DrawAdListener {

        @Override
        public void onError(int code, String message) {
            AppLogger.error(KsDrawAdLoader.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
            // The load is marked failed before the message is stored, and the message joins the
            // numeric code with the SDK text.
            KsDrawAdLoader.this.markLoadFailed();
            KsDrawAdLoader.this.setErrorMessage(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
        }

        @Override
        public void onDrawAdLoad(@Nullable List<KsDrawAd> ads) {
            AppLogger.error(KsDrawAdLoader.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A null list, an empty list or a null first element all count as a failed load; only
            // the first ad is ever used.
            if (ads == null || ads.size() <= 0 || ads.get(0) == null) {
                KsDrawAdLoader.this.markLoadFailed();
                KsDrawAdLoader.this.setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            KsDrawAdLoader.this.drawAd = ads.get(0);
            // Passes the SDK's media extra info to the base class before any interaction wiring.
            KsDrawAdLoader.this.reportExtras(KsDrawAdLoader.this.drawAd.getMediaExtraInfo());
            KsDrawAdLoader.this.interactionListener = new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AppLogger.info(KsDrawAdLoader.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (KsDrawAdLoader.this.adListener != null) {
                        KsDrawAdLoader.this.adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdShow() {
                    AppLogger.info(KsDrawAdLoader.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (KsDrawAdLoader.this.adListener != null) {
                        KsDrawAdLoader.this.adListener.onAdShown();
                    }
                }

                // Video lifecycle events are only logged and never forwarded to adListener.
                @Override
                public void onVideoPlayEnd() {
                    AppLogger.info(KsDrawAdLoader.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onVideoPlayError() {
                    AppLogger.info(KsDrawAdLoader.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onVideoPlayPause() {
                    AppLogger.info(KsDrawAdLoader.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onVideoPlayResume() {
                    AppLogger.info(KsDrawAdLoader.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onVideoPlayStart() {
                    AppLogger.info(KsDrawAdLoader.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            };
            // The listener is set before onAdLoaded, so impressions and clicks are already wired
            // when the caller reacts to the load.
            KsDrawAdLoader.this.drawAd.setAdInteractionListener(KsDrawAdLoader.this.interactionListener);
            if (KsDrawAdLoader.this.adListener != null) {
                KsDrawAdLoader.this.adListener.onAdLoaded();
            }
        }
    }

    public KsDrawAdLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener3 adEventListener, AdContainer adContainer, String cacheKey) {
        super(context, adRequest, positionConfigItem, adEventListener, adContainer, cacheKey);
    }

    @Override
    public void loadAd() {
        runWhenSdkReady(new Runnable() {
            @Override
            public void run() {
                KsDrawAdLoader.this.loadDrawAd();
            }
        });
    }

    private void loadDrawAd() {
        // Each request gets a fresh DrawAdLoadListener, whose results land in this loader's
        // fields.
        KsAdSDK.getLoadManager().loadDrawAd(buildKsScene().build(), new DrawAdLoadListener());
    }

    // Reads the SDK's private ad template to expose the first ad info
    @Override
    public Object getAdObject() throws Throwable {
        // getDeclaredField looks only at the runtime class of drawAd, not its superclasses, and
        // throws if the field is absent. With no ad loaded, drawAd is null and this call fails as
        // well.
        Field declaredField = this.drawAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        declaredField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) declaredField.get(this.drawAd);
        if (adTemplate == null || adTemplate.adInfoList.size() <= 0) {
            return null;
        }
        return adTemplate.adInfoList.get(0);
    }

    @Override
    public boolean isBiddingEnabled() {
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        // Returns silently when nothing is loaded, the activity or container view is missing, or
        // the draw view already has a parent, since adding a view that is attached elsewhere would
        // throw.
        if (this.drawAd == null || activity == null || this.drawAd.getDrawView(activity).getParent() != null || this.adContainer == null || this.adContainer.getContainerView() == null) {
            return;
        }
        this.drawAd.setAdInteractionListener(this.interactionListener);
        this.adContainer.getContainerView().addView(this.drawAd.getDrawView(activity));
    }
}
