/*
 * Deprecated Baidu banner loader whose loadAd never produces an ad: it records an error text with
 * code -100 and marks the load failed. isCached always reports false. showAd only makes the host
 * container visible.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdView;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ad loader for Baidu banner creatives.
 */
@Deprecated
public class BaiduBannerAdLoader extends AdLoader {
    private AdView adView;
    private final AtomicBoolean loaded = new AtomicBoolean(false);

    public BaiduBannerAdLoader(
            Context context,
            AdRequest2 request,
            PositionConfigBean.PositionConfigItem configItem,
            AdEventListener3 listener,
            AdContainer container,
            String sdkPlacementId
    ) {
        super(context, request, configItem, listener, container, sdkPlacementId);
    }

    @Override
    public boolean isCached() {
        return false;
    }

    /**
     * Hides the container before adding the banner view at full width and height, so nothing
     * appears until showAd makes the container visible.
     */
    private void showAdView() {
        adContainer.getContainerView().setVisibility(View.GONE);
        adContainer.getContainerView().addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void showAd(Activity activity) {
        adContainer.getContainerView().setVisibility(View.VISIBLE);
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
    }

    @Override
    public void loadAd() {
        // The error text is the code -100, a colon and a decoded message, and it is set before the
        // load is marked failed.
        setErrorMessage(-100 + ":" + StringDecoder.decode(new byte[]{}, new byte[]{}));
        markLoadFailed();
    }
}
