/*
 * Splash variant of the feed loader: it keeps all parent behavior and only reports SPLASH as its
 * source type, passing every constructor argument through unchanged and in order.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * @description: 开屏广告
 **/
public class SplashAd2 extends TtFeedAdLoader {
    public SplashAd2(Context context, AdRequest2 callback, PositionConfigBean.PositionConfigItem configItem, AdEventListener3 listener, AdContainer appId, String positionId) {
        super(context, callback, configItem, listener, appId, positionId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }
}
