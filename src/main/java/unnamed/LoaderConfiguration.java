/*
 * Builds the image loader's fixed configuration. The builder lets callers choose only the disk
 * cache and the downloader; a default is created for whichever is left unset. Everything else is
 * fixed in the constructor: screen-sized limits for memory-cached images, two separate executors
 * with identical size, priority and FIFO order, a memory cache, a decoder and empty default
 * options. All fields are final and public, so loading tasks read them directly through the
 * engine.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.Executor;

/**
 * 图片加载器的全局配置：线程池、内存/磁盘缓存、下载器和解码器
 */
public final class LoaderConfiguration {
    /**
     * This size applies to each of the two executors, so up to six loading threads can run at
     * once.
     */
    public static final int DEFAULT_THREAD_POOL_SIZE = 3;
    /**
     * NORM_PRIORITY is 5, so worker threads run at priority 3, below normal threads.
     */
    public static final int DEFAULT_THREAD_PRIORITY = Thread.NORM_PRIORITY - 2;

    public final Context context;
    public final int maxImageWidthForMemoryCache;
    public final int maxImageHeightForMemoryCache;

    public final Executor taskExecutor;
    public final Executor taskExecutorForNetwork;
    public final boolean customExecutor;
    public final boolean customExecutorForCachedImages;
    public final int threadPoolSize;
    public final int threadPriority;
    public final QueueProcessingType tasksProcessingType;

    public final MemoryCache memoryCache;
    public final FileCache diskCache;
    public final ImageDownloader downloader;
    public final BitmapDecoder decoder;
    public final ImageOptions defaultOptions;

    private LoaderConfiguration(Builder builder) {
        context = builder.context;
        // Screen pixel size at build time; a later rotation or display change is not reflected.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        maxImageWidthForMemoryCache = metrics.widthPixels;
        maxImageHeightForMemoryCache = metrics.heightPixels;
        threadPoolSize = DEFAULT_THREAD_POOL_SIZE;
        threadPriority = DEFAULT_THREAD_PRIORITY;
        tasksProcessingType = QueueProcessingType.FIFO;
        taskExecutor = ImageLoaderFactory.createExecutor(threadPoolSize, threadPriority, tasksProcessingType);
        // Built with the same parameters as taskExecutor, but it is a separate pool.
        taskExecutorForNetwork = ImageLoaderFactory.createExecutor(threadPoolSize, threadPriority, tasksProcessingType);
        customExecutor = false;
        customExecutorForCachedImages = false;
        memoryCache = ImageLoaderFactory.createLimitedMemoryCache(context, 0);
        // The default disk cache is built only when the builder was given none.
        diskCache = builder.diskCache != null ? builder.diskCache
                : ImageLoaderFactory.createDiskCache(context, ImageLoaderFactory.createDefaultDecoder(), 0, 0);
        downloader = builder.downloader != null ? builder.downloader
                : ImageLoaderFactory.createImageDownloader(context);
        decoder = ImageLoaderFactory.createWeakMemoryCache(false);
        defaultOptions = new ImageOptions.Builder().build();
    }

    public static class Builder {
        private final Context context;
        private FileCache diskCache;
        private ImageDownloader downloader;

        public Builder(Context context) {
            // The application context is kept, so the configuration holds no reference to a
            // short-lived activity.
            this.context = context.getApplicationContext();
        }

        public Builder setDiskCache(FileCache diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        public Builder setDownloader(ImageDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        /**
         * Each call builds a new configuration with new executors and caches; nothing is shared
         * between builds.
         */
        public LoaderConfiguration build() {
            return new LoaderConfiguration(this);
        }
    }
}
