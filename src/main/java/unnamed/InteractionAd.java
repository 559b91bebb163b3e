/*
 * Interstitial variant of the loader: it keeps the parent's loading, reports INTERACTION as its
 * source type, and its showAd draws nothing and calls finishShow at once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

// 插屏广告
public class InteractionAd extends KsNativeAdLoader {
    public InteractionAd(Context context, AdRequest2 callback, PositionConfigBean.PositionConfigItem configItem, AdEventListener3 listener, AdContainer ttNativeAd, String appId) {
        super(context, callback, configItem, listener, ttNativeAd, appId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void showAd(Activity activity) {
        finishShow();
    }
}
