/*
 * Base for ad loaders that take part in price bidding. setBidInfo records a bid's id, price in
 * yuan and tags, stores that price as the loader's ecpm and submits it, and startBidding opens the
 * round before calling the subclass hook. When the round settles, onBidWin or onBidLose records
 * the rival loader, works out a price in fen to report, calls the subclass hook onHigherBid or
 * onLowerBid, and reports the outcome when a tag is set. Both run that work only while the loader
 * is in use. The win and loss paths set mirrored result and priority codes, and each keeps its own
 * price and rival field.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class BaseAdAdapter extends AdLoader {
    public String bidId;
    public Double ecpm;
    public String adType;
    public String extraTag;
    /**
     * Price in fen reported on a win, set by onBidWin through calcHigherPrice; lowerPrice is its
     * counterpart for a loss, set by onBidLose.
     */
    public int higherPrice;
    public int lowerPrice;

    public AdLoader higherLoader;
    public AdLoader lowerLoader;
    public AdLoader competitorLoader;

    @Deprecated
    public boolean isHigherRound;

    public BaseAdAdapter(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem config, AdEventListener3 listener, AdContainer mAdContainer, String mAdPosition) {
        super(context, adRequest, config, listener, mAdContainer, mAdPosition);
    }

    @Override
    public void onBidLose(AdLoader lower){
        super.onBidLose(lower);
        // The superclass has already been told of the loss, but nothing below runs unless this
        // loader is still in use.
        if (isInUse()) {
            isHigherRound = false;
            setBidResult(8);
            setBidPriority(4);
            lowerLoader = lower;
            // lower must be non-null, since its ecpm is the base of the loss price.
            lowerPrice = calcLowerPrice(lower.getEcpm());
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + lowerLoader.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + lowerPrice + StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + lowerPrice + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The subclass hook runs after lowerLoader and lowerPrice are set, so it can read
            // both.
            onLowerBid();
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + lowerPrice);
            if(!AdPositionManager2.getInstance().shouldBid()){
                logBidEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // The loss report is gated on extraTag, while the win report in onBidWin is gated on
            // adType instead.
            if(!TextUtils.isEmpty(extraTag)){
                AdReporter2.reportAdBoolean(adPositionInfo, false, lowerPrice);
            }
        }
    }

    /**
     * 根据配置的竞价系数计算竞败上报价格
     * @return 竞败上报价格，单位：分
     */
    public int calcLowerPrice(double lowerTopEcpm){
        // Adds the configured bid ratio to the rival's ecpm in yuan, scales to fen and truncates
        // toward zero: 1.234 plus a ratio of 0.01 gives 1.244, which is 124.4 fen and is returned
        // as 124.
        BigDecimal limit = AdPositionManager2.getInstance().getBidRatio();
        return BigDecimal.valueOf(lowerTopEcpm).add(limit).multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.DOWN).intValue();
    }

    public void setBidInfo(String bidId, Double ecpmYuan,String adType,String extraTag){
        this.bidId = bidId;
        this.ecpm = ecpmYuan;
        this.adType = adType;
        this.extraTag = extraTag;
        // setEcpm must run before submitBidPrice, and calcHigherPrice later reads this value back
        // through getEcpm.
        setEcpm(ecpmYuan);
        prepareBid();
        // Uptime milliseconds are used, so changes to the wall clock do not shift the recorded
        // start.
        adPositionInfo.setBidStartTime(SystemClock.uptimeMillis());
        AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmYuan);
        submitBidPrice();
    }

    @Override
    public void onBidWin(AdLoader higher){
        super.onBidWin(higher);
        if (isInUse()) {
            isHigherRound = true;
            setBidResult(4);
            setBidPriority(8);
            higherLoader = higher;
            // higherLoader is assigned on the line above, so calcHigherPrice caps the price with
            // the rival's ecpm rather than falling back to this loader's own.
            higherPrice = calcHigherPrice();
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + higherPrice + StringDecoder.decode(new byte[]{}, new byte[]{}));
            onHigherBid();
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + higherPrice);
            if(!TextUtils.isEmpty(adType)){
                AdReporter2.reportAdBoolean(adPositionInfo, true, higherPrice);
            }
        }
    }

    /**
     * 计算竞胜上报价格，在自身 ecpm 基础上减去 1~5 分的随机偏移
     *
     * @return 竞胜上报价格，单位：分，最小为 0
     */
    public int calcHigherPrice() {
        BigDecimal ro = AdPositionManager2.getInstance().getEcpmRatio();
        // Math.random is in [0,1), so after the floor the offset is a whole number from 1 to 5,
        // applied as that many fen.
        double offset = Math.floor(Math.random() * 5d + 1d);
        double higherEcpm= higherLoader != null ? higherLoader.getEcpm() : getEcpm();
        // Takes the lower of own ecpm minus the offset and rival ecpm plus the ecpm ratio, both in
        // yuan, then scales to fen and truncates. With own 2.00, offset 3, rival 1.50 and ratio
        // 0.1, the minimum of about 1.97 and 1.6 is 1.6, so 160 is returned. A negative result is
        // clamped to 0.
        return Math.max(0, BigDecimal.valueOf(Math.min(this.getEcpm()-offset*0.01,higherEcpm+ro.doubleValue())).multiply(BigDecimal.valueOf(100)).intValue());
    }

    public void startBidding() {
        AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // beginBidding runs before the subclass hook, so the base bidding state is in place when
        // onBiddingStart runs.
        beginBidding();
        onBiddingStart();
    }

    public abstract void onBiddingStart();

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public boolean isBiddingAd() {
        return true;
    }


    public abstract void onLowerBid();

    public abstract void onHigherBid();

}
