/*
 * Turns an ad request plus its position config into a concrete loader object. The request's source
 * type must first match a decoded source name ignoring case; otherwise an error is logged and null
 * is returned. The source type and the config's ad type are then read again. Only a source that
 * exactly matches a second decoded name reaches the switch, where the ad type picks one loader
 * class; every class is built with the same six arguments. Each outcome is logged under a tag
 * built around positionConfigKey.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactoryImpl implements AdLoaderCreator {
    /**
     * Returns null for a rejected source, for an ad type with no case, and for a source that
     * passes the case-insensitive check but fails the exact match, so callers must handle null.
     */
    @Override
    public AdLoader createLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener3 adEventListener, AdContainer adContainer, String positionConfigKey) {
        AbstractBiddingAd abstractBiddingAd = null;
        // A null request or config falls back to an empty source and ad type -1, so the logging
        // below never dereferences them; -1 has no case and ends as null.
        String adSource = adRequest != null ? adRequest.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        // The tag places positionConfigKey between two decoded pieces, so log lines from different
        // ad positions can be told apart.
        String logTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + positionConfigKey + StringDecoder.decode(new byte[]{}, new byte[]{});
        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adSource + StringDecoder.decode(new byte[]{}, new byte[]{}) + adType);
        // This check ignores case, while the guard before the switch uses exact equals against its
        // own decoded name; a source that passes only here gets no loader and falls through to the
        // warning.
        if (!adSource.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AppLogger.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adSource + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        String fallbackSource = "";
        // Source and type are read again with the same null defaults as above, so here they hold
        // the same values as adSource and adType.
        if (adRequest != null) {
            adSource = adRequest.getSourceType();
        } else {
            adSource = fallbackSource;
        }
        int type = -1;
        if (positionConfigItem != null) {
            type = positionConfigItem.getAdType();
        }
        adSource.hashCode();
        // The ad type selects the loader implementation for this source
        if (adSource.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Worked example: ad type 2 builds RewardVideoAdapter2, 7 builds SplashAdapter and 26
            // builds FullScreenVideoAdapter. Types 3, 9 to 11, 13, 14, 18 and 19, plus any
            // unlisted value such as 24, share the default and leave the result null.
            switch (type) {
                case 1:
                    abstractBiddingAd = new TtBiddingAdLoader(context, adRequest, positionConfigItem, adEventListener, adContainer, positionConfigKey);
                    break;
                case 2:
                    abstractBiddingAd = new RewardVideoAdapter2(context, adRequest, positionConfigItem, adEventListener, adContainer, positionConfigKey);
                    break;
                case 3:
                case 9:
                case 10:
                case 11:
                case 13:
                case 14:
                case 18:
                case 19:
                default:
                    abstractBiddingAd = null;
                    break;
                case 4:
                    abstractBiddingAd = new TtFeedAdLoader(context, adRequest, positionConfigItem, adEventListener, adContainer, positionConfigKey);
                    break;
                case 5:
                    abstractBiddingAd = new FullScreenVideoAd2(context, adRequest, positionConfigItem, adEventListener, adContainer, positionConfigKey);
                    break;
                case 6:
                    abstractBiddingAd = new TtNativeAdLoader(context, adRequest, positionConfigItem, adEventListener, adContainer, positionConfigKey);
                    break;
                case 7:
                    abstractBiddingAd = new SplashAdapter(context, adRequest, positionConfigItem, adEventListener, adContainer, positionConfigKey);
                    break;
                case 8:
                    abstractBiddingAd = new DrawFeedAdWrapper(context, adRequest, positionConfigItem, adEventListener, adContainer, positionConfigKey);
                    break;
                case 12:
                    abstractBiddingAd = new SplashAdLoader(context, adRequest, positionConfigItem, adEventListener, adContainer, positionConfigKey);
                    break;
                case 15:
                    abstractBiddingAd = new ExpressInteractionAd(context, adRequest, positionConfigItem, adEventListener, adContainer, positionConfigKey);
                    break;
                case 16:
                    abstractBiddingAd = new CardAdLoader(context, adRequest, positionConfigItem, adEventListener, adContainer, positionConfigKey);
                    break;
                case 17:
                    abstractBiddingAd = new ExpressFeedAd(context, adRequest, positionConfigItem, adEventListener, adContainer, positionConfigKey);
                    break;
                case 20:
                    abstractBiddingAd = new ExpressBannerAd(context, adRequest, positionConfigItem, adEventListener, adContainer, positionConfigKey);
                    break;
                case 21:
                    abstractBiddingAd = new NativeAd(context, adRequest, positionConfigItem, adEventListener, adContainer, positionConfigKey);
                    break;
                case 22:
                    abstractBiddingAd = new SplashAd(context, adRequest, positionConfigItem, adEventListener, adContainer, positionConfigKey);
                    break;
                case 23:
                    abstractBiddingAd = new ExpressAdLoader(context, adRequest, positionConfigItem, adEventListener, adContainer, positionConfigKey);
                    break;
                case 25:
                    abstractBiddingAd = new FullScreenVideoAdapter2(context, adRequest, positionConfigItem, adEventListener, adContainer, positionConfigKey);
                    break;
                case 26:
                    abstractBiddingAd = new FullScreenVideoAdapter(context, adRequest, positionConfigItem, adEventListener, adContainer, positionConfigKey);
                    break;
                case 27:
                    abstractBiddingAd = new WallAdLoader(context, adRequest, positionConfigItem, adEventListener, adContainer, positionConfigKey);
                    break;
            }
        }
        // Success logs the chosen class's simple name. A null result logs a warning with the ad
        // type, which covers both unmatched types and a failed exact-match guard.
        if (abstractBiddingAd != null) {
            AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + abstractBiddingAd.getClass().getSimpleName());
        } else {
            AppLogger.warn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adType + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return abstractBiddingAd;
    }
}
