/*
 * Chooses and builds the ad loader for one request. createLoader first compares the request's
 * source type with one decoded platform string. Only on a match does it switch on the position
 * item's ad type code, mapping 1, 2, 3, 4, 5, 7, 9, 10 and 11 each to its own presenter or adapter
 * class, all built from the same six arguments. Any other code, a mismatched platform or a null
 * item yields null, so callers must handle a null loader.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory2 {
    public static AdLoader createLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem itemBean, AdEventListener3 adDisplayListener2, AdContainer adContainer, String adCode) {
        // A null request falls back to an empty string so that the equals call below cannot throw.
        String platform = adRequest != null ? adRequest.getSourceType() : "";
        // A null item gives -1, which matches no case, so the loader stays null.
        int cpType = itemBean != null ? itemBean.getAdType() : -1;
        AdLoader threadLoader = null;
        if (platform.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            switch (cpType) {
                case 1:
                    threadLoader = new SplashAdPresenter(context, adRequest, itemBean, adDisplayListener2, adContainer, adCode);
                    break;
                case 2:
                    threadLoader = new RewardVideoAdPresenter(context, adRequest, itemBean, adDisplayListener2, adContainer, adCode);
                    break;
                case 3:
                    threadLoader = new KsNativeAdLoader(context, adRequest, itemBean, adDisplayListener2, adContainer, adCode);
                    break;
                case 4:
                    threadLoader = new InteractionAd(context, adRequest, itemBean, adDisplayListener2, adContainer, adCode);
                    break;
                case 5:
                    threadLoader = new KsFullScreenAdapter(context, adRequest, itemBean, adDisplayListener2, adContainer, adCode);
                    break;
                case 7:
                    threadLoader = new KuaishouFeedAd(context, adRequest, itemBean, adDisplayListener2, adContainer, adCode);
                    break;
                case 9:
                    threadLoader = new KsDrawAdLoader(context, adRequest, itemBean, adDisplayListener2, adContainer, adCode);
                    break;
                case 10:
                    threadLoader = new FullScreenVideoAdLoader(context, adRequest, itemBean, adDisplayListener2, adContainer, adCode);
                    break;
                case 11:
                    threadLoader = new KsInterstitialAdapter(context, adRequest, itemBean, adDisplayListener2, adContainer, adCode);
                    break;
                default:
                    break;
            }
        }
        return threadLoader;
    }
}
