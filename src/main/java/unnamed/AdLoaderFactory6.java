/*
 * Chooses an ad loader for one request from its source type and the position's ad type. It returns
 * a Baidu banner loader for one matching pair and null for every other pair.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载器的创建工厂类
 */
public class AdLoaderFactory6 {

    public static AdLoader createLoader(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem requestAd,
                                        AdEventListener3 listener, AdContainer container, String positionId) {

        //这里实现哪个广告平台有哪些广告类型
        String s = request != null ? request.getSourceType() : "";
        int adType = requestAd != null ? requestAd.getAdType() : -1;
        if (s.equals(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        )) && adType == 1) {
            return new BaiduBannerAdLoader(context, request, requestAd, listener, container, positionId);
        }
        return null;
    }
}
