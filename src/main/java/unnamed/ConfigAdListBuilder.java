/*
 * Turns a position's configured ad entries into AdListItems. Each entry's platform is matched to a
 * price range in the waterfall's priceMap, and its eCPM to a metric inside that range. An entry is
 * logged and dropped if no range matches, if no metric is found, or if a positive end offset is
 * above its price. Kept items carry the config entry, the match and the metric, which bindLoader
 * later copies onto the loader as price info. logResults adds the item count to the statistics.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告接口配置值的处理
 **/
public class ConfigAdListBuilder extends PositionAdLoader {

    /**
     * Kept here because findPlatform reads its priceMap.
     */
    public AdWaterfall adPool;

    public ConfigAdListBuilder(AdWaterfall adPool, PositionConfigBean configBean, DownloadRecord record, boolean showImageAd) {
        super(adPool, configBean, record, showImageAd);
        this.adPool = adPool;
    }

    @Override
    public void bindLoader(AdListItem item, AdLoader adLoader) {
        super.bindLoader(item, adLoader);
        // After the base binding, the loader gets the match and metric that getCachedAds stored on
        // the item.
        adLoader.setPriceInfo(item.matchResult, item.metric);
    }

    @Override
    public List<AdListItem> getCachedAds() {
        List<AdListItem> list = new ArrayList<>();
        // positionConfig is inherited; a null or empty config list gives an empty result.
        ArrayList<PositionConfigBean.PositionConfigItem> adConfigs = positionConfig.getAdConfig();
        if (adConfigs != null && adConfigs.size() > 0) {
            for (PositionConfigBean.PositionConfigItem adConfig : adConfigs) {
                double defECPM = adConfig.getEcpmPrice();
                RangeMatcher.MatchResult result = findPlatform(adConfig.getAdPlatform());
                Catalog.Metric metric = null;
                if (result != null) {
                    // A metric is only looked up when a price range was found; otherwise it stays
                    // null.
                    metric = RangeMatcher.findItemAtOffset(defECPM, result);
                }
                if (metric != null) {
                    double endOffset = result.endOffset;
                    // A positive end offset sets a price floor. With endOffset 10, an eCPM of 8 is
                    // skipped and 12 is kept; an endOffset of 0 or less turns the check off.
                    if (endOffset > 0 && defECPM < endOffset) {
                        AppLogger.warn(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adConfig.getAdId()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + result.offset
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + defECPM
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + endOffset + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        continue;
                    }

                    AdListItem item = new AdListItem();
                    item.matchResult = result;
                    item.configItem = adConfig;
                    item.metric = metric;
                    list.add(item);
                    if (AppLogger.isEnabled()) {
                        AppLogger.info(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adConfig.getAdId()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + adConfig.getAdPlatform()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + defECPM
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + result.offset
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + metric.getDepth()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + metric.getWidth()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    // Skips the two warning branches below, which only run for entries that got no
                    // metric.
                    continue;
                }

                // No price range for the platform, not even under the default key.
                if (result == null) {
                    if (AppLogger.isEnabled()) {
                        AppLogger.warn(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adConfig.getAdId()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + adConfig.getAdPlatform()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + defECPM
                                + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + adConfig.getAdPlatform() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    continue;
                }

                // A range was found, but findItemAtOffset returned no metric for this eCPM.
                if (AppLogger.isEnabled()) {
                    AppLogger.warn(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adConfig.getAdId()
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + adConfig.getAdPlatform()
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + defECPM
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + result.offset
                            + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
        return list;
    }

    // Platforms without their own entry fall back to the default key
    public RangeMatcher.MatchResult findPlatform(String adPlatform) {
        // Starts from the decoded default key. If priceMap has platform A, A's range is used. An
        // absent platform B falls back to the default key's entry, which is null if that key is
        // missing too.
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (adPool.priceMap.containsKey(adPlatform)) {
            key = adPlatform;
        }
        return adPool.priceMap.get(key);
    }

    @Override
    public void logResults(List<AdListItem> items) {
        super.logResults(items);
        // The count is recorded even when the list is empty.
        NativeViewFinder.getStatistics().recordCount(NativeViewFinder.KEY_COUNT, items.size());
    }
}
