/*
 * Sets up the shared image loader with two pieces. The first is a disk cache under the app data
 * directory whose file names keep the URL's last path segment when that segment carries a suffix.
 * The second is a downloader that turns fetch failures into a null stream instead of an exception.
 * DEFAULT_OPTIONS is one shared options object with memory and disk caching on. After init, a
 * no-media marker file is created in the same directory.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderConfigurator {

    private static final ImageOptions DEFAULT_OPTIONS = new ImageOptions.Builder()
            .setMemoryCacheEnabled(true)
            .setDiskCacheEnabled(true)
            .build();

    public static ImageOptions getDefaultOptions() {
        return DEFAULT_OPTIONS;
    }

    public static void initImageLoader(Context context) {
        ImageLoader2.getInstance().init(new LoaderConfiguration.Builder(context)
                .setDiskCache(new DiskCache(new File(((AppPaths.StorageDirs) null).dataDir), null, new HashCodeFileNameGenerator() {
                    @Override
                    public String generate(String imageUrl) {
                        // A null or empty URL falls through to one fixed decoded name, so every
                        // such URL maps to the same file.
                        if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                            String uriPath = Uri.parse(imageUrl).getLastPathSegment();
                            if (uriPath != null) {
                                String ext = FileUtils3.getFileSuffix(uriPath);
                                // The segment is appended only when the suffix helper returns
                                // something other than the whole segment. Otherwise the hash gets
                                // a fixed decoded ending.
                                if (ext != null && !ext.equals(uriPath)) {
                                    return super.generate(imageUrl) + StringDecoder.decode(new byte[]{}, new byte[]{}) + uriPath;
                                }
                            }
                            return super.generate(imageUrl) + StringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                }))
                .setDownloader(new BaseImageDownloader(context) {
                    @Override
                    public InputStream getStream(String imageUri, Object extra) throws IOException {
                        // Because the IOException is swallowed, callers receive null for a failed
                        // fetch and must check for it instead of catching an exception.
                        try {
                            return super.getStream(imageUri, extra);
                        } catch (IOException e) {
                            return null;
                        }
                    }
                })
                .build());
        FileUtils3.createNoMediaFile(((AppPaths.StorageDirs) null).dataDir);
    }
    
    private static boolean hasRequiredPermissions() {
        // True only when both decoded permissions are granted; either denial gives false.
        return ContextCompat.checkSelfPermission(AppContextHolder.getAppContext(),
                StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(AppContextHolder.getAppContext(),
                StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED;
    }
    
}
