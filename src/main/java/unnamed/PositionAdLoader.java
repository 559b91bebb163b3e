/*
 * Turns a position's ad configuration into a list of items that each have an ad loader attached.
 * loadAds hands the work to HandlerUtils.runTask. There, getCachedAds wraps each config item,
 * sortAds orders the items by ecpm price from highest down, removeExpiredAds numbers the price
 * tiers, and filterAds asks AdLoadDispatcher for a loader per item. Only items that get a loader
 * are kept, and their loaders are registered with the shared AdLoaderChain2. The resulting list
 * reaches the caller's callback through HandlerUtils.postToMainAsync. positionConfig, replaceable
 * through updateConfig, is read by getCachedAds and buildRequestParams, while saveAdState supplies
 * the tag and prefix for every log line.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PositionAdLoader implements AdSortManager {

    /**
     * Source of the config items and of the positionConfig put into request params; it must be
     * non-null before loading, because getCachedAds dereferences it.
     */
    public PositionConfigBean positionConfig;
    public AdLoaderChain2 adContext;
    /**
     * logTag and logPrefix stay null until saveAdState is called, and until then string
     * concatenation prints the prefix as null in log lines.
     */
    public String logTag;
    public String logPrefix;

    public DownloadRecord callback;

    /**
     * Copied into every LoadParams as bidMode.
     */
    public boolean isBidding;


    public PositionAdLoader(AdLoaderChain2 adLoaderChain, PositionConfigBean positionConfig, DownloadRecord callback, boolean isBidding) {
        this.isBidding = isBidding;
        this.positionConfig = positionConfig;
        this.adContext = adLoaderChain;
        this.callback = callback;
    }

    /**
     * Runs the pipeline in order, each step taking the list the previous step returned; sorting
     * must come before ranking, because ranks are assigned by comparing neighbouring prices.
     */
    private void loadAdsOnWorker(ResultCallback5<List<AdListItem>> resultCallback) {
        
        AppLogger.debug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<AdListItem> cachedList = getCachedAds();
        List<AdListItem> removeExpiredList = removeExpiredAds(sortAds(cachedList, new EcpmComparator()));
        AppLogger.debug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + removeExpiredList.size());

        List<AdListItem> filterList = filterAds(removeExpiredList);

        // The filtered list is captured by the lambda and delivered later, so resultCallback
        // receives it only after this method has returned.
        HandlerUtils.postToMainAsync(() -> resultCallback.accept(filterList));

    }

    /**
     * Keeps, in input order, only the items for which a loader could be built; each kept item gets
     * its loader and rank bound, and the loader is attached to the tracker and to adContext. The
     * result is an unmodifiable view, so callers cannot add or remove items.
     */
    @Override
    public List<AdListItem> filterAds(List<AdListItem> adList) {
        AppLogger.debug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<AdListItem> loadedItems = new ArrayList<>();
        // The per-type strategy is looked up once by the chain's pool size and reused for every
        // item.
        AdStrategyConfig.PositionAdTypeConfig positionAdTypeConfig = AdPositionManager2.getInstance().getAdItem(this.adContext.getPoolSize());
        // A platform filter is created only in debug mode; otherwise null is passed on, which
        // createLoader accepts as @Nullable.
        AdPlatformFilter adPlatformFilter = SdkMain.isDebugMode() ? new AdPlatformFilter() : null;
        AdChainTracker adChainTracker = new AdChainTracker(this.adContext.getChainType());
        // One LoadParams object is built per call and shared by all items in it.
        AdLoadDispatcher.LoadParams loadParams = buildRequestParams();
        boolean anySkipped = false;
        for (AdListItem next :  adList) {
            AdLoadDispatcher.LoadResult loadResult = createLoader(next.configItem, positionAdTypeConfig, loadParams, adPlatformFilter);
            anySkipped |= loadResult.skipped;
            AdLoader adLoader = loadResult.loader;
            if (adLoader != null) {
                bindLoader(next, adLoader);
                loadedItems.add(next);
                adChainTracker.attachLoader(adLoader);
                adContext.addLoader(adLoader);
            }
        }
        // The toast is shown at most once per call, however many items were skipped.
        if (anySkipped) {
            Toast.makeText(SdkMain.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }
        if (AppLogger.isEnabled() && loadedItems.size() > 0) {
            for (AdListItem adListItem : loadedItems) {
                AppLogger.info(logTag,  logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adListItem.configItem.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adListItem.loader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adListItem.loader.sortRank + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        List<AdListItem> unmodifiableList = Collections.unmodifiableList(loadedItems);
        logResults(unmodifiableList);
        return unmodifiableList;
    }

    @Override
    public void updateConfig(PositionConfigBean positionConfigBean) {
        this.positionConfig = positionConfigBean;
    }


    /**
     * Builds a fresh LoadParams on each call from the current positionConfig, the bidding flag and
     * fields of adContext, so a config swapped in through updateConfig applies to the next pass.
     */
    public AdLoadDispatcher.LoadParams buildRequestParams() {
        AdLoadDispatcher.LoadParams loadParams = new AdLoadDispatcher.LoadParams();
        loadParams.positionKey = this.adContext.adKey;
        loadParams.bidMode = this.isBidding;
        loadParams.context = this.adContext.appContext;
        loadParams.positionConfig = this.positionConfig;
        loadParams.requestConfig = this.adContext.adSource;
        loadParams.callback = this.adContext.bidInfo.getSource();
        loadParams.strategyKey = this.adContext.sourceId;
        return loadParams;
    }

    /**
     * Sorts the list in place with a new EcpmComparator and returns the same list;
     * Collections.sort is stable, so items of equal price keep their config order.
     */
    @Override
    public List<AdListItem> sortAds(List<AdListItem> adList, Comparator<AdListItem> comparator) {
        Collections.sort(adList, new EcpmComparator());
        return adList;
    }

    /**
     * Copies the item's price tier onto the loader as sortRank and links the loader back from the
     * item; the info log in filterAds reads both.
     */
    public void bindLoader(AdListItem adListItem, AdLoader adLoader) {
        adLoader.sortRank = adListItem.rank;
        adListItem.loader = adLoader;
    }

    @Override
    public void loadAds(@MainThread ResultCallback5<List<AdListItem>> resultCallback) {
        HandlerUtils.runTask(() -> loadAdsOnWorker(resultCallback));
    }

    /**
     * Logs the dispatcher's message only when no loader was produced and the message is non-empty;
     * the result, including its skipped flag, is returned unchanged.
     */
    public AdLoadDispatcher.LoadResult createLoader(PositionConfigBean.PositionConfigItem positionConfigItem, AdStrategyConfig.PositionAdTypeConfig positionAdTypeConfig, AdLoadDispatcher.LoadParams loadParams, @Nullable AdItemFilter adItemFilter) {
        AdLoadDispatcher.LoadResult loadResult = AdLoadDispatcher.loadAdItem(loadParams, positionConfigItem, positionAdTypeConfig, adItemFilter);
        if (loadResult.loader == null && !TextUtils.isEmpty(loadResult.message)) {
            AppLogger.debug(logTag, logPrefix + loadResult.message);
        }
        return loadResult;
    }

    @Override
    public void saveAdState(String logTag, String logPrefix) {
        this.logPrefix = logPrefix;
        this.logTag = logTag;
    }

    /**
     * Wraps each config item in a new AdListItem with no rank or loader yet; a null or empty
     * config list yields an empty, mutable list.
     */
    @Override
    public List<AdListItem> getCachedAds() {
        List<AdListItem> adItems=new ArrayList<>();

        ArrayList<PositionConfigBean.PositionConfigItem> adConfig = this.positionConfig.getAdConfig();

        if (adConfig!=null && adConfig.size()>0){
            for (PositionConfigBean.PositionConfigItem positionConfigItem:adConfig){
                AdListItem adListItem=new AdListItem();
                adListItem.configItem = positionConfigItem;
                adItems.add(adListItem);
            }
        }

        return adItems;
    }

    /**
     * Assigns ranks without removing anything, and expects the list to be sorted already. Example:
     * prices 10, 10, 8, 5 get ranks 1, 1, 2, 3. The starting value -999.0 gives the first item
     * rank 1, unless its price is exactly -999.0, which leaves it at 0.
     */
    @Override
    public List<AdListItem> removeExpiredAds(List<AdListItem> adList) {
        int rank = 0;
        double lastEcpm = -999.0d;
        // 按价格分层：与上一项价格不同时层级加一
        for (AdListItem adListItem : adList) {
            double ecpmPrice = adListItem.configItem.getEcpmPrice();
            if (lastEcpm != ecpmPrice) {
                rank++;
            }
            adListItem.rank = rank;
            if (AppLogger.isEnabled()) {
                AppLogger.debug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adListItem.configItem.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmPrice + StringDecoder.decode(new byte[]{}, new byte[]{}) + rank);
            }
            lastEcpm = ecpmPrice;
        }
        return adList;
    }

    public void logResults(List<AdListItem> list) {
        AppLogger.debug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Orders items by descending ecpm price: the higher price compares as smaller, so it sorts
     * first, and equal prices compare as 0.
     */
    public static final class EcpmComparator implements java.util.Comparator<AdListItem> {

        @Override
        public int compare(AdListItem o1, AdListItem o2) {
            double ecpmPrice = o1.configItem.getEcpmPrice();
            double ecpmPrice2 = o2.configItem.getEcpmPrice();
            if (o1 == o2 || ecpmPrice == ecpmPrice2) {
                return 0;
            }
            return ecpmPrice > ecpmPrice2 ? -1 : 1;

        }
    }


}
