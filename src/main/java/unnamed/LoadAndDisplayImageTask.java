/*
 * Loads one image on a worker thread for one target view. It tries the memory cache first, then a
 * disk cache file, and finally downloads into the disk cache, decoding straight from the source
 * when disk caching is off or the write fails. The decoded bitmap is optionally post-processed and
 * handed to a display task. Before and after each slow step the task checks that the view still
 * wants this uri; if not, it stops and reports a cancel. Progress, failure and cancel callbacks go
 * through runTask, which runs them inline, posts them to the handler, or gives them to the
 * engine's internal thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 后台加载一张图片：依次查内存缓存、磁盘缓存，最后经下载器读取并写入磁盘缓存，解码后交给主线程展示
 */
public final class LoadAndDisplayImageTask implements Runnable, StreamUtils.ProgressListener {

    /**
     * The engine supplies the configuration, the pause flag and lock, the uri currently bound to
     * each view, and the internal executor.
     */
    private final ImageDisplayEngine engine;
    private final AdConfigSnapshot imageLoadingInfo;
    private final Handler handler;

    /**
     * These fields are copied once from the engine and the request info, so later changes to those
     * objects do not affect a running task.
     */
    private final LoaderConfiguration configuration;
    private final String uri;
    private final String memoryCacheKey;
    private final ImageAware imageAware;
    private final ImageSize targetSize;
    private final ImageOptions options;
    private final ImageLoadingCallback listener;
    private final ProgressListener2 progressListener;
    private final boolean syncLoading;

    /**
     * Updated as each source is tried and passed to the display task. It stays NETWORK unless the
     * memory cache or disk cache supplies the bitmap.
     */
    private LoadedFrom loadedFrom = LoadedFrom.NETWORK;

    public LoadAndDisplayImageTask(ImageDisplayEngine engine, AdConfigSnapshot imageLoadingInfo, Handler handler) {
        this.engine = engine;
        this.imageLoadingInfo = imageLoadingInfo;
        this.handler = handler;

        configuration = engine.configuration;
        uri = imageLoadingInfo.adId;
        memoryCacheKey = imageLoadingInfo.tag;
        imageAware = imageLoadingInfo.adConfig;
        targetSize = imageLoadingInfo.platform;
        options = imageLoadingInfo.strategy;
        listener = imageLoadingInfo.cacheEntry;
        progressListener = imageLoadingInfo.listener;
        // When true, callbacks run inline on this worker thread, and fail and cancel events are
        // not sent at all.
        syncLoading = options.isSyncLoading();
    }

    @Override
    public void run() {
        // True means the thread was interrupted while paused or the view no longer wants this uri.
        // The task ends without any event.
        if (waitIfPaused()) {
            return;
        }

        // The request's lock is held from the cache lookup through post-processing, but it is
        // released before display.
        imageLoadingInfo.lock.lock();
        Bitmap bmp;
        try {
            // Checked before touching any cache, so a view rebound while this task waited in the
            // queue gets a cancel and no work is done.
            if (isTaskNotActual()) {
                fireCancelEvent();
                return;
            }
            bmp = configuration.memoryCache.get(memoryCacheKey);
            // A recycled bitmap in the cache cannot be drawn, so it is treated as a miss and the
            // image is loaded again.
            if (bmp == null || bmp.isRecycled()) {
                bmp = tryLoadBitmap();
                // tryLoadBitmap has already sent a failure event, or it found the task stale after
                // downloading; either way nothing more is done here.
                if (bmp == null) {
                    return;
                }
                // Rechecked after the slow load, so a bitmap nobody wants any more is neither
                // cached nor shown.
                if (isTaskNotActual()) {
                    fireCancelEvent();
                    return;
                }
                // Only freshly loaded bitmaps are stored; a memory hit is not stored again.
                // Post-processing comes after this step, so the cache keeps the unprocessed
                // bitmap.
                if (options.isMemoryCacheEnabled()) {
                    configuration.memoryCache.put(memoryCacheKey, bmp);
                }
            } else {
                loadedFrom = LoadedFrom.MEMORY_CACHE;
            }
            if (options.getPostProcessor() != null) {
                bmp = options.getPostProcessor().process(bmp);
            }
        } finally {
            imageLoadingInfo.lock.unlock();
        }

        runTask(new ProcessedImageDisplayTask(bmp, imageLoadingInfo, engine, loadedFrom), syncLoading, handler, engine);
    }

    /**
     * @return true 表示等待期间任务已失效
     */
    private boolean waitIfPaused() {
        // The flag is read without the lock and read again inside it, so a resume between the two
        // reads does not leave this thread waiting. There is no wait loop: one notify wakes the
        // thread and it goes on.
        AtomicBoolean pause = engine.getPausedFlag();
        if (pause.get()) {
            synchronized (engine.getPauseLock()) {
                if (pause.get()) {
                    try {
                        engine.getPauseLock().wait();
                    } catch (InterruptedException e) {
                        // An interrupt is treated like a stale task, and run() returns without
                        // sending an event.
                        return true;
                    }
                }
            }
        }
        return isTaskNotActual();
    }

    private Bitmap tryLoadBitmap() {
        Bitmap bitmap = null;
        try {
            File imageFile = configuration.diskCache.get(uri);
            // A missing or empty cache file counts as a miss.
            if (imageFile != null && imageFile.exists() && imageFile.length() > 0) {
                loadedFrom = LoadedFrom.DISC_CACHE;
                bitmap = decodeImage(ImageDownloader.Scheme.FILE.wrap(imageFile.getAbsolutePath()));
            }
            // A null or zero-sized result from the disk file falls through to the network path
            // instead of failing.
            if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                loadedFrom = LoadedFrom.NETWORK;
                String imageUriForDecoding = uri;
                // The image is downloaded into the disk cache and then decoded from that file. If
                // disk caching is off, or the write returns false, imageUriForDecoding stays the
                // original uri and the decoder reads from the source directly.
                if (options.isDiskCacheEnabled() && tryCacheImageOnDisk()) {
                    imageFile = configuration.diskCache.get(uri);
                    if (imageFile != null) {
                        imageUriForDecoding = ImageDownloader.Scheme.FILE.wrap(imageFile.getAbsolutePath());
                    }
                }
                // A stale task returns null here without a cancel event, so run() ends silently.
                if (isTaskNotActual()) {
                    return null;
                }
                bitmap = decodeImage(imageUriForDecoding);
                if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                    fireFailEvent(FailReason.FailType.DECODING_ERROR, null);
                    return null;
                }
            }
        } catch (IOException e) {
            // Each catch sends its own fail type. IOException comes first, OutOfMemoryError next,
            // and any other Throwable is reported as UNKNOWN.
            ExceptionReporter.report(e);
            fireFailEvent(FailReason.FailType.IO_ERROR, e);
            return null;
        } catch (OutOfMemoryError e) {
            ExceptionReporter.report(e);
            fireFailEvent(FailReason.FailType.OUT_OF_MEMORY, e);
            return null;
        } catch (Throwable e) {
            ExceptionReporter.report(e);
            fireFailEvent(FailReason.FailType.UNKNOWN, e);
            return null;
        }
        return bitmap;
    }

    private Bitmap decodeImage(String imageUri) throws IOException {
        // Bundles the uri to read (file or original), the memory cache key, the original uri, the
        // target size, the view's scale type, the downloader and the options.
        BitmapSource decodingInfo = new BitmapSource(imageUri, memoryCacheKey, uri, targetSize,
                imageAware.getScaleType(), configuration.downloader, options);
        return configuration.decoder.decode(decodingInfo);
    }

    private boolean tryCacheImageOnDisk() throws IOException {
        // A null stream means nothing was cached, so the caller decodes from the original uri.
        InputStream is = configuration.downloader.getStream(uri, options.getExtraObject());
        if (is == null) {
            return false;
        }
        try {
            // This task is the progress listener for the copy. The stream is closed in finally
            // even when the write throws.
            return configuration.diskCache.writeToFile(uri, is, this);
        } finally {
            StreamUtils.closeQuietly(is);
        }
    }

    @Override
    public boolean onBytesCopied(int current, int total) {
        // Without a progress listener, the copy is always told to continue.
        if (progressListener == null) {
            return true;
        }
        // Returns false once the view no longer wants this uri, so the copier can stop early.
        if (isTaskNotActual()) {
            return false;
        }
        // Progress is always posted (sync is false) even for synchronous loads, so the listener
        // never runs on the copying thread.
        runTask(new Runnable() {
            @Override
            public void run() {
                progressListener.onProgressUpdate(uri, imageAware.getWrappedView(), current, total);
            }
        }, false, handler, engine);
        return true;
    }

    private void fireFailEvent(final FailReason.FailType failType, final Throwable failCause) {
        // No failure is reported for synchronous loads or for stale tasks; a stale task's view now
        // belongs to another request.
        if (syncLoading || isTaskNotActual()) {
            return;
        }
        runTask(new Runnable() {
            @Override
            public void run() {
                // The view is unbound from the engine before the listener hears about the failure.
                engine.cancelTaskForView(imageAware);
                if (listener != null) {
                    listener.onLoadingFailed(uri, imageAware.getWrappedView(), new FailReason(failType, failCause));
                }
            }
        }, false, handler, engine);
    }

    private void fireCancelEvent() {
        // Staleness is not checked here, because cancel is exactly the stale case.
        if (syncLoading) {
            return;
        }
        runTask(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadingCancelled(uri, imageAware.getWrappedView());
                }
            }
        }, false, handler, engine);
    }

    /**
     * 视图已被回收，或已被用于展示别的地址
     */
    private boolean isTaskNotActual() {
        // Example: a list recycles a view and binds it to image B while this task loads A. The
        // engine then returns B for that view, the comparison fails, and the task is stale.
        return imageAware.isCollected() || !uri.equals(engine.getLoadingUri(imageAware));
    }

    public String getLoadingUri() {
        return uri;
    }

    /**
     * 同步加载时直接执行；否则交给主线程 handler，没有 handler 时交给引擎的内部线程
     */
    public static void runTask(Runnable r, boolean sync, Handler handler, ImageDisplayEngine engine) {
        // sync takes precedence over the handler; the engine's thread is used only when there is
        // no handler.
        if (sync) {
            r.run();
        } else if (handler == null) {
            engine.submitInternalTask(r);
        } else {
            handler.post(r);
        }
    }
}
