/*
 * Subclass of TtFeedAdLoader that passes every constructor argument through unchanged; its showAd
 * override only calls the parent, so it behaves like the parent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public class SplashAdLoader extends TtFeedAdLoader {
    public SplashAdLoader(Context context, AdRequest2 adRequestBridge, PositionConfigBean.PositionConfigItem adItemData, AdEventListener3 sdkAdListener, AdContainer container, String appId) {
        super(context, adRequestBridge, adItemData, sdkAdListener, container, appId);
    }

    @Override
    public void showAd(Activity activity) {
        super.showAd(activity);
    }
}
