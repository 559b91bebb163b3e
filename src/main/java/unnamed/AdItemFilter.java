/*
 * Returning true excludes the given item. The filter is called once per item.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * Decides which items of a position's config are passed over when its loaders are made.
 */
public interface AdItemFilter {
    boolean shouldSkip(PositionConfigBean.PositionConfigItem item);
}
