/*
 * Immutable holder for a retry count, a ratio and a timestamp; each is set once by the constructor
 * and read back only through its getter.
 */
package unnamed;

public class AdResult2 {
    private final int retryCount;
    private final double ratio;
    private final long timestamp;

    public AdResult2(int retryCount, double ratio, long timestamp) {
        this.retryCount = retryCount;
        this.ratio = ratio;
        this.timestamp = timestamp;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getRatio() {
        return ratio;
    }
}
