/*
 * Adapts a NativeResponse from the Baidu ads SDK to the NativeAdRenderer base, mapping the base
 * accessors onto response fields: body from the logo URL, source from the brand name, label from
 * the title, image from the icon URL and call to action from the description. getAdView lazily
 * builds one XNativeView bound to the response. onRenderViews registers click views with the SDK,
 * forwarding exposure to onLoadAsync and clicks to onAdClickedAsync. The stored Context is used
 * only to build that view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.talratra.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd2 extends NativeAdRenderer<com.baidu.mobads.sdk.api.NativeResponse> {

    private XNativeView nativeView;
    private Context context;

    public BaiduNativeAd2(Context context, NativeResponse ad, AdEventListener3 listener) {
        super(ad, listener);
        setContext(context);
    }

    @Override
    public void prepareView(@NonNull ViewGroup adContainer, @NonNull View clickView) {
        // getDeclaredMethod sees only methods declared on NativeAdRenderer itself with a ViewGroup
        // and List signature; when one is found, this method does nothing more.
        boolean hasMethod = true;
        String methodName = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            Class<?> clazz = NativeAdRenderer.class;
            clazz.getDeclaredMethod(methodName, ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
            hasMethod = false;
            e.printStackTrace();
        }
        // Without the list-based registration in the base class, register the single click view here
        if (!hasMethod) {
            AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<View> views = new ArrayList<>();
            views.add(clickView);
            onRenderViews(adContainer, views);
        }
    }

    @Override
    public String getAdBody() {
        return adSource.getBaiduLogoUrl();
    }

    @Override
    public View getAdView() {
        // A null context yields no view, only a warning.
        if (context == null) {
            AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        // Built once and cached, so later calls return the same view, with a 1 dp gray-on-black
        // progress bar.
        if (nativeView == null) {
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);
            nativeView.setProgressBackgroundColor(Color.BLACK);
            nativeView.setProgressHeightInDp(1);
            nativeView.setNativeItem(adSource);
            nativeView.render();
        }
        return nativeView;
    }

    @Override
    public List<String> getKeywords() {
        // Computed once: the single image URL if present, else every multi-picture URL, else an
        // empty list.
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
    public String getAdId() {
        // Button label resource: download text when isVideoAd, detail text otherwise, read through
        // the SDK's app context rather than the stored one.
        int id = R.string.baidu_ad_btn_ad_detail;
        if (isVideoAd()) {
            id = R.string.baidu_ad_btn_ad_download;
        }
        return SdkMain.getAppContext().getResources().getString(id);
    }

    /**
     * Nothing is freed here; the cached view is kept.
     */
    @Override
    public void release() {

    }

    @Override
    public String getAdSource() {
        return adSource.getBrandName();
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onRenderViews(@NonNull ViewGroup adContainer, @NonNull List<View> clickViews) {
        if (adSource != null && clickViews != null && clickViews.size() > 0) {
            // With no container, the first click view is used if it is a ViewGroup, else its
            // parent, else null.
            if (null == adContainer) {
                View view = clickViews.get(0);
                if (view instanceof ViewGroup) {
                    adContainer = (ViewGroup) view;
                } else {
                    if (view.getParent() != null) {
                        adContainer = (ViewGroup) view.getParent();
                    } else {
                        adContainer = null;
                    }
                }
            }
            // Captured so the exposure callback records the impression on the resolved container;
            // the click views are passed as both the click and the creative lists.
            final View finalView = adContainer;
            adSource.registerViewForInteraction(adContainer, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdUnionClick() {}

                @Override
                public void onADExposed() {
                    AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    adSource.recordImpression(finalView);
                    onLoadAsync();
                }

                @Override
                public void onAdClick() {
                    AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    onAdClickedAsync();
                }

                @Override
                public void onADExposureFailed(int reason) {}

                @Override
                public void onADStatusChanged() {}
            });
        }
    }

    @Override
    public String getAdLabel() {
        return adSource.getTitle();
    }

    @Override
    public boolean isVideoAd() {
        // True only for action type 2, which also switches getAdId to the download label.
        return adSource.getAdActionType() == 2;
    }

    @Override
    public String getAdImageUrl() {
        return adSource.getIconUrl();
    }

    @Override
    public String getAdCallToAction() {
        return adSource.getDesc();
    }

    @Override
    public int getPlaceholderRes() {
        return R.mipmap.ygsdk_baidu_ad_logo;
    }
}
