/*
 * Turns a bitmap source into a Bitmap and lets I/O failures propagate.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;

public interface BitmapDecoder {
    Bitmap decode(BitmapSource imageInfo) throws IOException;
}
