/*
 * Creates an ad loader for a position only when the source's platform matches one fixed platform
 * name. Construction is handed to AdLoaderFactory6, and each outcome is logged under a tag that
 * contains the position key. Returns null on a platform mismatch or when the delegate yields no
 * loader.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 默认广告加载器工厂
 */
public class DefaultAdLoaderFactory implements AdLoaderCreator {

    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});

    @Override
    public AdLoader createLoader(Context context, AdRequest2 sourceInfo, PositionConfigBean.PositionConfigItem conf, AdEventListener3 eventListener, AdContainer adContainer, String posKey) {
        // A null source gives an empty platform and a null config gives ad type -1, so the logging
        // below never dereferences null.
        String platform = sourceInfo != null ? sourceInfo.getSourceType() : "";
        int adtype = conf != null ? conf.getAdType() : -1;
        String tag = StringFog.decrypt(new byte[]{}, new byte[]{}) + posKey + StringFog.decrypt(new byte[]{}, new byte[]{});
        AppLogger.info(tag, StringFog.decrypt(new byte[]{}, new byte[]{}) + platform + StringFog.decrypt(new byte[]{}, new byte[]{}) + adtype);
        // The platform comparison ignores case.
        if (!platform.equalsIgnoreCase(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
            AppLogger.error(tag, StringFog.decrypt(new byte[]{}, new byte[]{}) + platform + StringFog.decrypt(new byte[]{}, new byte[]{}));
            // Callers must handle null, which here means the platform is not supported.
            return null;
        }
        AdLoader loader = AdLoaderFactory6.createLoader(context, sourceInfo, conf, eventListener, adContainer, posKey);
        if (loader != null) {
            AppLogger.info(tag, StringFog.decrypt(new byte[]{}, new byte[]{}) + loader.getClass().getSimpleName());
        }else {
            AppLogger.warn(tag, StringFog.decrypt(new byte[]{}, new byte[]{}) + adtype+StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        return loader;
    }
}
