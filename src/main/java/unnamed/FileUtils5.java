/*
 * Static helpers that look up a key in a FileCache and act only when that file exists on disk.
 */
package unnamed;

import java.io.File;

public final class FileUtils5 {
    private FileUtils5() {
    }

    public static File getExistingFile(String key, FileCache cache) {
        File file = cache.get(key);
        return file == null || !file.exists() ? null : file;
    }

    public static boolean deleteFile(String key, FileCache cache) {
        File file = cache.get(key);
        // Deletion is attempted only for a non-null, existing file; the result is delete's own
        // outcome.
        return file != null && file.exists() && file.delete();
    }
}
