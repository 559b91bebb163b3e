/*
 * An abstract ad loader that reports support for bidding and adds price, bid-report and
 * request-parameter helpers on top of AdLoader. parseRate stores its result in priceRate, which
 * getRateDescription reads afterwards; until parseRate runs, priceRate holds the unset marker.
 * applyAdInfo reads bid-result fields from whatever object a subclass returns from getAdObject and
 * reports them to adPositionInfo. buildRequestParameters puts the cached bid info for this
 * position type into a Baidu RequestParameters builder. notifyError turns an error code and
 * message into a dismiss callback.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 竞价广告加载器
 */
public abstract class BiddingAdLoader2 extends AdLoader {

    /**
     * Holds the last parseRate result (the price divided by 100) or one of the three marker
     * constants below.
     */
    private double priceRate;

    private static final double RATE_NOT_SET = -1;
    private static final double RATE_INVALID = -2;
    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative number; it marks that
     * parseRate has not run yet.
     */
    private static final double RATE_UNSET = Double.MIN_VALUE;

    public BiddingAdLoader2(
            Context context, AdRequest2 request,
            PositionConfigBean.PositionConfigItem plan, AdEventListener3 listener,
            AdContainer adContainer, String adId
    ) {
        super(context, request, plan, listener, adContainer, adId);
        // Starting from the unset marker lets getRateDescription tell "never parsed" apart from
        // "parsed but empty".
        priceRate = RATE_UNSET;
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    public final boolean isBidding() {
        // bidMode is inherited; only the value 5 counts as bidding here, and the result also picks
        // which cached bid info buildRequestParameters reads.
        return bidMode == 5;
    }

    public final String getRateDescription() {
        // Exact == comparison works because the markers are assigned directly and never computed.
        if (priceRate == RATE_NOT_SET) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (priceRate == RATE_UNSET) {
            if (isBidding()) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else {
            // Reached for RATE_INVALID as well as for any parsed price.
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Each of the five reported values becomes null unless the matching field holds a String, so a
     * null or failing ad object leads to five null reports.
     */
    @Override
    public void applyAdInfo() {
        // 获取竞价数据，用于上报
        Object data = null;
        // A throw from getAdObject is only logged, which leaves data null; the report calls at the
        // end still run.
        try {
            data = getAdObject();
        } catch (Throwable throwable) {
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        String winnerType = null;
        String winnerAmount = null;
        String winnerName = null;
        String cpmId = null;
        String token = null;
        if (data != null) {
            ReflectUtils d = ReflectUtils.reflect(data);
            Object rawWinnerType = d.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object rawWinnerAmount = d.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object rawWinnerName = d.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object rawCpmId = d.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object rawToken = d.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            // extraValue is only logged, never reported, and is appended without a type check.
            Object extraValue = d.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            if (rawWinnerType instanceof String) {
                winnerType = (String) rawWinnerType;
            }
            if (rawWinnerAmount instanceof String) {
                winnerAmount = (String) rawWinnerAmount;
            }
            if (rawWinnerName instanceof String) {
                winnerName = (String) rawWinnerName;
            }
            if (rawCpmId instanceof String) {
                cpmId = (String) rawCpmId;
            }
            if (rawToken instanceof String) {
                token = (String) rawToken;
            }
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(winnerType).append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(winnerAmount).append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(winnerName).append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(cpmId).append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(token).append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(extraValue);
            AppLogger.debug(logTag, builder.toString());
        }
        // These run whether or not data was found.
        adPositionInfo.reportWinnerName(winnerName);
        adPositionInfo.reportToken(token);
        adPositionInfo.reportCpmId(cpmId);
        adPositionInfo.reportWinnerAmount(winnerAmount);
        adPositionInfo.reportWinnerType(winnerType);
    }

    /**
     * 默认无数据，子类可覆盖
     */
    public Object getAdObject() throws Throwable {
        // Returning null makes applyAdInfo report null for all five values.
        return null;
    }

    /**
     * If no bid info is cached for this position type and mode, the builder comes back with no
     * extensions added and nothing is sent to reportParams.
     */
    public RequestParameters.Builder buildRequestParameters() {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        ArrayMap<String, String> map = BidRecordCache.getInstance().getBidInfo(getAdPosType(), isBidding());
        StringBuilder builder1 = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(codeId)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(isBidding())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adPlatform)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(map != null ? map.toString() : "");
        AppLogger.verbose(logTag, builder1.toString());
        if (map != null) {
            String winnerName = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A key missing from the map yields null, and that null is passed to addCustExt as is.
            builder.addCustExt(StringDecoder.decode(new byte[]{}, new byte[]{}), winnerName);
            String winnerId = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            builder.addCustExt(StringDecoder.decode(new byte[]{}, new byte[]{}), winnerId);
            String adContent = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            builder.addCustExt(StringDecoder.decode(new byte[]{}, new byte[]{}), adContent);
            String sha256 = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            builder.addCustExt(StringDecoder.decode(new byte[]{}, new byte[]{}), sha256);
            adPositionInfo.reportParams(map.toString());
        }
        return builder;
    }

    public String dumpFields(Object obj) {
        // obj must be non-null. Only fields declared directly on its class are listed, so
        // superclass fields are left out.
        Class clazz = obj.getClass();
        StringBuilder builder = new StringBuilder();
        // The separator comes from a system property and is placed after the header and after each
        // field line.
        String separator = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(clazz.getName())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(separator);
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            // setAccessible lets private fields be read; if get still throws
            // IllegalAccessException, the value prints as null.
            field.setAccessible(true);
            builder.append("  ")
                    .append(field.getName())
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object value = null;
            try {
                value = field.get(obj);
            } catch (IllegalAccessException ignored) {}
            builder.append(value).append(separator);
        }
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return builder.toString();
    }

    /**
     * A null loader gives an empty map.
     */
    public HashMap<String, Object> buildReportMap(AdLoader loader) {
        HashMap<String, Object> map = new HashMap<>();
        if (loader != null) {
            // The cast truncates toward zero, so an ecpm of 3.217 becomes 321.7 and then 321.
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), (int) (loader.getEcpm() * 100));
            // getAdSource() must return non-null.
            String source = loader.getAdSource().getSourceType();
            // Calling equals on the constant means a null source type skips every branch and is
            // coded as 10.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(source)) {
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(source)) {
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(source)) {
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(source)) {
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(source)) {
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(source)) {
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
            } else {
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 10);
            }
        }
        return map;
    }

    /**
     * 解析价格（除以 100），空值记为 -1，解析失败记为 -2
     */
    public final double parseRate(@Nullable String rate) {
        // Both null and empty input map to RATE_NOT_SET, and the field is updated as well as
        // returned.
        if (rate == null || rate.isEmpty()) {
            priceRate = RATE_NOT_SET;
            return priceRate;
        }
        try {
            // For example, "1250" becomes 1250.0 and then 12.5, while "abc" throws and is stored
            // as RATE_INVALID.
            priceRate = Double.parseDouble(rate);
            priceRate = priceRate / 100D;
        } catch (Exception e) {
            priceRate = RATE_INVALID;
        }
        return priceRate;
    }

    public void notifyError(int code, String msg) {
        // With no listener, the error is silently dropped.
        if (adListener != null) {
            if (adListener instanceof AdEventListener) {
                ((AdEventListener) adListener).onDismiss(new NamedId(code, msg));
            } else {
                // Listeners that are not AdEventListener get only the plain dismiss callback, so
                // the code and message are lost.
                adListener.onAdDismissed();
            }
        }
    }

}
