/*
 * Ranks a higher first price ahead of a lower second one and never reports equality.
 */
package unnamed;

public class DoubleComparator {

    /**
     * Returns -1 only when price > o1. Equal values and NaN fall to 1: compare2(2.0, 1.0) is -1,
     * while compare2(1.0, 1.0) and compare2(NaN, 1.0) are 1.
     */
    public int compare2(double price, double o1) {
        if(price == o1) {
            return 1;
        } else if(price > o1) {
            return -1;
        } else {
            return 1;
        }
    }
}
