/*
 * After each write through the base store, trimToLimits lists the cache directory and sorts the
 * files by last-modified time. It then deletes from the oldest until both the byte limit and the
 * file-count limit hold. A limit of zero or less turns that check off.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 限定总大小和文件数的磁盘缓存，超出时删除最早写入的文件
 */
public class LimitedDiskCache extends BaseFileStore {
    private final long maxSize;
    private final int maxFileCount;

    /**
     * @param maxSize      缓存总字节数上限，0 表示不限
     * @param maxFileCount 缓存文件数上限，0 表示不限
     */
    public LimitedDiskCache(File cacheDir, File reserveCacheDir, StringGenerator fileNameGenerator,
                            long maxSize, int maxFileCount) throws IOException {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
        // The directory must exist or be creatable; otherwise construction fails with IOException.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("Can't create cache directory " + cacheDir);
        }
        this.maxSize = maxSize;
        this.maxFileCount = maxFileCount;
    }

    @Override
    public boolean writeToFile(String imageUri, InputStream imageStream, StreamUtils.ProgressListener listener) throws IOException {
        boolean saved = super.writeToFile(imageUri, imageStream, listener);
        // Trimming runs even when the write failed, and the result returned is still the base
        // store's.
        trimToLimits();
        return saved;
    }

    @Override
    public boolean save(String imageUri, Bitmap bitmap) throws IOException {
        boolean saved = super.save(imageUri, bitmap);
        trimToLimits();
        return saved;
    }

    private synchronized void trimToLimits() {
        File[] files = cacheDir.listFiles();
        // listFiles returns null when the directory is missing or unreadable, and then nothing is
        // trimmed.
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return Long.compare(f1.lastModified(), f2.lastModified());
            }
        });
        long totalSize = 0;
        for (File file : files) {
            totalSize += file.length();
        }
        int count = files.length;
        for (File oldest : files) {
            boolean overSize = maxSize > 0 && totalSize > maxSize;
            boolean overCount = maxFileCount > 0 && count > maxFileCount;
            if (!overSize && !overCount) {
                break;
            }
            long length = oldest.length();
            // A file that cannot be deleted is skipped and the loop tries the next newer one. For
            // example, with a limit of 2 files and 4 present, the two oldest deletable files are
            // removed.
            if (oldest.delete()) {
                totalSize -= length;
                count--;
            }
        }
    }
}
