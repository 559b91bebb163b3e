/*
 * Orders ad loaders by eCPM through the inherited compare2. A null loader counts as -1.0, and two
 * identical references compare equal.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Comparator;

public class LoaderComparator extends DoubleComparator implements Comparator<AdLoader> {
    @Override
    public int compare(AdLoader o1, AdLoader o2) {
        double o1Value = o1 != null ? o1.getEcpm() : -1.0;
        double o2Value = o2 != null ? o2.getEcpm() : -1.0;
        // The identity check also covers two nulls, which return 0 without calling compare2.
        if (o1 == o2) {
            return 0;
        } else {
            return compare2(o1Value, o2Value);
        }
    }
}
