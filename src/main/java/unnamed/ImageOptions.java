/*
 * Immutable display settings. The Builder supplies only the two cache switches, and every other
 * field is fixed: decoding prefers ARGB_8888, scaling is IN_SAMPLE_POWER_OF_2, there is no
 * post-processor or extra object, loading is asynchronous, and the displayer comes from
 * ImageLoaderFactory.createDefaultMemoryCache.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 图片展示参数：是否使用内存/磁盘缓存，以及解码、后处理和展示方式
 */
public final class ImageOptions {

    private final boolean memoryCacheEnabled;
    private final boolean diskCacheEnabled;
    private final ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
    /**
     * getDecodingOptions returns this same object, so a change made by a caller affects every
     * later decode that uses these options.
     */
    private final BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
    private final Object extraObject = null;
    private final BitmapProcessor postProcessor = null;
    private final BitmapLoadListener displayer = ImageLoaderFactory.createDefaultMemoryCache();
    private final boolean syncLoading = false;

    private ImageOptions(Builder builder) {
        memoryCacheEnabled = builder.memoryCacheEnabled;
        diskCacheEnabled = builder.diskCacheEnabled;
        decodingOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
    }

    public boolean isMemoryCacheEnabled() {
        return memoryCacheEnabled;
    }

    public boolean isDiskCacheEnabled() {
        return diskCacheEnabled;
    }

    public ImageScaleType getImageScaleType() {
        return imageScaleType;
    }

    public BitmapFactory.Options getDecodingOptions() {
        return decodingOptions;
    }

    public Object getExtraObject() {
        return extraObject;
    }

    public BitmapProcessor getPostProcessor() {
        return postProcessor;
    }

    public BitmapLoadListener getDisplayer() {
        return displayer;
    }

    public boolean isSyncLoading() {
        return syncLoading;
    }

    /**
     * Both switches default to false, so calling build() without any setter gives options that use
     * neither the memory cache nor the disk cache.
     */
    public static class Builder {
        private boolean memoryCacheEnabled;
        private boolean diskCacheEnabled;

        public Builder setMemoryCacheEnabled(boolean memoryCacheEnabled) {
            this.memoryCacheEnabled = memoryCacheEnabled;
            return this;
        }

        public Builder setDiskCacheEnabled(boolean diskCacheEnabled) {
            this.diskCacheEnabled = diskCacheEnabled;
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
