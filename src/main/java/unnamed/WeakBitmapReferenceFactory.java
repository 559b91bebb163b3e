package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Holds cached bitmaps through weak references.
 */
public class WeakBitmapReferenceFactory extends BitmapMemoryCache {

    // Wraps the bitmap in a WeakReference
    @Override
    public Reference<Bitmap> createReference(Bitmap image) {
        return new WeakReference<Bitmap>(image);
    }
}
