/*
 * A load observer with priority 6. For loaders whose bid type is 5, it converts the price to a
 * BigDecimal through AdRevenueTracker, logs the source type and the value, and passes the
 * decimal's string to the callback.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;

public class PriceReporter implements AdLoadObserver {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public int getPriority() {
        return 6;
    }

    @Override
    public void bindCallback(Callback callback) {

    }

    @Override
    public void loadAd(AdLoader loader, Callback callback) {
        // A null loader or any bid type other than 5 returns without calling the callback.
        if (loader == null){
            return;
        }
        if(loader.getBidType() == 5){
            String adType = loader.getSourceType();
            double price =loader.getPrice();
            // The callback runs only when withDecimal invokes this consumer with the converted
            // price.
            AdRevenueTracker.getInstance().withDecimal(price, bigDecimal -> {
                AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adType);
                AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + bigDecimal.toString());
                callback.onResult(bigDecimal.toString());
            });
        }
    }
}
