/*
 * Decides whether an ad position item should be skipped because its ad platform has been switched
 * off in a key-value store. shouldSkip asks isPlatformBlocked and, when the platform is blocked,
 * writes several warning lines that include the platform and the ad id.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * 广告平台开关拦截
 */
public class AdPlatformFilter implements AdItemFilter {

    public static final String logTag = StringDecoder.decode(new byte[]{},new byte[]{});

    private boolean isPlatformBlocked(String platform) {
        // A null or empty platform is never blocked.
        if (TextUtils.isEmpty(platform)) {
            return false;
        }
        MMKV store = MmkvStores.openStore(StringDecoder.decode(new byte[]{},new byte[]{}));
        // The name is upper-cased before lookup, so letter case does not matter. A missing key
        // defaults to true (enabled), so only an explicit false blocks the platform.
        return !store.getBoolean(platform.toUpperCase(), true);
    }

    @Override
    public boolean shouldSkip(PositionConfigBean.PositionConfigItem item) {
        final String adPlatform = item.getAdPlatform();
        boolean blocked = isPlatformBlocked(adPlatform);
        if (blocked) {
            final String adId = item.getAdId();
            AppLogger.warn(logTag,StringDecoder.decode(new byte[]{},new byte[]{}));
            AppLogger.warn(logTag,StringDecoder.decode(new byte[]{},new byte[]{}));
            AppLogger.warn(logTag,StringDecoder.decode(new byte[]{},new byte[]{}) + adPlatform
                    + StringDecoder.decode(new byte[]{},new byte[]{}) + adId);
            AppLogger.warn(logTag,StringDecoder.decode(new byte[]{},new byte[]{}));
            AppLogger.warn(logTag,StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return blocked;
    }
}
