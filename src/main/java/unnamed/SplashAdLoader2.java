/*
 * A splash-screen ad waterfall built from a DownloadRecord. The constructor builds a log prefix
 * from the current AdConfig4 mode, and addLoader and handleLoadResult later use that prefix.
 * Loaders that are not ready are dropped, and each load result is stored before the base class
 * handles it. Caching is turned off, and the waterfall always reports itself unavailable.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 开机启动页广告
 */
public class SplashAdLoader2 extends AdWaterfall {

    public SplashAdLoader2(DownloadRecord record) {
        super(record);
        // The mode checks run in order and only the first match applies; only price-limit mode
        // also replaces the click prefix, and with no mode matched the buyer name stays empty.
        String clickPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        String buyerGdtName = "";
        if (AdConfig4.isDirectMode()) {
            buyerGdtName = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (AdConfig4.isPriceCapMode()) {
            buyerGdtName = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (AdConfig4.isServerMode()) {
            buyerGdtName = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (AdConfig4.isPriceLimitMode()) {
            buyerGdtName = StringDecoder.decode(new byte[]{}, new byte[]{});
            clickPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        logPrefix = clickPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + chainType +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + record.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adUnitId +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + buyerGdtName + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void addLoader(AdLoader adLoader) {
        // A loader that is not ready is logged and never reaches the base waterfall.
        if (!adLoader.isReady()) {
            AppLogger.info(logTag, logPrefix + adLoader + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        super.addLoader(adLoader);
    }

    /**
     * Left empty, so showing is not handled by this class.
     */
    @Override
    public void onShow(Activity activity, int i) {
    }

    @Override
    public void handleLoadResult(AdLoader loader) {
        AppLogger.infoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), isHeadBidding);
        // Without an observable, the loader is only stored under sourceId; otherwise it is also
        // logged, appended and inserted before the base class handles it.
        if (observable == null) {
            putLoader(sourceId, loader);
        } else {
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            appendLoader(loader, false);
            putLoader(sourceId, loader);
            insertLoader(loader);
        }
        super.handleLoadResult(loader);
    }

    /**
     * Returning false means a loader is never served from cache.
     */
    @Override
    public boolean tryLoadFromCache(AdLoader loader) {
        // 取消缓存
        return false;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

}
