/*
 * Posted work that hands one decoded bitmap to its target view, checking at run time that the view
 * still wants this image. The snapshot passed in supplies the uri (adId), the target (adConfig),
 * the displayer (from strategy) and the optional listener (cacheEntry). The engine records which
 * uri each view is currently loading, and that record decides between display and cancel.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 在主线程把加载好的 bitmap 交给展示器，视图已回收或已换成别的地址时按取消处理
 */
public final class ProcessedImageDisplayTask implements Runnable {

    private final Bitmap bitmap;
    private final String imageUri;
    private final ImageAware imageAware;
    private final BitmapLoadListener displayer;
    private final ImageLoadingCallback listener;
    private final ImageDisplayEngine engine;
    private final LoadedFrom loadedFrom;

    public ProcessedImageDisplayTask(Bitmap bitmap, AdConfigSnapshot imageLoadingInfo, ImageDisplayEngine engine,
                                     LoadedFrom loadedFrom) {
        this.bitmap = bitmap;
        imageUri = imageLoadingInfo.adId;
        imageAware = imageLoadingInfo.adConfig;
        displayer = imageLoadingInfo.strategy.getDisplayer();
        listener = imageLoadingInfo.cacheEntry;
        this.engine = engine;
        this.loadedFrom = loadedFrom;
    }

    @Override
    public void run() {
        // The uri check catches reused views: a list row re-bound to another image while this
        // bitmap loaded now maps to a different uri, so it gets a cancel instead of this bitmap.
        if (imageAware.isCollected() || !imageUri.equals(engine.getLoadingUri(imageAware))) {
            // The listener is optional; when it is null, no notification is sent.
            if (listener != null) {
                listener.onLoadingCancelled(imageUri, imageAware.getWrappedView());
            }
        } else {
            displayer.onBitmapLoaded(bitmap, imageAware, loadedFrom);
            // The engine's record for the view is cleared only after the bitmap has been shown.
            engine.cancelTaskForView(imageAware);
            if (listener != null) {
                listener.onLoadingComplete(imageUri, imageAware.getWrappedView(), bitmap);
            }
        }
    }
}
