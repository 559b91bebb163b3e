/*
 * A lazily created singleton that needs init before any load. init builds the ImageDisplayEngine
 * once and ignores any later configuration. Both displayImage overloads and loadImage end in the
 * five-argument displayImage. That method resolves a size and cache key, records the URI for the
 * view, and then either serves the bitmap from the memory cache or hands a load task to the
 * engine. A main-thread Handler is attached only to asynchronous calls made on the main thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

/**
 * 项目内的图片加载器：先 {@link #init(LoaderConfiguration)}，再把图片地址展示到视图上
 */
public class ImageLoader2 {

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile ImageLoader2 instance;

    private LoaderConfiguration configuration;
    private ImageDisplayEngine engine;

    public static ImageLoader2 getInstance() {
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    protected ImageLoader2() {
    }

    public synchronized void init(LoaderConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("ImageLoader configuration can not be initialized with null");
        }
        // Only the first configuration takes effect; later calls are ignored, so the engine is
        // never replaced.
        if (this.configuration == null) {
            engine = new ImageDisplayEngine(configuration);
            this.configuration = configuration;
        }
    }

    public void displayImage(String uri, ImageView imageView, ImageOptions options) {
        displayImage(uri, new ImageViewWrapper(imageView), options, null, null);
    }

    /**
     * 只加载图片，不绑定视图：结果交给 listener
     */
    public void loadImage(String uri, ImageOptions options, ImageLoadingCallback listener) {
        if (configuration == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
        // Without a view, the memory-cache maximums from the configuration set the target size,
        // and NonViewAware with CROP carries that size in place of a view.
        com.nostra13.universalimageloader.core.assist.ImageSize targetSize = new com.nostra13.universalimageloader.core.assist.ImageSize(
                configuration.maxImageWidthForMemoryCache, configuration.maxImageHeightForMemoryCache);
        displayImage(uri, new NonViewAware(uri, targetSize, ViewScaleType.CROP), options, listener, null);
    }

    public void displayImage(String uri, ImageAware imageAware, ImageOptions options,
                             ImageLoadingCallback listener, ProgressListener2 progressListener) {
        if (configuration == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
        // Null options fall back to the configuration's defaults, so every later step can read
        // options without a null check.
        if (options == null) {
            options = configuration.defaultOptions;
        }
        // A null or empty URI cancels any pending task for the view and reports start and then
        // completion with a null bitmap, without looking at any cache.
        if (TextUtils.isEmpty(uri)) {
            engine.cancelTaskForView(imageAware);
            if (listener != null) {
                listener.onLoadingStarted(uri, imageAware.getWrappedView());
                listener.onLoadingComplete(uri, imageAware.getWrappedView(), null);
            }
            return;
        }

        ImageSize targetSize = ImageSizeUtils.resolveTargetSize(imageAware, new ImageSize(
                configuration.maxImageWidthForMemoryCache, configuration.maxImageHeightForMemoryCache));
        String memoryCacheKey = BitmapCacheUtils.buildKey(uri, targetSize);
        engine.storeUriForView(imageAware, uri);

        if (listener != null) {
            listener.onLoadingStarted(uri, imageAware.getWrappedView());
        }

        AdConfigSnapshot imageLoadingInfo = new AdConfigSnapshot(uri, imageAware, targetSize, memoryCacheKey,
                options, listener, progressListener, engine.getUriLock(uri));
        // A cached bitmap that has been recycled counts as a miss and is loaded again.
        Bitmap bmp = configuration.memoryCache.get(memoryCacheKey);
        if (bmp != null && !bmp.isRecycled()) {
            // With a post-processor, even a cached bitmap goes through a task: it runs inline when
            // loading is synchronous and is submitted to the engine otherwise.
            if (options.getPostProcessor() != null) {
                ImagePostProcessTask postProcessTask = new ImagePostProcessTask(engine, bmp, imageLoadingInfo,
                        defineHandler(options));
                if (options.isSyncLoading()) {
                    postProcessTask.run();
                } else {
                    engine.submitNetworkRequest(postProcessTask);
                }
            } else {
                // On a plain memory hit the bitmap is shown at once on the calling thread, and
                // then any task still pending for the view is cancelled.
                options.getDisplayer().onBitmapLoaded(bmp, imageAware, LoadedFrom.MEMORY_CACHE);
                engine.cancelTaskForView(imageAware);
                if (listener != null) {
                    listener.onLoadingComplete(uri, imageAware.getWrappedView(), bmp);
                }
            }
        } else {
            // On a cache miss, a LoadAndDisplayImageTask does the loading: inline for synchronous
            // options, otherwise queued through submitLoadTask.
            LoadAndDisplayImageTask displayTask = new LoadAndDisplayImageTask(engine, imageLoadingInfo,
                    defineHandler(options));
            if (options.isSyncLoading()) {
                displayTask.run();
            } else {
                engine.submitLoadTask(displayTask);
            }
        }
    }

    /**
     * pause and resume pass straight to the engine, so they need init to have run first.
     */
    public void pause() {
        engine.pause();
    }

    public void resume() {
        engine.resume();
    }

    /**
     * Returns null for synchronous loads and for calls off the main thread. Only an asynchronous
     * call from the main thread gets a Handler on the main looper.
     */
    private static Handler defineHandler(ImageOptions options) {
        if (options.isSyncLoading() || Looper.myLooper() != Looper.getMainLooper()) {
            return null;
        }
        return new Handler(Looper.getMainLooper());
    }
}
