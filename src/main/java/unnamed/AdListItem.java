/*
 * A plain public-field record that ties one config item to its loader and its ordering values.
 * Nothing here keeps rank, priority and the loader consistent with each other.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * One source of a position's list: its config item, the loader made for it, its rank in the list and its
 * priority group, and, under an auto strategy, the section and eCPM rule it matched.
 */
public class AdListItem {
    public PositionConfigBean.PositionConfigItem configItem;
    public AdLoader loader;
    public int rank;
    public int priority;
    /** The loader of this item has been asked to load. */
    public boolean requested;
    public RangeMatcher.MatchResult matchResult;
    public Catalog.Metric metric;
}
