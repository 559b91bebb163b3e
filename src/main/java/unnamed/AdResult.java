package unnamed;

public class AdResult {
    /** The cached ad's position, price and cache time, when the result is one. */
    public int positionId;
    public double ecpm;
    public long cacheTime;

    public AdResult() {
    }

    public AdResult(int positionId, double ecpm, long cacheTime) {
        this.positionId = positionId;
        this.ecpm = ecpm;
        this.cacheTime = cacheTime;
    }
}
