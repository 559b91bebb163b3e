/*
 * Opens app assets by URL, either directly or only among asset paths gathered by a background
 * scan. Callers call init with a Context, may set a base directory and turn caching on, then call
 * preload. preload starts a thread that walks the asset tree under the base directory
 * breadth-first and records each leaf path relative to that directory. open2 turns a URL into a
 * relative path and either opens it directly or opens the first recorded path that the URL path
 * ends with. release stops the walk and forgets the recorded paths.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArraySet;

public class AssetPreloader {

    private static volatile AssetPreloader instance;
    private Context context;
    private CopyOnWriteArraySet<String> paths;
    private boolean stopped = false;
    private boolean cacheEnabled = false;
    private String baseDir = "";

    public static String getBaseDir(AssetPreloader assetPreloader) {
        return assetPreloader.baseDir;
    }

    /**
     * Double-checked lazy singleton; the volatile field makes other threads see a fully built
     * instance.
     */
    public static AssetPreloader getInstance() {
        if (instance == null) {
            synchronized (AssetPreloader.class) {
                if (instance == null) {
                    instance = new AssetPreloader();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the URL's path and drops its first character when it starts with the decoded prefix,
     * unless that character is the whole path; a malformed URL yields an empty string, which open2
     * treats as not found.
     */
    private String toRelativePath(String assetUrl) {
        String path = "";
        try {
            URL url = new URL(assetUrl);
            path = url.getPath();
            if (path.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (path.length() == 1) {
                    return path;
                }
                path = path.substring(1);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * With baseDir "web", a scanned "web/img/a.png" is stored as "img/a.png"; the cut is made at
     * the first place the prefix occurs.
     */
    private void addPath(String path) {
        String prefix = baseDir + File.separator;
        if (!TextUtils.isEmpty(baseDir)) {
            int pos = path.indexOf(prefix);
            if (pos >= 0) {
                path = path.substring(pos + prefix.length());
            }
        }
        paths.add(path);
    }

    // Breadth-first walk of the asset tree, collecting leaf entries until stopped
    private AssetPreloader scanAssets(String path) {

        // An entry whose listing is empty counts as a leaf file. The top level is read fully
        // before stopped is checked, and an IOException ends the walk but keeps the paths already
        // found.
        try {
            LinkedList<String> dirs = new LinkedList<>();
            String[] resources = context.getAssets().list(path);
            for (String name : resources) {
                name = path + File.separator + name;
                String[] children = context.getAssets().list(name);
                if (children.length == 0) {
                    addPath(name);
                } else {
                    dirs.add(name);
                }
            }
            while (!dirs.isEmpty() && !stopped) {
                String dirName = dirs.removeFirst();
                String[] names = context.getAssets().list(dirName);
                if (names.length == 0) {
                    addPath(dirName);
                } else {
                    for (String name : names) {
                        String[] childPaths = context.getAssets().list(dirName + File.separator + name);
                        if (childPaths.length == 0) {
                            addPath(dirName + File.separator + name);
                        } else {
                            dirs.add(dirName + File.separator + name);
                        }
                    }
                }
            }
        } catch (IOException ignored) {
        }
        return this;
    }

    public InputStream open2(String assetUrl) {
        assetUrl = toRelativePath(assetUrl);

        if (TextUtils.isEmpty(assetUrl)) {
            return null;
        }

        // Without caching, the path is opened as given, joined under baseDir when one is set.
        if (!cacheEnabled) {
            if (TextUtils.isEmpty(baseDir))
                return openAsset(assetUrl);
            else
                return openAsset(baseDir + File.separator + assetUrl);
        }


        // Matching is by suffix in insertion order: with "img/a.png" recorded, a URL path
        // "x/img/a.png" opens baseDir/img/a.png. A file the scan has not reached yet returns null.
        if (paths != null) {
            for (String p : paths) {
                if (assetUrl.endsWith(p)) {
                    if (TextUtils.isEmpty(baseDir))
                        return openAsset(p);
                    else
                        return openAsset(baseDir + File.separator + p);
                }
            }
        }
        return null;
    }

    public AssetPreloader setBaseDir(String baseDir) {
        this.baseDir = baseDir;
        return this;
    }

    /**
     * Must run before preload, which reads the path set created here; it also clears stopped so a
     * released instance can scan again.
     */
    public AssetPreloader init(Context context) {

        this.context = context;
        this.paths = new CopyOnWriteArraySet<>();
        this.stopped = false;

        return this;
    }

    public void release() {

        // The breadth-first loop ends at its next check, and the paths recorded so far are
        // dropped.
        stopped = true;
        if (paths != null && paths.size() > 0)
            paths.clear();
    }

    public AssetPreloader setCacheEnabled(boolean enabled) {

        cacheEnabled = enabled;
        return this;
    }

    public AssetPreloader preload() {

        if (!cacheEnabled) {
            return this;
        }

        // No new walk starts once any path has been recorded.
        if (paths.size() == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    scanAssetsOf(AssetPreloader.this, AssetPreloader.getBaseDir(AssetPreloader.this));
                }
            }).start();
        }

        return this;
    }

    public static AssetPreloader scanAssetsOf(AssetPreloader preloader, String baseDir) {
        return preloader.scanAssets(baseDir);
    }

    /**
     * Returns null instead of throwing when the asset cannot be opened.
     */
    public InputStream openAsset(String path) {
        try {
            return context.getAssets().open(path);
        } catch (IOException ignore) {
            return null;
        }
    }
}
