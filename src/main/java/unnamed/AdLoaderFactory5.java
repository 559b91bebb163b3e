/*
 * Picks a concrete AdLoader from the request's source type and the configuration item's numeric ad
 * type. The switch on ad type runs only when the source type equals one decoded constant. Each
 * matching code builds a new adapter from the same six arguments. Any other source, ad type or
 * missing input gives null.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告工厂类: 根据来源和类型创建对应的广告Loader
 */
public class AdLoaderFactory5 {

    public static AdLoader createLoader(Context context, AdRequest2 request,
                                        PositionConfigBean.PositionConfigItem configItem, AdEventListener3 listener, AdContainer adContainer,String positionConfigKey) {
        // A null request becomes an empty source string, so the equals call below cannot throw. A
        // null config item becomes -1, which matches no case, so the result is null.
        String client = request != null ? request.getSourceType() : "";
        int adType = configItem != null ? configItem.getAdType() : -1;
        // The decoded constant is passed as the argument of equals, so only the client string is
        // dereferenced.
        if (client.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            switch (adType) {
                case 6:
                    return new RewardVideoAdapter(context, request, configItem, listener,adContainer,positionConfigKey);
                case 7:
                    return new NativeAdLoader(context, request, configItem, listener,adContainer,positionConfigKey);
                case 8:
                    return new SplashAdAdapter(context, request, configItem, listener,adContainer,positionConfigKey);
                case 9:
                    return new GdtInterstitialAdapter(context, request, configItem, listener,adContainer,positionConfigKey);
                case 10:
                    return new BannerAdAdapter(context, request, configItem, listener,adContainer,positionConfigKey);
                case 11:
                    return new NativeAdLoader2(context, request, configItem, listener,adContainer,positionConfigKey);
                case 13:
                    return new RewardVideoAd2(context, request, configItem, listener,adContainer,positionConfigKey);
                case 3:
                    return new NativeExpressAdHolder(context, request, configItem, listener,adContainer,positionConfigKey);
                case 12:
                    return new GdtInterstitialAdapter2(context, request, configItem, listener,adContainer,positionConfigKey);
                case 22:
                    return new SplashAdHandler(context, request, configItem, listener,adContainer,positionConfigKey);
                case 23:
                    return new GdtRewardVideoAdapter(context, request, configItem, listener,adContainer,positionConfigKey);
                default:
                    break;
            }
        }
        // Reached for an unmatched source, for an ad type with no case such as 4 or 5, or for a
        // null config item, so callers must handle a null loader.
        return null;
    }

}
