/*
 * Adapts an ImageView to Universal Image Loader's ViewAware, putting loaded drawables and bitmaps
 * into the view and reporting its size and scale type. When the measured width or height is not
 * positive, the value falls back to the view's private maximum width or height, read by
 * reflection. This gives the loader a target size even when the view reports none.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.lang.reflect.Field;

/**
 * Wrapper for {@link ImageView}. Creates {@link BaseViewAware} for {@link ImageView}.
 *
 */
public class ImageViewWrapper extends ViewAware {

    public ImageViewWrapper(ImageView imageView) {
        super(imageView);
    }

    public ImageViewWrapper(ImageView imageView, boolean checkActualViewSize) {
        super(imageView, checkActualViewSize);
    }

    @Override
    public void setImageDrawableInto(Drawable drawable, View imageView) {
        ((ImageView) imageView).setImageDrawable(drawable);
        // An AnimationDrawable shows only its first frame until started, so it is started right
        // after being set.
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.start();
        }
    }

    @Override
    public void setImageBitmapInto(Bitmap bitmap, View imageView) {
        ((ImageView) imageView).setImageBitmap(bitmap);
    }

    @Override
    public int getWidth() {
        int width = super.getWidth();
        // A non-positive width from ViewAware means there is no usable size; if the view has
        // already been collected, 0 is returned.
        if (width <= 0) {
            ImageView imageView = (ImageView) viewRef.get();
            if (imageView != null) {
                width = readIntField(imageView, "mMaxWidth");
            }
        }
        return width;
    }

    @Override
    public int getHeight() {
        int height = super.getHeight();
        if (height <= 0) {
            ImageView imageView = (ImageView) viewRef.get();
            if (imageView != null) {
                height = readIntField(imageView, "mMaxHeight");
            }
        }
        return height;
    }

    @Override
    public ViewScaleType getScaleType() {
        ImageView imageView = (ImageView) viewRef.get();
        if (imageView != null) {
            return ViewScaleType.fromImageView(imageView);
        }
        return super.getScaleType();
    }

    @Override
    public ImageView getWrappedView() {
        return (ImageView) super.getWrappedView();
    }

    /**
     * Returns 0 unless the field holds a value strictly between 0 and Integer.MAX_VALUE; for
     * example 300 is returned, while Integer.MAX_VALUE or a failed reflective lookup, which is
     * reported, gives 0.
     */
    private static int readIntField(Object imageView, String fieldName) {
        int read = 0;
        try {
            Field f = ImageView.class.getDeclaredField(fieldName);
            f.setAccessible(true);
            int fieldValue = (Integer) f.get(imageView);
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                read = fieldValue;
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
        return read;
    }
}
