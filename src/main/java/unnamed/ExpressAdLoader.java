/*
 * Builds an express banner ad exactly as its parent class does, but with its own express ad
 * height.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public class ExpressAdLoader extends ExpressBannerAd {

    public ExpressAdLoader(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem configItem , AdEventListener3 callback, AdContainer adInfo, String token) {
        super(context, request,configItem, callback, adInfo, token);
        // Assigned after super() returns, so it replaces any value set earlier.
        expressAdHeight = 45 ;
    }

}
