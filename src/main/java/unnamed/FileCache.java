/*
 * Contract for a key-addressed file cache that stores bitmaps or streams with progress reporting,
 * looks up or removes entries by key, and clears or closes the cache.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface FileCache {

    void clear();

    void close();
    boolean remove(String key);
    boolean save(String key, Bitmap file) throws IOException;
    boolean writeToFile(String key, InputStream is,StreamUtils.ProgressListener listener) throws IOException;
    File get(String key);
    File getDirectory();
}
