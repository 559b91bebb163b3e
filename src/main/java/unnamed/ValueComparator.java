package unnamed;

import java.util.Comparator;

public class ValueComparator extends DoubleComparator implements Comparator<AdInfoSnapshot> {

    @Override
    public int compare(AdInfoSnapshot o1, AdInfoSnapshot o2) {
        double d1 = o1.price;
        double d2 = o2.price;

        if (o1 == o2) {
            return 0;
        }

        return compare2(d1, d2);
    }
}
