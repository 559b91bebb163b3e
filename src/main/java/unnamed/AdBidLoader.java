/*
 * Gates ad loaders in a bidding chain by price, under whichever mode the ad config reports. The
 * constructor builds a log prefix once. putLoader, onLoaderFailed and onLoaderReplaced then share
 * isLoaderReady2 and isPriceAccepted. A loaded or cached loader whose eCPM passes the mode's
 * threshold is kept out of the base chain, and any other loader goes to the superclass.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdBidLoader extends AdLoaderChain{

    /**
     * The strategy label comes from the first mode check that matches, in the order direct, price
     * cap, server, price limit. Only price-limit mode also replaces the bid mode label, and with
     * no matching mode the strategy stays empty.
     */
    public AdBidLoader(DownloadRecord downloadRecord) {
        super(downloadRecord);
        String bidMode = StringDecoder.decode(new byte[]{},
        new byte[]{});
        String bidStrategy = "";
        if(AdConfig4.isDirectMode()) {
            bidStrategy = StringDecoder.decode(new byte[]{},
new byte[]{});

        }else if(AdConfig4.isPriceCapMode()){
            bidStrategy = StringDecoder.decode(new byte[]{},
new byte[]{});
        }else if(AdConfig4.isServerMode()){
            bidStrategy = StringDecoder.decode(new byte[]{},
new byte[]{});

        }else if(AdConfig4.isPriceLimitMode()){
            bidStrategy = StringDecoder.decode(new byte[]{},
new byte[]{});

            bidMode = StringDecoder.decode(new byte[]{},
new byte[]{});
        }

        // Joins the labels chosen above with the ad unit, the record's title and the chain level;
        // the logging calls below put this in front of their messages.
        this.logPrefix = bidMode+ StringDecoder.decode(new byte[]{},
new byte[]{})+adUnitId+ StringDecoder.decode(new byte[]{},
new byte[]{})+ downloadRecord.getTitle() +
                StringDecoder.decode(new byte[]{},
new byte[]{}) +chainLevel + StringDecoder.decode(new byte[]{},
new byte[]{})+ bidStrategy +StringDecoder.decode(new byte[]{},
new byte[]{});
    }
    /**
     * A null loader counts as not ready, so both gates below fall through to the superclass;
     * otherwise ready means loaded or already cached.
     */
    private boolean isLoaderReady2(AdLoader adLoader){
        if(adLoader == null){
            return false;
        }
        return adLoader.isLoaded() || adLoader.isCached();
    }

    /**
     * Returns false in any mode other than price cap or price limit. Price cap accepts ties and
     * treats a missing cap as 0, so an eCPM of 4.0 passes a cap of 4.0, and a missing cap passes
     * only eCPMs at or below 0. Price limit needs a strictly lower eCPM, so 4.0 fails a limit of
     * 4.0, and a missing limit rejects everything.
     */
    private boolean isPriceAccepted(AdLoader adLoader){
        double currentPrice = adLoader.getEcpm();
        AppLogger.info(logTag,logPrefix+ StringDecoder.decode(new byte[]{},
new byte[]{})+currentPrice);
        boolean isPriceAccepted = false;
        if(AdConfig4.isPriceCapMode()){
            //价格必须小于等于预期价格
            double cost = AdConfig4.getPriceCap()==null? 0 : AdConfig4.getPriceCap();
            AppLogger.info(logTag,logPrefix+ StringDecoder.decode(new byte[]{},
new byte[]{})+cost);
            isPriceAccepted = currentPrice <= cost;
        }else if(AdConfig4.isPriceLimitMode()){
           //价格必须小于预期价格，无预期价格则不接受
            Double cost = AdConfig4.getPriceLimit();
            AppLogger.info(logTag,logPrefix+ StringDecoder.decode(new byte[]{},
new byte[]{})+cost);
            if(cost == null){
                isPriceAccepted = false;
            }else{
                isPriceAccepted = currentPrice < cost;
            }
        }
        return isPriceAccepted;
    }



    @Override
    public void onLoaderReplaced(AdLoader currentLoader, AdLoader nextLoader) {
        if(currentLoader != null){
            double currentPrice = currentLoader.getEcpm();//附带的广告价格
            AppLogger.info(logTag,logPrefix+ StringDecoder.decode(new byte[]{},
new byte[]{}));

            boolean isPriceAccepted = isPriceAccepted(currentLoader);

            if(isPriceAccepted){
                if(AdConfig4.isPriceCapMode()){
                    logBuffer.append(StringDecoder.decode(new byte[]{},
new byte[]{}));
                    AppLogger.info(logTag,logPrefix+ StringDecoder.decode(new byte[]{},
new byte[]{}));
                }else if(AdConfig4.isPriceLimitMode()){
                    logBuffer.append(StringDecoder.decode(new byte[]{},
new byte[]{}));
                    AppLogger.info(logTag,logPrefix+ StringDecoder.decode(new byte[]{},
new byte[]{}) +currentLoader.sourceName + StringDecoder.decode(new byte[]{},
new byte[]{})+currentPrice+ StringDecoder.decode(new byte[]{},
new byte[]{}));
                }
                retryLoader(currentLoader);//价格匹配，重试广告
            }else{
                logBuffer.append(StringDecoder.decode(new byte[]{},
new byte[]{}));//价格不匹配

                retryLoader(currentLoader);

                // This goes through this class's putLoader, whose price check has just failed
                // here, so the superclass stores the loader under sourceId before insertLoader
                // runs.
                putLoader(sourceId,currentLoader);//然后嵌入链条
                insertLoader(currentLoader);//尝试嵌入
            }
        }
    }

    @Override
    public void putLoader(String slotId, AdLoader adLoader) {
        AppLogger.debug(logTag,logPrefix+ StringDecoder.decode(new byte[]{},
new byte[]{}));
        //价格匹配时不放入链条
        if(isLoaderReady2(adLoader) && isPriceAccepted(adLoader)){
            AppLogger.warn(logTag,logPrefix+ StringDecoder.decode(new byte[]{},
new byte[]{})+adLoader.getSourceType()+StringDecoder.decode(new byte[]{},
new byte[]{})+adLoader.getPositionId()+ StringDecoder.decode(new byte[]{},
new byte[]{})+ adLoader.getEcpm() +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }else{
            super.putLoader(slotId, adLoader);
        }

    }
    @Override
    public void onLoaderFailed(AdLoader adLoader) {
        AppLogger.debug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (isLoaderReady2(adLoader) && isPriceAccepted(adLoader)) {
            AppLogger.warn(logTag, logPrefix + StringDecoder.decode(new byte[]{
            }, new byte[]{}) + adLoader.getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPositionId() + StringDecoder.decode(new byte[]{
            }, new byte[]{}) + adLoader.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            super.onLoaderFailed(adLoader);
        }

    }

    @Override
    public boolean tryLoadFromCache(AdLoader value) {
        return false;
    }


    @Override
    public void onShow(Activity activity, int sku) {

    }



    @Override
    public boolean isAvailable() {
        return false;
    }
}
