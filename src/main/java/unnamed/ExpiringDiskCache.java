/*
 * Disk cache for images whose entries expire a fixed time after their last write. The write
 * methods stamp the file's modification time and remember it in a synchronized map. get compares
 * that time with the age limit and deletes files that are too old.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ExpiringDiskCache extends BaseFileStore {

	private final long maxAgeMillis;
	private final Map<File, Long> timestampCache = Collections.synchronizedMap(new HashMap<>());
	
	public ExpiringDiskCache(File cacheDir, long expireSeconds) {
		this(cacheDir, null, ImageLoaderFactory.createDefaultDecoder(), expireSeconds);
	}
	
	public ExpiringDiskCache(File cacheDir, File reserveCacheDir, long expireSeconds) {
		this(cacheDir, reserveCacheDir, ImageLoaderFactory.createDefaultDecoder(), expireSeconds);
	}
	
	public ExpiringDiskCache(File cacheDir, File reserveCacheDir, StringGenerator keyGenerator, long expireSeconds) {
		super(cacheDir, reserveCacheDir, keyGenerator);
		// Stored in milliseconds to match System.currentTimeMillis; for example, 3600 seconds
		// gives 3,600,000.
		this.maxAgeMillis = expireSeconds * 1000;
	}

	private void touchFile(String uri) {
		File file = getFile(uri);
		long currentTime = System.currentTimeMillis();
		file.setLastModified(currentTime);
		timestampCache.put(file, currentTime);
	}
	
	@Override
	public boolean writeToFile(String uri, InputStream imageStream, StreamUtils.ProgressListener listener) throws IOException {
		boolean saved = super.writeToFile(uri, imageStream, listener);
		touchFile(uri);
		return saved;
	}

	@Override
	public void clear() {
		super.clear();
		timestampCache.clear();
	}

	@Override
	public File get(String uri) {
		File file = super.get(uri);
		if (file != null && file.exists()) {
			// The in-memory time is preferred. On a miss, the file's modification time is read,
			// and it is remembered only if the file is still fresh.
			Long cachedTime = timestampCache.get(file);
			boolean hasCachedTime = cachedTime != null;
			if (!hasCachedTime) {
				cachedTime = file.lastModified();
			}
			
			// The test is strictly greater. With a 60000 ms limit, a file written at t=0 survives
			// a read at 60000 and is deleted at a read at 60001.
			if (System.currentTimeMillis() - cachedTime > maxAgeMillis) {
				file.delete();
				timestampCache.remove(file);
			} else if (!hasCachedTime) {
                timestampCache.put(file, cachedTime);
			}
		}
		return file;
	}

	@Override
	public boolean remove(String uri) {
		// The map entry is cleared first, keyed by the same file path the write methods stamped.
		timestampCache.remove(getFile(uri));
		return super.remove(uri);
	}

	@Override
	public boolean save(String uri, Bitmap bitmap) throws IOException {
		boolean saved = super.save(uri, bitmap);
		touchFile(uri);
		return saved;
	}
}
