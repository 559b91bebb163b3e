/*
 * Wraps an ad object with the time the wrapper was made and the ad's extra info string, which
 * serves as its key; the factory refuses ads without that key.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 缓存的广告资源
 */
public class CachedAdEntry {

    private final long createTime;
    private final String adKey;

    public final AdPositionInfo ad;

    private CachedAdEntry(AdPositionInfo ad, long t) {
        this.createTime = t;
        this.adKey = ad.getExtraInfo();
        this.ad = ad;
    }

    /**
     * create new entry if ad is valid
     *
     * @param ad ad instance
     */
    public static CachedAdEntry create(AdPositionInfo ad) {
        // Returns null rather than an entry for a null ad or an empty or null extra info string,
        // so callers must check the result.
        if (ad == null) {
            return null;
        }

        if (TextUtils.isEmpty(ad.getExtraInfo())) {
            return null;
        }

        return new CachedAdEntry(ad, System.currentTimeMillis());
    }

    public String getAdKey() {
        return adKey;
    }

    public long getCreateTime() {
        return createTime;
    }
}
