/*
 * Shows an ad for a waterfall by finding a usable ad loader and handing the show to it. If the
 * loader is missing, used or expired, it falls back in turn to a top-ranked loader, the next
 * chain, or a dismiss callback with an error code. When the chosen loader can be swapped for a
 * better or replacement one, the swap is applied to the waterfall's shared loader list and cache,
 * and the show starts over through onShow. isAvailable runs the same swap for used or expired
 * loaders so that the answer matches what a show would do.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public class ChainedAdShower extends AdWaterfall {

    /**
     * chainType and chainLevel are read after super(loader), so the prefix holds whatever values
     * the superclass constructor set.
     */
    public ChainedAdShower(final DownloadRecord loader) {
        super(loader);
        this.logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.chainType + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.chainLevel + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onShow(final Activity activity, final int orient) {
        showLoadedAd(this, activity, orient);
    }

    /**
     * Every exit either shows an ad through a child loader, passes the show to nextChain, reports
     * onLoadError, or calls eventListener.onDismiss with a code: 500 or 509 when nothing can be
     * found, 503 when the loader is used or expired with no replacement, and -500 when a valid
     * cache is kept but no replacement exists.
     */
    public static void showLoadedAd(final AdWaterfall loader, final Activity activity, final int orient) {
      
        AppLogger.info(loader.logTag, loader.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
       
        AdLoader adLoader2 = loader.getCachedLoader(true);
       
        // The best pending loader is picked before any list changes, so a later swap uses the
        // candidate as it stood on entry.
        AdLoader adLoader3 = pickBestLoader(loader.loaderList);
        if (loader.loaderList.size() > 0) {
            loader.getAdSource().reportEvent(loader.sourceId);
        }
       
        if (adLoader2 == null) {
           
            // With no cached loader, the first of the top-ranked loaders for this chain type is
            // tried, and isFallbackUsed records that the show did not come from the cache.
            final AdLoader[] topLoaders = AdLoaderChooser.selectTopLoaders(loader.chainType, loader.adSource, null, true, false);
            if (topLoaders.length > 0) {
                adLoader2 = topLoaders[0];
            }
           
            if (adLoader2 != null) {
               
                loader.isFallbackUsed = true;
                loader.insertLoader(adLoader2);
            }
            else {
                AppLogger.info(loader.logTag, loader.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        if (adLoader2 == null) {
           
            // Passing the show down the chain returns at once, so this waterfall's listener is not
            // notified here.
            if (loader.nextChain != null) {
                AppLogger.info(loader.logTag, loader.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                loader.nextChain.onShow(activity, orient);
                return;
            }
            else {
               
               AppLogger.info(loader.logTag, loader.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
               
                loader.isFallbackUsed = false;
                int i = 500;
                String s;
                // The code becomes 509 instead of 500 when the ad source reports this slot as
                // loaded.
                if (loader.getAdSource().isSlotLoaded(loader.adKey)) {
                    i = 509;
                    s = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                else {
                    s = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                if (loader.eventListener != null) {
                    loader.eventListener.onDismiss(new NamedId(i, s));
                }
                return;
               
            }
           
        }
       
        // The chain is attached before the checks below, so that any recursive onShow or later
        // child sees this waterfall as its owner.
        adLoader2.setChain(loader);
        AppLogger.info(loader.logTag, loader.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
       
        final boolean filled = adLoader2.isUsed();
        final boolean loaderExpired = TimedAdLoader.isLoaderExpired(adLoader2);
        if (filled || loaderExpired) {
            String s2;
            if (filled) {
                s2 = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            else {
                s2 = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
           
           
            AppLogger.info(loader.logTag, loader.logPrefix + s2 + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader2.getLoaderName());
           
            // The pre-picked best loader is preferred. It is removed from loaderList so that a
            // later pass cannot pick it again.
            if (adLoader3 != null) {
                loader.loaderList.remove(adLoader3);
                AppLogger.infoWithFile(loader.logTag, loader.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader3.getLoaderName(), loader.isHeadBidding);
            }
            else {
               
               // Without a pending candidate, the stale loader is handed to retryLoader first, and
               // a cached loader of the same bidding kind is asked for. If that returns the same
               // stale object, it counts as no replacement.
               loader.retryLoader(adLoader2);
                adLoader3 = loader.getCachedLoader(adLoader2.isBidding(), true);
                if (adLoader3 == adLoader2) {
                    adLoader3 = null;
                }
                if (adLoader3 != null) {
                  
                   AppLogger.infoWithFile(loader.logTag, loader.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader3.getLoaderName(), loader.isHeadBidding);
                }
            }
            // 取 loader 成功
            if (adLoader3 != null) {
                AppLogger.info(loader.logTag, loader.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader3.getLoaderName());
                
                loader.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
               
                // The stale loader is put back with appendLoader(..., false) and the replacement
                // is inserted. Then onShow reruns the whole path on the updated state, which can
                // recurse again if the new loader is also stale.
                loader.appendLoader(adLoader2, false);
                loader.insertLoader(adLoader3);
               
                loader.onShow(activity, orient);
                return;
            }
          
            AppLogger.info(loader.logTag, loader.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
           
            adLoader2.setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + s2);
            if (loader.eventListener != null) {
                loader.eventListener.onDismiss(new NamedId(503, s2));
            }
           
            return;
           
        }
       
        AppLogger.debug(loader.logTag, loader.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader2.getLoaderName());
       
        // hasCachedAd is taken once and passed to obtainLoader or getLoaders, so both branches
        // decide on the same snapshot.
        final boolean cachedAd = AdLoadCache.hasCachedAd(adLoader2);
        AdLoader loader48;
       
        if (!loader.isUnified) {
           
            // In the non-unified path, a non-null result replaces adLoader2. An uncached adLoader2
            // is stored back under sourceId so it is not lost, and the ad source is told about it.
            loader48 = loader.obtainLoader(adLoader2, cachedAd);
            if (loader48 != null) {
                
                loader.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
               
                loader.retryLoader(adLoader2);
                loader.insertLoader(loader48);
                if (!adLoader2.isCached()) {
                    loader.putLoader(loader.sourceId, adLoader2);
                    loader.getAdSource().reportEvent(loader.sourceId);
                }
                AppLogger.debug(loader.logTag, new StringBuilder().append(loader.logPrefix).append( StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader48.getPrice()).append( StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoader2.getPrice()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }
            else if (AdLoadCache.isCacheValid(adLoader2)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                AppLogger.warn(loader.logTag, loader.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
              
                AdReporter2.reportAdIndex(adLoader2.getAdInfo(), 1);
                if (!adLoader2.isCached()) {
                 
                    loader.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                   
                    loader.retryLoader(adLoader2);
                    loader.putLoader(loader.sourceId, adLoader2);
                    loader.getAdSource().reportEvent(loader.sourceId);
                }
                else {
                  
                   AppLogger.debug(loader.logTag, loader.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                   
                    adLoader2.release();
                }
                loader.isFallbackUsed = false;
                if (loader.eventListener != null) {
                    loader.eventListener.onDismiss(new NamedId(-500, StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                return;
            }
            else {
                AppLogger.debug(loader.logTag, loader.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Neither case applies, so the original loader is the one shown.
                loader48 = adLoader2;
            }
           
        }
        else {
          
            // The unified path gets an array. Element 0 is the replacement, which may be null, and
            // element 1 is passed to AdLoaderMerger.merge later.
            final AdLoader[] loaders2 = loader.getLoaders(adLoader2, cachedAd);
            loader48 = loaders2[0];
            if (loader48 != null) {
                // A cached original is released here, before the same store-back step as the
                // non-unified branch, so only uncached originals reach putLoader.
                if (adLoader2.isCached()) {
                   
                   adLoader2.release();
                }
                
                loader.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
               
                loader.retryLoader(adLoader2);
                loader.insertLoader(loader48);
                if (!adLoader2.isCached()) {
                    loader.putLoader(loader.sourceId, adLoader2);
                    loader.getAdSource().reportEvent(loader.sourceId);
                }
                // Unlike the non-unified branch, the index 1 report is also sent when a
                // replacement was found, as long as the original's cache is still valid.
                if (AdLoadCache.isCacheValid(adLoader2)) {
                   
                   AdReporter2.reportAdIndex(adLoader2.getAdInfo(), 1);
                }
               
                AppLogger.debug(loader.logTag, loader.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader48.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader2.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            else if (AdLoadCache.isCacheValid(adLoader2)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                AppLogger.warn(loader.logTag, loader.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
               
                AdReporter2.reportAdIndex(adLoader2.getAdInfo(), 1);
                if (!adLoader2.isCached()) {
                    
                    loader.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                   
                    loader.retryLoader(adLoader2);
                    loader.putLoader(loader.sourceId, adLoader2);
                    loader.getAdSource().reportEvent(loader.sourceId);
                }
                else {
                   
                    AppLogger.debug(loader.logTag, loader.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    adLoader2.release();
                }
                loader.isFallbackUsed = false;
                if (loader.eventListener != null) {
                    loader.eventListener.onDismiss(new NamedId(-500, StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
            
                return;
            }
            else {
                AppLogger.debug(loader.logTag, loader.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                loader48 = adLoader2;
            }
          
            // The merge uses the same canReuseLoader test as the final show decision below, so
            // only loaders that would go on to show are merged.
            if (loader.getAdSource() != null && !loader.getAdSource().canReuseLoader(null, loader48)) {
                AdLoaderMerger.merge(loader48,adLoader2,loaders2[1]);
            }
        }
        // The child is created and shown only when an ad source exists and canReuseLoader returns
        // false for the chosen loader. In every other case, including a null ad source, the chosen
        // loader goes to onLoadError.
        if (loader.getAdSource() != null && !loader.getAdSource().canReuseLoader(null, loader48)) {
            final AdLoader child = loader48.createChild(loader.appContext, loader.getAdSource(), loader.adPlatform, loader.adKey, loader.eventListener);
            child.setChain(loader);
            child.show(activity, orient);
        }
        else {
           
            loader.onLoadError(loader48);
        }
    }
    
    @Override
    public boolean isAvailable() {
        
        final AdLoader cachedLoader = this.getCachedLoader(true);
        if (cachedLoader != null) {
            // A loader counts as stale only when it is cached, closed or bidding, and also used or
            // expired. A fresh loader, or one in none of those three states, is reported available
            // at once.
            if ((cachedLoader.isCached() || cachedLoader.isClosed() || cachedLoader.isBidding()) && (cachedLoader.isUsed() || TimedAdLoader.isLoaderExpired(cachedLoader))) {
               
                final AdLoader loader = this.getLoader(cachedLoader.isBidding());
                if (loader == null) {
                    return false;
                }
                AppLogger.infoWithFile(this.logTag, this.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoaderName(), this.isHeadBidding);

               
                this.logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The stale loader is retried and the new one inserted. Then the check repeats, so
                // a chain of stale replacements is worked through until one is usable or getLoader
                // returns null.
                this.retryLoader(cachedLoader);
                /// 处理下一个 loader
                this.insertLoader(loader);
                return this.isAvailable();
             
            }
            return true;
        }
        // Only with no cached loader at all does the answer come from the next chain. A stale
        // loader with no replacement returns false without asking nextChain.
        if (this.nextChain != null) {
            return this.nextChain.isAvailable();
        }
       
        return false;
     
    }
    
    /**
     * Returns the loader with the highest price, breaking ties by the higher level and then the
     * higher weight. On a full tie the earlier entry stays. For example, prices 3, 5, 5 with
     * levels 1, 1, 2 give the third entry. An empty list returns null.
     */
    private static AdLoader pickBestLoader(final List<AdLoader> list) {
       
        AdLoader adLoader = null;
        for (final AdLoader adLoader2 : list) {
            if (adLoader == null || ((adLoader.getPrice() == adLoader2.getPrice()) ? ((adLoader.getLevel() == adLoader2.getLevel()) ? (adLoader.getWeight() < adLoader2.getWeight()) : (adLoader.getLevel() < adLoader2.getLevel())) : (adLoader.getPrice() < adLoader2.getPrice()))) {
                adLoader = adLoader2;
            }
        }
        return adLoader;
       
    }
}
