/*
 * Watches ad loads and, for loaders whose ad type is 6 or 4, passes the loader's eCPM to the
 * shared AdRevenueTracker. When the tracker calls back with a revenue value, it logs the ad id and
 * revenue, then hands the revenue's string to the caller's callback.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdEcpmReporter implements AdLoadObserver {

    private static final String TAG = StringDecoder.decode(new byte[0], new byte[0]);

    @Override
    public void bindCallback(Callback callback) {

    }

    @Override
    public void loadAd(AdLoader loader, Callback callback) {
        // A null loader returns without calling the callback, so the caller gets no result.
        if (loader == null) {
            return;
        }
        int adType = loader.getAdType();
        // only source types 6 and 4 report a price
        boolean netAd = adType == 6 || adType == 4;

        // Other ad types also return without calling the callback.
        if (netAd) {
            AdRevenueTracker.getInstance().withDecimal(loader.getEcpm(), (revenue) -> {
                String adId = loader.getAdId();
                AppLogger.debug(TAG, StringDecoder.decode(new byte[0], new byte[0]) + adId);
                AppLogger.debug(TAG, StringDecoder.decode(new byte[0], new byte[0]) + revenue.toString());
                // The callback gets the same text that was logged just above.
                callback.onResult(revenue.toString());
            });
        }
    }

    @Override
    public int getPriority() {
        return 7;
    }

}
