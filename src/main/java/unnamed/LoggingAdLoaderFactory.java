/*
 * Filters ad loader creation by platform. The source name is read from the request and the ad type
 * from the position config, and both are logged under a tag built from the creator. Requests whose
 * source name does not match the decoded platform name are refused. Matching requests are passed
 * to AdLoaderFactory5, and the outcome, either the loader's class name or a missing loader, is
 * logged before the loader is returned.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class LoggingAdLoaderFactory implements AdLoaderCreator {

    @Override
    public AdLoader createLoader(final Context context, final AdRequest2 adRequest, final PositionConfigBean.PositionConfigItem configItem,
                                   final AdEventListener3 listener, final AdContainer adContainer, final String creator) {
        // A null request or config is tolerated and leaves the defaults: an empty name and ad type
        // -1. The ad type is only used in log messages.
        String platformName = "";
        if (adRequest != null) {
            platformName = adRequest.getSourceName();
        }
        int adType = -1;
        if (configItem != null) {
            adType = configItem.getAdType();
        }
        final String inputTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + creator
                + StringDecoder.decode(new byte[]{}, new byte[]{});
        AppLogger.info(inputTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + platformName
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + adType);

        // the request's platform has to match the one this creator handles
        if (!platformName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AppLogger.error(inputTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + platformName
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // On a mismatch this returns null without ever calling AdLoaderFactory5.
            return null;
        }

        AdLoader adLoader = AdLoaderFactory5.createLoader(context, adRequest, configItem, listener, adContainer, creator);
        if (adLoader != null) {
            AppLogger.info(inputTag, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + adLoader.getClass().getSimpleName());
        } else {
            AppLogger.warn(inputTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adType
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // May be null when AdLoaderFactory5 yields no loader; the warning above is logged in that
        // case.
        return adLoader;
    }
}
