/*
 * Keeps a running, per-day tally of ad eCPM values reported through loadAd and derives a rounded
 * daily ARPU figure from it. Each report goes loadAd, then trackRevenue, then withDecimal, then
 * recordRevenue, which updates the shared counters under a write lock. The daily ARPU is passed to
 * the caller's Callback when it changes, and the counters are saved to MMKV as a JSON
 * RevenueRecord. The private constructor restores the saved counters, so getInstance through
 * InstanceHolder is the only way to get a tracker.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdRevenueTracker implements AdLoadObserver {
    private static final String logTag = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String storageKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String dateKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String recordKey = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * Guards the counters below; recordRevenue holds the write lock for the whole
     * read-modify-persist sequence so concurrent reports cannot interleave.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final SimpleDateFormat dateFormat =
            new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());
    private final MMKV storage = MmkvStore2.getMmkv(StringDecoder.decode(new byte[]{},
            new byte[]{}));

    /**
     * Formatted date of the last recorded revenue; null until the first record, which makes
     * isToday false and forces a reset.
     */
    private String lastUpdateDate;
    /**
     * Last computed daily ARPU, compared against each new result to decide whether the callback
     * fires.
     */
    private BigDecimal cacheDayArpu;
    /**
     * Sum of every eCPM recorded since the last day rollover.
     */
    private BigDecimal accumulativeArpu;
    private int adShowCount = 0;


    public static AdRevenueTracker getInstance() {
        return InstanceHolder.getInstance();
    }


    /**
     * Returns true and stores today's date when no date is saved yet; otherwise compares the saved
     * date to today's. This method only writes the date when none is saved.
     */
    private boolean checkDateToday() {
        String date = storage.getString(dateKey, null);
        boolean isToday = true;
        if (TextUtils.isEmpty(date)) {
            storage.putString(dateKey, dateFormat.format(System.currentTimeMillis()));
        } else {
            isToday = date.equals(dateFormat.format(System.currentTimeMillis()));
        }
        return isToday;
    }

    /**
     * Null or empty input counts as not today, so a fresh tracker always resets its counters on
     * the first record.
     */
    private boolean isToday(@Nullable String dataStr) {
        if (TextUtils.isEmpty(dataStr)) {
            return false;
        } else {
            return dataStr.equals(dateFormat.format(System.currentTimeMillis()));
        }
    }

    /**
     * Converts the double eCPM to BigDecimal before recording, so the sum is kept in decimal
     * arithmetic rather than floating point.
     */
    private void trackRevenue(String adId, double ecpm, Callback callback) {
        this.withDecimal(ecpm, new RevenueCallback() {
            @Override
            public void onRevenue(@NonNull BigDecimal ecpm) {
                recordRevenue(adId, callback, ecpm);
            }
        });
    }

    private void recordRevenue(String adId, Callback callback, BigDecimal ecpm) {
        lock.writeLock().lock();
        try {
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + adId);
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + ecpm);
            // Day rollover: if the last update was not today, the count and both ARPU values start
            // again from zero before this eCPM is added.
            if (!isToday(this.lastUpdateDate)) {
                this.adShowCount = 0;
                this.accumulativeArpu = new BigDecimal(0);
                this.cacheDayArpu = new BigDecimal(0);
            }

            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + this.adShowCount);
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + this.accumulativeArpu.toString());
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + this.cacheDayArpu.toString());

            ++this.adShowCount;
            this.accumulativeArpu = this.accumulativeArpu.add(ecpm);

            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + this.adShowCount);
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + this.accumulativeArpu.toString());

            // Scales the running sum by 100/1000 with three decimals, rounding away from zero; for
            // example, a sum of 12.3456 gives 1234.56 / 1000 = 1.23456, which becomes 1.235.
            BigDecimal resultEcpm = this.accumulativeArpu.multiply(BigDecimal.valueOf(100L)).divide(BigDecimal.valueOf(1000L), 3, RoundingMode.UP);

            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + resultEcpm.toString());

            // The callback only fires when checkDateToday is true and the new value differs from
            // the cached one; compareTo ignores scale, so 1.230 and 1.23 count as equal.
            if (this.checkDateToday()) {
                AppLogger.debug(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                if (resultEcpm.compareTo(this.cacheDayArpu) != 0) {
                    AppLogger.debug(logTag, StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    if (callback != null) {
                        callback.onResult(resultEcpm.toString());
                    }
                }
            } else {
                AppLogger.debug(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }

            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            // Cache and date are updated after the comparison, so the next call compares against
            // this result.
            this.cacheDayArpu = resultEcpm;
            this.lastUpdateDate = dateFormat.format(System.currentTimeMillis());

            // The arguments fill the record's fields by position: the sum goes in
            // accumulativeEcpm, the daily ARPU in accumulativeArpuText and the date in
            // cacheDayArpuText. The constructor reads them back in the same order.
            String record = AdRevenueTracker.RevenueRecord.serialize(this.adShowCount,
                    this.accumulativeArpu.toString(), this.cacheDayArpu.toString(), this.lastUpdateDate);
            storage.putString(recordKey, record);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * BigDecimal.valueOf uses the double's canonical string form, so 0.1 becomes exactly 0.1. The
     * callback runs synchronously on the caller's thread.
     */
    public void withDecimal(double ecpm, RevenueCallback callback) {
        callback.onRevenue(BigDecimal.valueOf(ecpm));
    }

    @Override
    public void loadAd(AdLoader adLoader, Callback callback) {
        // A null loader is ignored and the callback is never invoked.
        if (adLoader == null) return;
        // 统计广告收益
        trackRevenue(adLoader.getLoaderName(), adLoader.getEcpm(), callback);
    }


    public BigDecimal getCacheDayArpu() {
        return cacheDayArpu;
    }

    @Override
    public int getPriority() {
        return 10;
    }

    @Override
    public void bindCallback(Callback callback) {

    }


    public interface RevenueCallback {
        void onRevenue(@NonNull BigDecimal ecpm);
    }


    /**
     * Holder idiom: the JVM initializes this class once, on the first getInstance call, so only
     * one tracker is created even if several threads make that first call at once.
     */
    public static class InstanceHolder {
        private static final AdRevenueTracker instance = new AdRevenueTracker();

        private InstanceHolder() {
        }

        public static AdRevenueTracker getInstance() {
            return instance;
        }
    }


    /**
     * JSON shape of the persisted counters; the JSONField names set the keys fastjson writes.
     */
    public static class RevenueRecord {
        @JSONField(name = "currentAdShowCount")
        public int showCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpuText;
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpuText;

        private RevenueRecord() {
        }

        public static String serialize(int showCount, String accumulativeEcpm,
                                       String accumulativeArpuText, String cacheDayArpuText) {
            RevenueRecord record = new RevenueRecord();
            record.showCount = showCount;
            record.accumulativeEcpm = accumulativeEcpm;
            record.accumulativeArpuText = accumulativeArpuText;
            record.cacheDayArpuText = cacheDayArpuText;

            return JSON.toJSONString(record);
        }
    }


    /**
     * Restores counters from storage; a stored field that is not numeric text makes the BigDecimal
     * constructor throw.
     */
    private AdRevenueTracker() {
        String record = storage.getString(StringDecoder.decode(new byte[]{},
                new byte[]{}), null);

        if (!TextUtils.isEmpty(record)) {
            AdRevenueTracker.RevenueRecord _record = JSON.parseObject(record, RevenueRecord.class);
            if (_record != null) {
                this.adShowCount = _record.showCount;
                this.accumulativeArpu = new BigDecimal(_record.accumulativeEcpm);
                this.cacheDayArpu = new BigDecimal(_record.accumulativeArpuText);
                this.lastUpdateDate = _record.cacheDayArpuText;
            }
        }

        // With no stored record, both values default to zero so add and compareTo in recordRevenue
        // have a value to work on.
        if (null == this.accumulativeArpu) {
            this.accumulativeArpu = new BigDecimal(0);
        }

        if (null == this.cacheDayArpu) {
            this.cacheDayArpu = new BigDecimal(0);
        }
    }

}
