/*
 * Tracks the ad loaders currently running for one channel and caps how many may run at once.
 * canShow admits a loader only while the tracked count is below limit. An admitted loader is
 * posted to the main thread to start and is added to the set under the write lock. onLoadResult
 * removes it again under the same lock. getPriority reads the live count under the read lock,
 * while getLoaderSize reads the set size without taking the lock.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class AdLoaderRegistry implements AdChannel{
    /**
     * Guards structural changes to loaders; adds and removes take the write lock, and getPriority
     * takes the read lock.
     */
    public final ReadWriteLock lock;

    public Set<AdLoader> loaders = new HashSet<>();

    /**
     * Maximum number of tracked loaders, written through setTimeout; while it stays at its default
     * of 0, canShow rejects every loader.
     */
    public int limit;

    public String logTag;

    public AdLoaderRegistry() {
        this.lock = new ReentrantReadWriteLock();
    }

    /**
     * Fallback used when the exact instance is not in the set: it drops the first loader whose key
     * and name both match, at most one. Its only caller is onLoadResult, which holds the write
     * lock.
     */
    private void removeDuplicateLoader(AdLoader newLoader) {
        Iterator<AdLoader> iterator = loaders.iterator();
        while (iterator.hasNext()) {
            AdLoader loader = iterator.next();
            if (loader.getLoaderKey().equals(newLoader.getLoaderKey()) && loader.getLoaderName().equals(newLoader.getLoaderName())) {
                iterator.remove();
                break;
            }
        }
    }

    @Override
    public boolean canShow(AdLoader adLoader) {
        int currentSize = getLoaderSize();
        int maxLimit = limit;
        // Example: with limit 3 and three loaders tracked, 3 >= 3 rejects the new loader without
        // starting it.
        if (currentSize >= maxLimit) {
            logLoaderEvent(adLoader, StringDecoder.decode(new byte[] {}, new byte[] {}) + getChannelName() + StringDecoder.decode(new byte[] {}, new byte[] {}) + currentSize + StringDecoder.decode(new byte[] {}, new byte[] {}) + maxLimit + StringDecoder.decode(new byte[] {}, new byte[] {}) + adLoader.getLoaderName() + StringDecoder.decode(new byte[] {}, new byte[] {}));
            return false;
        } else {
            // The start is only queued here; it runs on the main thread later, and by then the
            // loader is normally already in the set.
            HandlerUtils.postToMainAsync(adLoader::startLoad);
            lock.writeLock().lock();
            try {
                loaders.add(adLoader);
            } finally {
                lock.writeLock().unlock();
            }
            logLoaderEvent(adLoader, StringDecoder.decode(new byte[] {}, new byte[] {}) + getChannelName() + StringDecoder.decode(new byte[] {}, new byte[] {}) + currentSize + StringDecoder.decode(new byte[] {}, new byte[] {}) + maxLimit + StringDecoder.decode(new byte[] {}, new byte[] {}) + adLoader.getLoaderName() + StringDecoder.decode(new byte[] {}, new byte[] {}));
            return true;
        }
    }
    
    public void logLoaderEvent(AdLoader adLoader, String text) {
        if (TextUtils.isEmpty(logTag)) {
            // The tag comes from the first loader logged, and later loaders reuse it.
            logTag = StringDecoder.decode(new byte[] {}, new byte[] {}) + adLoader.getLoaderName();
        }
        AppLogger.debug(logTag, text);
    }
    
    @Override
    public int getPriority() {
        lock.readLock().lock();
        try {
            // The priority reported is simply the number of running loaders.
            return loaders.size();
        } finally {
            lock.readLock().unlock();
        }
    }
    
    @Override
    public void setTimeout(int timeout) {
        // Stored as the concurrency cap that canShow compares against.
        this.limit = timeout;
    }
    
    // 移除已结束的加载器
    @Override
    public void onLoadResult(AdLoader adLoader, boolean success) {
        lock.writeLock().lock();
        try {
            // Removal by equals first; if that finds nothing, the key-and-name match catches an
            // equivalent loader instance.
            if (!loaders.remove(adLoader)) {
                removeDuplicateLoader(adLoader);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public int getLoaderSize() {
        return loaders.size();
    }
}
