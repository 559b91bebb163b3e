/*
 * Orders timed ad loaders by their loader's eCPM, highest first, because the arguments are
 * swapped.
 */
package unnamed;

import java.util.Comparator;

public class DescendingEcpmComparator implements Comparator<TimedAdLoader> {

    @Override
    public int compare(TimedAdLoader o1, TimedAdLoader o2) {
      return Double.compare(o2.loader.getEcpm(), o1.loader.getEcpm());
    }
}
