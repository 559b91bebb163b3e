/*
 * Wraps a Baidu NativeResponse as a NativeAdRenderer. The response's title, description, brand,
 * icon and logo URLs feed the renderer's getters, and its image URLs become the cached keyword
 * list. Rendering goes through onRenderViews, which registers the clickable views with the
 * response. The response's click callback then forwards to onAdClickedAsync, and its exposure
 * callback records the impression before calling onLoadAsync. prepareView falls back to
 * onRenderViews with the single target view only when a reflective method lookup fails.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.talratra.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends NativeAdRenderer<NativeResponse> {

    public BaiduNativeAd(NativeResponse nativeItem, AdEventListener3 adEventListener) {
        super(nativeItem, adEventListener);
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getAdId() {
        // Which of the two button strings is returned depends on isVideoAd, so it follows the
        // action type rather than any media field of the response.
        return isVideoAd() ? SdkMain.getAppContext().getResources().getString(R.string.baidu_ad_btn_ad_download)
                : SdkMain.getAppContext().getResources().getString(R.string.baidu_ad_btn_ad_detail);
    }

    @Override
    public String getAdLabel() {
        return adSource.getTitle();
    }

    @Override
    public String getAdCallToAction() {
        return adSource.getDesc();
    }

    @Override
    public String getAdSource() {
        return adSource.getBrandName();
    }

    @Override
    public String getAdImageUrl() {
        return adSource.getIconUrl();
    }

    @Override
    public String getAdBody() {
        return adSource.getBaiduLogoUrl();
    }

    @Override
    public boolean isVideoAd() {
        // Only action type 2 counts as true; every other value returns false.
        return adSource.getAdActionType() == 2;
    }

    @Override
    public  int getPlaceholderRes(){

        return R.mipmap.ygsdk_baidu_ad_logo;
    }

    @Override
    public List<String> getKeywords() {
        // The list is built once and cached in the inherited keywords field. A single image URL
        // wins over the multi-picture list. If both are empty, the cached list stays empty and
        // later calls don't look again.
        if (keywords == null) {
            keywords = new ArrayList<>();
            if (!TextUtils.isEmpty(adSource.getImageUrl())) {
                keywords.add(adSource.getImageUrl());
            } else if (adSource.getMultiPicUrls() != null && adSource.getMultiPicUrls().size() > 0) {
                keywords.addAll(adSource.getMultiPicUrls());
            }
        }
        return keywords;
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public void prepareView(@NonNull ViewGroup contentView, @NonNull View targetView) {
        // The lookup on NativeAdRenderer decides the path: if the method is found, nothing is
        // registered here. Only on NoSuchMethodException is the target view wrapped in a
        // one-element list and passed to onRenderViews.
        boolean exist = false;
        try {
            NativeAdRenderer.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class, List.class);
            exist = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        if (!exist) {
            AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(targetView);
            onRenderViews(contentView, clickableViews);
        }
    }

    @Override
    public void onRenderViews(@NonNull final ViewGroup view,@NonNull final List<View> clickableViews) {
        // Nothing is registered when there is no response or no clickable view.
        if (adSource != null && clickableViews != null && clickableViews.size() > 0) {
            // With a null container, the first clickable view serves as the container if it is a
            // ViewGroup; otherwise its parent is cast to ViewGroup.
            final ViewGroup viewGroup = view==null?(clickableViews.get(0) instanceof ViewGroup?(ViewGroup) clickableViews.get(0): (ViewGroup) (clickableViews.get(0).getParent())):view;
            adSource.registerViewForInteraction(viewGroup, clickableViews, clickableViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    onAdClickedAsync();
                }

                @Override
                public void onADExposed() {
                    AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The impression is recorded on the same container used for registration,
                    // before the renderer's own load notification runs.
                    adSource.recordImpression(viewGroup);
                    onLoadAsync();
                }

                @Override
                public void onAdUnionClick() {
                    //可不实现

                }

                @Override
                public void onADStatusChanged() {
                    //可不实现
                }

                @Override
                public void onADExposureFailed(int arg0) {
                    //可不实现
                }
            });
        }

    }

    @Override
    public void release() {

    }

}
