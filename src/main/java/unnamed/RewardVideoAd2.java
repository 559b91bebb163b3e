/*
 * Reward-video variant of RewardVideoAdapter: it forwards every constructor argument unchanged to
 * the adapter and only reports REWARD_VIDEO as its ad source type.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

public class RewardVideoAd2 extends RewardVideoAdapter {


    public RewardVideoAd2(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem item, AdEventListener3 listener, AdContainer container, String nextSourceIds) {
        super(context, request, item, listener, container, nextSourceIds);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }
}
