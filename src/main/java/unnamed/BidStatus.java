/*
 * A plain holder for one won bid, filled field by field through setters; the strings stay null and
 * the price 0.0 until they are set.
 */
package unnamed;

import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType;

/**
 * The bid a reward ad won: its bid id, source, ad type, placement and price.
 */
public class BidStatus {
    private String bidId;
    private String sourceId;
    private String placement;
    /**
     * Kept as a raw double; no unit conversion or rounding is applied here.
     */
    private double price;
    private AInfoAdSourceType adType;

    public String getBidId() {
        return bidId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setAdType(AInfoAdSourceType adType) {
        this.adType = adType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
