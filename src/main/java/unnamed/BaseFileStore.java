/*
 * Disk cache that maps each URI to a file named by fileNameGenerator. Writes go to a sibling file
 * with a .tmp suffix and are renamed into place only after a full write, so get never returns a
 * half-written file under the final name. Any failure deletes the temp file.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 磁盘缓存的基础实现：每个地址对应缓存目录中的一个文件，缓存目录不可用时使用备用目录
 */
public abstract class BaseFileStore implements FileCache {
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    public static final int DEFAULT_COMPRESS_QUALITY = 100;
    private static final String TEMP_IMAGE_POSTFIX = ".tmp";

    protected final File cacheDir;
    protected final File reserveCacheDir;
    protected final StringGenerator fileNameGenerator;

    public BaseFileStore(File cacheDir) {
        this(cacheDir, null);
    }

    public BaseFileStore(File cacheDir, File reserveCacheDir) {
        this(cacheDir, reserveCacheDir, ImageLoaderFactory.createDefaultDecoder());
    }

    public BaseFileStore(File cacheDir, File reserveCacheDir, StringGenerator fileNameGenerator) {
        this.cacheDir = cacheDir;
        this.reserveCacheDir = reserveCacheDir;
        this.fileNameGenerator = fileNameGenerator;
    }

    @Override
    public File getDirectory() {
        return cacheDir;
    }

    @Override
    public File get(String imageUri) {
        return getFile(imageUri);
    }

    @Override
    public boolean writeToFile(String imageUri, InputStream imageStream, StreamUtils.ProgressListener listener) throws IOException {
        File imageFile = getFile(imageUri);
        File tmpFile = new File(imageFile.getAbsolutePath() + TEMP_IMAGE_POSTFIX);
        boolean loaded = false;
        try {
            OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), StreamUtils.BUFFER_SIZE);
            try {
                loaded = StreamUtils.copyStream(imageStream, os, listener, StreamUtils.BUFFER_SIZE);
            } finally {
                StreamUtils.closeQuietly(os);
            }
        } finally {
            // A failed rename counts as a failed write, so the temp file is removed and false is
            // returned.
            if (loaded && !tmpFile.renameTo(imageFile)) {
                loaded = false;
            }
            if (!loaded) {
                tmpFile.delete();
            }
        }
        return loaded;
    }

    @Override
    public boolean save(String imageUri, Bitmap bitmap) throws IOException {
        File imageFile = getFile(imageUri);
        File tmpFile = new File(imageFile.getAbsolutePath() + TEMP_IMAGE_POSTFIX);
        // The stream is opened before the try, so a failure to create the temp file throws without
        // any cleanup.
        OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), StreamUtils.BUFFER_SIZE);
        boolean savedSuccessfully = false;
        try {
            // PNG is lossless and ignores the quality value; 100 only matters for lossy formats.
            savedSuccessfully = bitmap.compress(DEFAULT_COMPRESS_FORMAT, DEFAULT_COMPRESS_QUALITY, os);
        } finally {
            StreamUtils.closeQuietly(os);
            if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
                savedSuccessfully = false;
            }
            if (!savedSuccessfully) {
                tmpFile.delete();
            }
        }
        return savedSuccessfully;
    }

    @Override
    public boolean remove(String imageUri) {
        // Resolves through getFile, so it deletes from whichever directory getFile picks at that
        // moment.
        return getFile(imageUri).delete();
    }

    @Override
    public void close() {
    }

    @Override
    public void clear() {
        // Only cacheDir is cleared, not the reserve directory. listFiles returns null when the
        // directory is missing, and deleting a non-empty subdirectory fails without notice.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /**
     * 地址对应的缓存文件；缓存目录无法创建时落到备用目录
     */
    protected File getFile(String imageUri) {
        String fileName = fileNameGenerator.generate(imageUri);
        File dir = cacheDir;
        // The directory is checked on every call. Example: if cacheDir is missing and cannot be
        // created but the reserve exists, the file goes to the reserve. If neither works, cacheDir
        // is still returned and the write fails there.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            if (reserveCacheDir != null && (reserveCacheDir.exists() || reserveCacheDir.mkdirs())) {
                dir = reserveCacheDir;
            }
        }
        return new File(dir, fileName);
    }
}
