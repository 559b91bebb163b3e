/*
 * Holds the values for one image load request in a single immutable object: an id, the target
 * ImageAware, a size, a tag, options, a loading callback, a progress listener and a lock. Every
 * field is public final and set once in the constructor.
 */
package unnamed;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.util.concurrent.locks.ReentrantLock;

public final class AdConfigSnapshot {
    public final String adId;
    public final ImageAware adConfig;
    public final ImageSize platform;
    public final String tag;
    public final ImageOptions strategy;
    public final ImageLoadingCallback cacheEntry;
    public final ProgressListener2 listener;
    /**
     * The caller passes in the lock, so snapshots built with the same instance share it.
     */
    public final ReentrantLock lock;

    /**
     * Each argument is stored as given, and none is checked for null.
     */
    public AdConfigSnapshot(String adId, ImageAware adConfig, ImageSize platform, String tag,
                     ImageOptions strategy, ImageLoadingCallback cacheEntry, ProgressListener2 listener,
                     ReentrantLock lock) {
        this.adId = adId;
        this.adConfig = adConfig;
        this.platform = platform;
        this.strategy = strategy;
        this.cacheEntry = cacheEntry;
        this.listener = listener;
        this.lock = lock;
        this.tag = tag;
    }
}
