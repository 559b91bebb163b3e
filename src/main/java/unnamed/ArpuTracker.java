/*
 * Counts ad shows, keeps a running revenue total, derives a cumulative ARPU figure from that
 * total, and reports the figure through a callback when it changes. Each loadAd call passes the
 * loader's eCPM to trackRevenue. trackRevenue stops once the install is more than a day old and
 * otherwise hands the rate on to applyRevenue. applyRevenue updates the count, total and last
 * figure under a write lock and saves them as a JSON Snapshot in MMKV, which the constructor reads
 * back.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 实时跟踪当前广告每次曝光后的累积收益和展示次数，并计算累积 ARPU
 */
public class ArpuTracker implements AdLoadObserver {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String dataKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Guards showCount, totalRevenue and lastEcpm; only the write lock is ever taken, in
     * applyRevenue.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = MmkvStore2.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
    private int showCount = 0;
    private BigDecimal totalRevenue;
    private BigDecimal lastEcpm;

    public ArpuTracker() {
        // Restores a saved Snapshot: its ecpm string becomes the total and its arpu string the
        // last figure, the same order toJson writes them in.
        String cached = store.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        if (!TextUtils.isEmpty(cached)) {
            Snapshot snapshot = JSON.parseObject(cached, Snapshot.class);
            if (snapshot != null) {
                showCount = snapshot.showCount;
                totalRevenue = new BigDecimal(snapshot.ecpm);
                lastEcpm = new BigDecimal(snapshot.arpu);
            }
        }
        // When nothing was saved or the snapshot parsed to null, both values start at zero.
        if (totalRevenue == null) totalRevenue = new BigDecimal(0);
        if (lastEcpm == null) lastEcpm = new BigDecimal(0);
    }

    /**
     * 跟踪累加收益和广告展示次数，并计算 arpu
     *
     * @param adType         广告名
     * @param generatingRate ecpm
     * @param callback       arpu 变化时回调结果
     */
    private void trackRevenue(String adType, double generatingRate, Callback callback) {
        LifecycleService temp = ComponentRegistry.getInstance(LifecycleService.class);
        if (temp != null) {
            final long installTs = temp.getInstallTime();

            //距离该时间超过一天则不再跟踪
            if (System.currentTimeMillis() - installTs > 86400000L) {
                AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }

        // The lambda applies whatever BigDecimal withDecimal gives it, and the LifecycleService is
        // passed along so the one-day check is repeated at that point.
        AdRevenueTracker.getInstance().withDecimal(generatingRate, ecpm -> applyRevenue(adType, temp, callback, ecpm));
    }

    private void applyRevenue(String adType, LifecycleService lifecycleService, Callback callback, BigDecimal ecpm) {
        // Held across both the update and the save, so a count, total and figure from different
        // shows are never stored together.
        lock.writeLock().lock();

        try {
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adType);
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm);
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + showCount);
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + totalRevenue.toString());
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + lastEcpm.toString());
            // The count and total always advance, even when the callback below is skipped.
            showCount += 1;
            totalRevenue = totalRevenue.add(ecpm);//计算总收益
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + showCount);
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + totalRevenue.toString());
            // The figure is total × 100 / 1000 kept to three decimals and rounded away from zero:
            // a total of 12.345 gives 1234.5 / 1000 = 1.2345, stored as 1.235.
            BigDecimal newECpm = totalRevenue.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + newECpm.toString());
            // The callback fires only when a LifecycleService exists, the install is under a day
            // old, and compareTo finds a change, so 1.200 and 1.2 count as equal.
            if (lifecycleService != null) {

                final long installTs = lifecycleService.getInstallTime();
                //距离该时间超过一天则不再回调
                if (System.currentTimeMillis() - installTs > 86400000L) {
                    AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (newECpm.compareTo(lastEcpm) != 0) {//arpu 有变化时回调
                    AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (callback != null) callback.onResult(newECpm.toString());
                }
            }
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Updated even when no callback fired, so the next comparison is made against this
            // show's figure.
            lastEcpm = newECpm;//更新最后收益
            String snapshot = Snapshot.toJson(showCount, totalRevenue.toString(), lastEcpm.toString());
            store.encode(dataKey, snapshot);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void loadAd(AdLoader adLoader, Callback callback) {
        trackRevenue(adLoader.getLoaderName(), adLoader.getEcpm(), callback);
    }

    @Override
    public int getPriority() {
        return 10029;
    }

    @Override
    public void bindCallback(Callback callback2) {

    }

    /**
     * Persisted form of the tracker's state; the JSONField names are the keys written to and read
     * from storage.
     */
    public static class Snapshot {
        @JSONField(name = "currentAdShowCount")
        public int showCount;
        @JSONField(name = "accumulativeEcpm")
        public String ecpm;
        @JSONField(name = "accumulativeARPU")
        public String arpu;

        private Snapshot() {

        }

        /**
         * Creates an instance only to serialize it; the total goes in ecpm and the last figure in
         * arpu.
         */
        public static String toJson(int showCount, String ecpm, String arpu) {
            Snapshot snapshot = new Snapshot();
            snapshot.showCount = showCount;
            snapshot.ecpm = ecpm;
            snapshot.arpu = arpu;

            return JSON.toJSONString(snapshot);
        }
    }
}
