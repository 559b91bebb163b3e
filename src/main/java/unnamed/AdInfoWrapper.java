/*
 * Adapts a native ad object from the kwad SDK to the NativeAdRenderer base. Its getters supply the
 * ad's app name, icon URL, description, image URLs and a muted video view. onRenderViews registers
 * rendered views with the SDK so that click and show events reach the base class's async handlers.
 * prepareView calls onRenderViews itself only when a reflection probe of the base class fails.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.talratra.guang.adsource.kuaishousource.R;

import java.util.ArrayList;
import java.util.List;

public class AdInfoWrapper extends NativeAdRenderer<KsNativeAd> {

    public AdInfoWrapper(KsNativeAd ksNativeAd, AdEventListener3 adEventListener) {
        super(ksNativeAd, adEventListener);
    }

    @Override
    public void prepareView(@NonNull ViewGroup materialLayout, @NonNull View adView) {
        boolean hasMethod = true;
        // Probes whether NativeAdRenderer declares a method taking (ViewGroup, List); when it
        // does, nothing is registered here.
        try {
            NativeAdRenderer.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            hasMethod = false;
        }
        // Fallback path: adView becomes the only view registered with the SDK.
        if (!hasMethod) {
            AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<View> views = new ArrayList<>();
            views.add(adView);
            onRenderViews(materialLayout, views);
        }
    }

    @Override
    public View getAdView() {
        KSAdVideoPlayConfigImpl config = new KSAdVideoPlayConfigImpl();
        // Video sound is turned off before the view is requested.
        config.setVideoSoundEnable(false);

        return adSource.getVideoView(SdkMain.getAppContext(), config);
    }

    @Override
    public List<String> getKeywords() {
        // The list is built once from the ad's image URLs and then cached, and later calls return
        // that same list. A null image list leaves the list empty.
        if (this.keywords == null) {
            this.keywords = new ArrayList<>();

            List<KsImage> imageList = adSource.getImageList();
            if (imageList != null) {
                for (KsImage ksImage : imageList) {
                    this.keywords.add(ksImage.getImageUrl());
                }
            }
        }

        return keywords;

    }


    public KsNativeAd getAd() {
        return adSource;
    }

    @Override
    public void release() {

    }

    @Override
    public String getAdId() {
        String adDescription = adSource.getActionDescription();
        // Falls back to a fixed decoded string when the action description is null or empty.
        return TextUtils.isEmpty(adDescription) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : adDescription;

    }

    @Override
    public String getAdSource() {
        return adSource.getAdSource();
    }

    @Override
    public void onRenderViews(@NonNull ViewGroup materialLayout, @NonNull List<View> renderViews) {
        // Does nothing when there is no ad or no view to register.
        if (adSource != null && null != renderViews && renderViews.size() > 0) {
            ViewGroup viewGroup = materialLayout;
            // When no layout is given, the container is chosen in order: the first view if it is a
            // ViewGroup, otherwise its parent, otherwise null, which is still passed to the SDK.
            if (viewGroup == null) {
                View view = renderViews.get(0);
                if (view instanceof ViewGroup) {
                    viewGroup = (ViewGroup) view;
                } else if (view.getParent() != null) {
                    viewGroup = (ViewGroup) view.getParent();
                } else {
                    viewGroup = null;
                }
            }

            adSource.registerViewForInteraction(viewGroup, renderViews, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    // A click goes to onAdClickedAsync and a show event goes to onLoadAsync.
                    onAdClickedAsync();
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    onLoadAsync();
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    // Returns false without using the listener.
                    return false;
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }
            });
        }


    }

    @Override
    public String getAdLabel() {
        return adSource.getAppName();
    }

    @Override
    public boolean isVideoAd() {
        // True only when the SDK reports interaction type 1.
        return adSource.getInteractionType() == 1;
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }


    @Override
    public String getAdImageUrl() {
        return adSource.getAppIconUrl();
    }

    @Override
    public String getAdCallToAction() {
        return adSource.getAdDescription();
    }

    @Override
    public int getPlaceholderRes() {
        return R.drawable.ygsdk_kuaishou_ad_tag;
    }

}
