/*
 * A bidding ad loader that only supplies a bid token for its ad slot from the TTAdSdk ad manager.
 * loadAd records an error message and marks the load failed without requesting an ad, and showAd
 * does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public class TtBiddingAdLoader extends AbstractBiddingAd {

    public TtBiddingAdLoader(Context context, AdRequest2 request2, PositionConfigBean.PositionConfigItem configItem,
                     AdEventListener3 listener, AdContainer container, String networkKey) {
        super(context, request2, configItem, listener, container, networkKey);
    }

    @Override
    public void loadAd() {
        setErrorMessage(StringDecoder.decode(new byte[]{}, 
new byte[]{}));
        markLoadFailed();
    }

    @Override
    public String getBidToken() {
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
    }

    @Override
    public void showAd(Activity bindActivity) {

    }
}
