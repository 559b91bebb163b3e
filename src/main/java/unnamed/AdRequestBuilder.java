/*
 * Describes one position config request and is made only through Builder, because the constructor
 * is private. Builder writes straight into a single instance and build returns that same instance,
 * so a setter called after build still changes the built request. The static helpers turn a bid
 * strategy type into a log name and test for waterfall only.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.Map;

/**
 * One request for a position's config: the position, the product it serves, the request's session id, the price
 * of the ad the position holds, the position type and bid strategy, and who waits for the config.
 */
public class AdRequestBuilder {

    private String productId;
    private String positionId;
    private String sessionId;
    /**
     * Boxed so that a missing price can be told apart from a price of zero.
     */
    private Double cachePrice;
    private int stgType;
    private int realTimeBidType;
    private Map<String, Double> maxBidEcpmMap;
    private AdLoadCallback callback;

    private AdRequestBuilder() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Log name of a bid strategy type. */
    public static String bidStrategyName(int bidStrategyType) {
        // Unknown types still get a name, for example 7 gives "type 7", so an unrecognised
        // strategy still logs.
        switch (bidStrategyType) {
            case PositionConfigBean.BID_STRATEGY_NONE:
                return "waterfall";
            case PositionConfigBean.BID_STRATEGY_BIDDING:
                return "bidding";
            case PositionConfigBean.BID_STRATEGY_AUTO:
                return "auto";
            default:
                return "type " + bidStrategyType;
        }
    }

    /** The position loads by waterfall only. */
    public static boolean isNoBidStrategy(int bidStrategyType) {
        // Only BID_STRATEGY_NONE counts; the bidding and auto strategies do not.
        return bidStrategyType == PositionConfigBean.BID_STRATEGY_NONE;
    }

    public String getProductId() {
        return productId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Double getCachePrice() {
        return cachePrice;
    }

    /** Type of the position (the strategy is chosen per type); 0 when unknown. */
    public int getStgType() {
        return stgType;
    }

    public int getRealTimeBidType() {
        return realTimeBidType;
    }

    public Map<String, Double> getMaxBidEcpmMap() {
        return maxBidEcpmMap;
    }

    public AdLoadCallback getCallback() {
        return callback;
    }

    /** Someone waits for this config: the cached one may stand in when the server fails. */
    public boolean isCacheAllowed() {
        // Depends only on the callback; a request built without setLoadCallback returns false.
        return callback != null;
    }

    public static final class Builder {
        private final AdRequestBuilder request = new AdRequestBuilder();

        /** The product the position serves. */
        public Builder setAppKey(String productId) {
            // setAppKey fills productId; no separate app key is stored.
            request.productId = productId;
            return this;
        }

        public Builder setPositionKey(String positionId) {
            request.positionId = positionId;
            return this;
        }

        /** Id of this request, sent as its session id. */
        public Builder setDeviceId(String sessionId) {
            // setDeviceId fills the session id; no device id is stored.
            request.sessionId = sessionId;
            return this;
        }

        /** Price of the ad the position holds. */
        public Builder setPrice(Double cachePrice) {
            request.cachePrice = cachePrice;
            return this;
        }

        public Builder setAdType(int adPositionType) {
            // setAdType stores the position type that getStgType returns.
            request.stgType = adPositionType;
            return this;
        }

        public Builder setBidStrategyType(int bidStrategyType) {
            // setBidStrategyType stores the value that getRealTimeBidType returns, which
            // bidStrategyName and isNoBidStrategy interpret.
            request.realTimeBidType = bidStrategyType;
            return this;
        }

        public Builder setLoadCallback(AdLoadCallback callback) {
            request.callback = callback;
            return this;
        }

        public AdRequestBuilder build() {
            // Returns the builder's own instance rather than a copy, so all builds of one Builder
            // share a request.
            return request;
        }
    }
}
