/*
 * Static factory for the parts an image loader needs: a display listener, a downloader, an LRU
 * memory cache sized from the device memory class, and fixed-size or cached thread pools with
 * numbered threads at a set priority. It also makes a file name generator and a disk cache, which
 * is a LimitedDiskCache when a size or count limit is given and a plain DiskCache otherwise. The
 * methods are independent and share no state except the pool counter in NamedThreadFactory.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 提供用于创建图片加载相关组件的静态工厂方法
 */
public class ImageLoaderFactory {

    /**
     * 创建默认的 BitmapLoadListener 实例
     */
    public static BitmapLoadListener createDefaultMemoryCache() {
        // The method's name speaks of a memory cache, but it returns a BitmapDisplayer typed as
        // BitmapLoadListener.
        return new BitmapDisplayer();
    }

    /**
     * 创建默认的图片下载器
     */
    public static ImageDownloader createImageDownloader(Context context) {
        return new BaseImageDownloader(context);
    }

    /**
     * 获取磁盘缓存目录
     */
    private static File getDiskCacheDir(Context context) {
        // The false argument tells StorageUtils not to prefer external storage.
        File appCacheDir = StorageUtils.getCacheDirectory(context, false);
        File imageCacheDir = new File(appCacheDir, "uil-images");
        // If the uil-images subfolder neither exists nor can be created, the app cache directory
        // itself is used.
        if (!imageCacheDir.exists() && !imageCacheDir.mkdir()) {
            imageCacheDir = appCacheDir;
        }
        return imageCacheDir;
    }

    /**
     * 创建内存限制大小的缓存实例
     */
    public static MemoryCache createLimitedMemoryCache(final Context context, int maxSize) {
        // A maxSize of 0 means one eighth of the app's memory class in bytes. For example, a class
        // of 64 gives 1024*1024*64/8 = 8388608 bytes.
        if (maxSize == 0) {
            ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int memoryClass = actManager.getMemoryClass();
            // On API 11 and above, apps that declare largeHeap use the larger memory class
            // instead.
            if (isApiAtLeast11() && isLargeHeap(context)) {
                memoryClass = getLargeMemoryClass(actManager);
            }
            maxSize = 1024 * 1024 * memoryClass / 8;
        }
        return new LruMemoryCache(maxSize);
    }

    @TargetApi(11)
    private static boolean isLargeHeap(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
    }

    /**
     * 创建线程池执行器
     */
    public static Executor createExecutor(int threadCount, int priority, QueueProcessingType taskProcessingType) {
        // LIFO takes the newest queued task first; every other processing type gets a FIFO
        // LinkedBlockingQueue.
        boolean isLIFO = taskProcessingType == QueueProcessingType.LIFO;
        BlockingQueue<Runnable> taskQueue = isLIFO ? new LIFOLinkedBlockingDeque<Runnable>()
                : new LinkedBlockingQueue<Runnable>();
        // Core and maximum size are both threadCount with zero keep-alive, so the pool keeps a
        // fixed thread count and extra tasks wait in the queue.
        return new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS, taskQueue,
                createThreadFactory(priority, ""));
    }

    /**
     * 创建默认任务分配器
     */
    public static Executor createTaskExecutor() {
        // Threads are created on demand and idle ones are reused, all at normal priority.
        return Executors.newCachedThreadPool(createThreadFactory(Thread.NORM_PRIORITY, ""));
    }

    /**
     * 创建默认文件名生成器
     */
    public static StringGenerator createDefaultDecoder() {
        return new HashCodeFileNameGenerator();
    }

    /**
     * 创建磁盘缓存实例
     */
    public static FileCache createDiskCache(Context context, StringGenerator decoder, long diskCacheSize,
                                               int diskCacheFileCount) {
        File cachePath = getDiskCacheDir(context);
        // Limits apply when either the byte size or the file count is positive. If
        // LimitedDiskCache throws IOException, the error is reported and the plain DiskCache below
        // is returned instead.
        if (diskCacheSize > 0 || diskCacheFileCount > 0) {
            File reserveCacheDir = StorageUtils.getCacheDirectory(context);
            try {
                return new LimitedDiskCache(reserveCacheDir, cachePath, decoder, diskCacheSize, diskCacheFileCount);
            } catch (IOException e) {
                ExceptionReporter.report(e);
            }
        }
        // The plain cache gets StorageUtils' individual cache directory plus cachePath, and takes
        // no size or count limits.
        File cacheDir = StorageUtils.getIndividualCacheDirectory(context);
        return new DiskCache(cacheDir, cachePath, decoder);
    }

    @TargetApi(11)
    private static int getLargeMemoryClass(ActivityManager activityManager) {
        return activityManager.getLargeMemoryClass();
    }

    private static boolean isApiAtLeast11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private static ThreadFactory createThreadFactory(int priority, String name) {
        return new NamedThreadFactory(priority, name);
    }

    /**
     * The method's name speaks of a weak memory cache, but it returns a DefaultBitmapDecoder that
     * receives the flag unchanged.
     */
    public static BitmapDecoder createWeakMemoryCache(boolean disableWhenHardCacheFull) {
        return new DefaultBitmapDecoder(disableWhenHardCacheFull);
    }

    public static class NamedThreadFactory implements ThreadFactory {
        /**
         * Static, so each new factory in the process takes the next pool number, starting from 1.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup      group;
        private final AtomicInteger    threadNumber = new AtomicInteger(1);
        private final String           namePrefix;
        private final int priority;

        public NamedThreadFactory(int priority, String name) {
            this.priority = priority;
            group = Thread.currentThread().getThreadGroup();
            // For name "img" on the second factory created, threads are named img2-thread-1,
            // img2-thread-2, and so on.
            namePrefix = name + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the choice to the VM default.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            // A new thread inherits daemon status from the thread that creates it, so this forces
            // pool threads to be non-daemon.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            t.setPriority(priority);
            return t;
        }
    }
}
