/*
 * Runs the display strategy's post-processor on a bitmap taken from the memory cache before that
 * bitmap is shown. The processed bitmap goes into a ProcessedImageDisplayTask marked as loaded
 * from the memory cache. LoadAndDisplayImageTask.runTask then runs that task right away or posts
 * it through the handler, as the strategy's sync flag decides.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * Post-processes a cached bitmap and then schedules its display.
 */
public final class ImagePostProcessTask implements Runnable {

    /**
     * The log line is filled with the loading info's tag, so each image is identified in the log.
     */
    private static final String postProcessLogFormat = "PostProcess image before displaying [%s]";

    private final Bitmap bitmap;
    private final AdConfigSnapshot displayInfo;
    private final ImageDisplayEngine engine;

    private final Handler handler;

    public ImagePostProcessTask(ImageDisplayEngine engine, Bitmap bitmap,
            AdConfigSnapshot imageLoadingInfo, Handler handler) {
        this.engine = engine;
        this.bitmap = bitmap;
        this.displayInfo = imageLoadingInfo;
        this.handler = handler;
    }


    @Override
    public void run() {
        ExceptionReporter.log(postProcessLogFormat, displayInfo.tag);
        // The post-processor may return a different bitmap, and only that result is passed on for
        // display.
        Bitmap processedBitmap = displayInfo.strategy.getPostProcessor().process(bitmap);
        ProcessedImageDisplayTask displayBitmapTask =
                new ProcessedImageDisplayTask(processedBitmap, displayInfo, engine, LoadedFrom.MEMORY_CACHE);
        // The sync flag and the handler decide whether display runs on the calling thread or is
        // posted through the handler.
        LoadAndDisplayImageTask.runTask(displayBitmapTask, displayInfo.strategy.isSyncLoading(),
                handler, engine);
    }
}
