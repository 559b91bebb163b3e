/*
 * Orders AdInfoSnapshot objects by price, delegating the numeric comparison to the inherited
 * compare2.
 */
package unnamed;

import java.util.Comparator;

public class ValueComparator extends DoubleComparator implements Comparator<AdInfoSnapshot> {

    @Override
    public int compare(AdInfoSnapshot o1, AdInfoSnapshot o2) {
        double price1 = o1.price;
        double price2 = o2.price;

        // The same reference returns 0 without calling compare2.
        if (o1 == o2) {
            return 0;
        }

        return compare2(price1, price2);
    }
}
