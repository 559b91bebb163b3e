/*
 * Shows a decoded bitmap by passing it straight to the target ImageAware, with no transform or
 * animation; the load source is ignored.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public final class BitmapDisplayer implements BitmapLoadListener {
    @Override
    public void onBitmapLoaded(Bitmap loadedBitmap, ImageAware imageAware, @SuppressWarnings("unused") LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(loadedBitmap);
    }
}
