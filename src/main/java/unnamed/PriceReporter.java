package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;

public class PriceReporter implements AdLoadObserver {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public int getOrder() {
        return 6;
    }

    @Override
    public void onFinish(Callback2 callback) {

    }

    @Override
    public void reportPrice(AdLoader loader, Callback2 callback) {
        if (loader == null){
            return;
        }
        if(loader.getBidType() == 5){
            String adType = loader.getAdType();
            BigDecimal price =loader.getPrice();
            AdRevenueTracker.getInstance().withDecimal(price, bigDecimal -> {
                AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adType);
                AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + bigDecimal.toString());
                callback.onResult(bigDecimal.toString());
            });
        }
    }
}
