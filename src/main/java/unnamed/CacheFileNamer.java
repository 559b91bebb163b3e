/*
 * Builds file locations for an update under the app's cache storage, using the external cache
 * directory and falling back to the internal one when the external one is null. Both overridden
 * methods compute the same path: a subdirectory under the cache dir whose name is a fixed prefix
 * plus the update's version name. Before returning, each passes the cache directory path to
 * ResponseDecryptor.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class CacheFileNamer extends BaseFileNamer {

    private File getCacheDir() {

        Context context = ActivityTracker2.getInstance().getAppContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File result = new File(dir,StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;

    }

    @Override
    public File getFile(UpdateInfo info) {
        File cacheDir = getCacheDir();
        ResponseDecryptor.setDirectory(getCacheDir().getAbsolutePath());
        // Only the cache subdirectory is created here; the returned version-named file itself is
        // not created.
        cacheDir.mkdirs();
        File folder = new File(cacheDir,StringDecoder.decode(new byte[]{}, new byte[]{})+info.getVersionName());
        return folder;
    }

    @Override
    public File getTempFile(UpdateInfo info) {
        File cacheDir = getCacheDir();
        ResponseDecryptor.setDirectory(getCacheDir().getAbsolutePath());
        cacheDir.mkdirs();
        File folder = new File(cacheDir,StringDecoder.decode(new byte[]{}, new byte[]{})+info.getVersionName());
        return folder;
    }
}
