/*
 * Builds an ad loader for a request only when its source type matches one decoded platform name.
 * The choice of concrete loader goes to AdLoaderFactory2, and each outcome is logged under a tag
 * that wraps the position id.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory4 implements AdLoaderCreator {

    @Override
    public AdLoader createLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionItem, AdEventListener3 adEventListener, AdContainer adContainer, String positionId) {
        // A null request or position item becomes an empty platform and ad type -1, so the checks
        // and logs below need no null guards.
        String platform = adRequest != null ? adRequest.getSourceType() : "";
        int adType = positionItem != null ? positionItem.getAdType() : -1;
        String logTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{});
        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + platform + StringDecoder.decode(new byte[]{}, new byte[]{}) + adType);
        // A mismatched platform returns null before any loader is built, so callers must handle a
        // missing loader.
        if (!platform.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + platform + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        AdLoader loader = AdLoaderFactory2.createLoader(context, adRequest, positionItem, adEventListener, adContainer, positionId);
        if (loader != null) {
            AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getClass().getSimpleName());
        } else {
            // A null from AdLoaderFactory2 is returned unchanged, with a warning that names the ad
            // type.
            AppLogger.warn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adType + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return loader;
    }
}
