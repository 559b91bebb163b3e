/*
 * Declares one factory method that builds an AdLoader for a single ad position from a request, its
 * configuration item, an event listener, a container and the position key.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface AdLoaderCreator {
    AdLoader createLoader(Context context, AdRequest2 requestBeanWrapper, PositionConfigBean.PositionConfigItem configItem,
                          AdEventListener3 adEventListener, AdContainer adContainer, String positionConfigKey);
}
