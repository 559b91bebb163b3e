/*
 * Counts bound ad-load callbacks as an AdLoadObserver at priority 10030, and keeps the running
 * count in MMKV so it outlasts the process. bindCallback increments the count under a write lock,
 * hands its string form to the callback, then stores it. loadAd does nothing.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 上报计数器
 */
public class ReportCounter implements AdLoadObserver {

    private static final String KEY_DATE = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String KEY_REPORT_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_COUNT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store;

    private int count;

    public ReportCounter() {
        this.store = MmkvStore2.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The count resumes from the stored value, defaulting to 0 when nothing is stored.
        this.count = store.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    @Override
    public int getPriority() {
        return 10030;
    }

    @Override
    public void loadAd(AdLoader loader, final AdLoadObserver.Callback callback) {

    }

    @Override
    public void bindCallback(final AdLoadObserver.Callback callback) {
        // If no LifecycleService is registered, the one-day check is skipped and counting always
        // proceeds.
        LifecycleService lifecycle = ComponentRegistry.getInstance(LifecycleService.class);
        if (lifecycle != null) {
            long startTime = lifecycle.getStartTime();
            long diffTime = System.currentTimeMillis() - startTime;
            long oneDay = TimeUnit.DAYS.toMillis(1);
            // 超过一天不再计数
            if (diffTime > oneDay) {
                AppLogger.debug(KEY_DATE, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }
        // The write lock makes concurrent calls increment, report and store one value at a time.
        // The callback runs while the lock is held, so a slow callback delays other callers.
        this.lock.writeLock().lock();
        try {
            this.count += 1;
            AppLogger.debug(KEY_DATE, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.count);
            callback.onResult(String.valueOf(this.count));
            this.store.encode(KEY_COUNT, this.count);
        } finally {
            this.lock.writeLock().unlock();
        }
    }

}
