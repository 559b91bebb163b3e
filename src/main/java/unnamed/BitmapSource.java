/*
 * Holds, in final fields, what is needed to load and show one image: source URI, cache key,
 * fallback URI, target size, scale types, downloader, an extra object and the sync flag. The
 * constructor takes the per-image values directly and reads the rest from an ImageOptions. It
 * copies that object's BitmapFactory.Options field by field into an instance of its own.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * 包含在展示图像时需要应用的各种参数
 */
public class BitmapSource {

    /**
     * 图片URI
     */
    private final String uri;

    /**
     * 缓存Key
     */
    private final String cacheKey;

    /**
     * 备用资源URI
     */
    private final String fallbackUri;

    /**
     * 目标宽高参数
     */
    private final ImageSize displayer;

    /**
     * 缩放类型
     */
    private final ImageScaleType imageScaleType;

    /**
     * 视图缩放类型
     */
    private final ViewScaleType viewScaleType;

    /**
     * 图片下载器
     */
    private final ImageDownloader downloader;

    /**
     * 添加的数据
     */
    private final Object extraObject;

    /**
     * 是否同步加载模式
     */
    private final boolean syncLoading;

    /**
     * 解码配置参数
     */
    private final BitmapFactory.Options decodingOptions;

    /**
     * node must be non-null. Its scale type, extra object, sync flag and decoding options are read
     * once here, so later changes to node's settings are not seen by this object.
     */
    public BitmapSource(String uri,
                        String cacheKey,
                        String fallbackUri,
                        ImageSize displayer,
                        ViewScaleType viewScaleType,
                        ImageDownloader downloader,
                        ImageOptions node) {
        this.uri = uri;
        this.cacheKey = cacheKey;
        this.fallbackUri = fallbackUri;
        this.displayer = displayer;
        this.imageScaleType = node.getImageScaleType();
        this.viewScaleType = viewScaleType;
        this.downloader = downloader;
        extraObject = node.getExtraObject();
        syncLoading = node.isSyncLoading();
        // Writes made to the Options returned by getDecodingOptions therefore leave node's own
        // options unchanged.
        this.decodingOptions = new BitmapFactory.Options();
        copyOptions(node.getDecodingOptions(), this.decodingOptions);
    }

    /**
     * 复制Bitmap解码选项
     */
    private void copyOptions(BitmapFactory.Options from, BitmapFactory.Options to) {
        // Only the fields listed are copied; every other Options field keeps the default of a
        // newly built instance.
        to.inDensity = from.inDensity;
        to.inDither = from.inDither;
        to.inInputShareable = from.inInputShareable;
        to.inJustDecodeBounds = from.inJustDecodeBounds;
        to.inPreferredConfig = from.inPreferredConfig;
        to.inPurgeable = from.inPurgeable;
        to.inSampleSize = from.inSampleSize;
        to.inScaled = from.inScaled;
        to.inScreenDensity = from.inScreenDensity;
        to.inTargetDensity = from.inTargetDensity;
        to.inTempStorage = from.inTempStorage;
        // Newer fields are copied only where the SDK has them: API 10 adds
        // inPreferQualityOverSpeed, and API 11 adds inBitmap and inMutable. On API 9 both helpers
        // are skipped.
        final int apiLevel = android.os.Build.VERSION.SDK_INT;
        if (apiLevel >= 10) copyApi10Options(from, to);
        if (apiLevel >= 11) copyApi11Options(from, to);
    }

    @TargetApi(11)
    private void copyApi11Options(BitmapFactory.Options from, BitmapFactory.Options to) {
        // inBitmap and inTempStorage are copied as references, so both option objects share the
        // same bitmap and buffer.
        to.inBitmap = from.inBitmap;
        to.inMutable = from.inMutable;
    }

    @TargetApi(10)
    private void copyApi10Options(BitmapFactory.Options from, BitmapFactory.Options to) {
        to.inPreferQualityOverSpeed = from.inPreferQualityOverSpeed;
    }

    public Object getExtraObject() {
        return extraObject;
    }

    public ImageScaleType getImageScaleType() {
        return imageScaleType;
    }

    public String getUri() {
        return uri;
    }

    public boolean isSyncLoading() {
        return syncLoading;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    /**
     * Returns the internal copy itself, so caller changes affect later decoding for this source.
     */
    public BitmapFactory.Options getDecodingOptions() {
        return decodingOptions;
    }

    public ImageSize getDisplayer() {
        return displayer;
    }

    public ViewScaleType getViewScaleType() {
        return viewScaleType;
    }

    public String getFallbackUri() {
        return fallbackUri;
    }

    public ImageDownloader getDownloader() {
        return downloader;
    }
}
