/*
 * Thin subclass of BaseFileStore whose three constructors pass a cache directory, an optional
 * resource directory and an optional file name generator unchanged to the matching superclass
 * constructor.
 */
package unnamed;

import java.io.File;

public class DiskCache extends BaseFileStore {
    public DiskCache(File diskCacheDir) {
        super(diskCacheDir);
    }

    public DiskCache(File diskCacheDir, File resourceDiskCacheDir) {
        super(diskCacheDir, resourceDiskCacheDir);
    }

    public DiskCache(File diskCacheDir, File resourceDiskCacheDir, StringGenerator fileNameGenerator) {
        super(diskCacheDir, resourceDiskCacheDir, fileNameGenerator);
    }
}
