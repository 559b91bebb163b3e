/*
 * Wraps an AdLoader so that sorting a collection of them puts the highest eCPM first and breaks
 * ties by creation order.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A candidate loader ordered by price, highest first; equal prices keep the order they came in.
 */
public class PrioritizedLoader implements Comparable<PrioritizedLoader> {

    /**
     * Shared by all instances and incremented under the class lock, so every loader gets a
     * distinct creation number.
     */
    private static int counter;

    public final AdLoader loader;
    private final int order;

    public PrioritizedLoader(AdLoader loader) {
        this.loader = loader;
        synchronized (PrioritizedLoader.class) {
            this.order = counter++;
        }
    }

    @Override
    public int compareTo(@NonNull PrioritizedLoader other) {
        // Arguments are reversed to sort by descending price, so eCPM 8 sorts before 5; equal
        // prices compare order ascending, putting the earlier-created loader first. The price is
        // read at each comparison.
        int byPrice = Double.compare(other.loader.getEcpm(), loader.getEcpm());
        return byPrice != 0 ? byPrice : Integer.compare(order, other.order);
    }
}
