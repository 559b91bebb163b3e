/*
 * Keeps string settings in a Properties file named settings.properties, in the app's external
 * files directory or its internal files directory when external storage is unavailable. The file
 * is read once, lazily, on the first get or set, and every set rewrites the whole file. Reads and
 * writes are synchronized on the single instance.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 保存在外部存储中的键值配置（调试用），应用重装后仍保留。
 */
public class MediaStorePropertyStore {

    private static final String FILE_NAME = "settings.properties";
    private static volatile MediaStorePropertyStore instance;

    private final Properties properties = new Properties();
    private boolean loaded;

    private MediaStorePropertyStore() {
    }

    public static MediaStorePropertyStore getInstance() {
        if (instance == null) {
            synchronized (MediaStorePropertyStore.class) {
                if (instance == null) {
                    instance = new MediaStorePropertyStore();
                }
            }
        }
        return instance;
    }

    private File getFile() {
        // With no application yet there is no file. loaded stays false, so a later call tries
        // again.
        Context context = AppContextHolder.getApplication();
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, FILE_NAME);
    }

    private void load() {
        if (loaded) {
            return;
        }
        File file = getFile();
        if (file == null) {
            return;
        }
        // Set before reading, so a failed read is not retried. The store then starts empty, and
        // the next set overwrites the file with only the in-memory entries.
        loaded = true;
        if (file.exists()) {
            try (InputStream input = new FileInputStream(file)) {
                properties.load(input);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized String getProperty(String key, String defaultValue) {
        load();
        return properties.getProperty(key, defaultValue);
    }

    public synchronized void setProperty(String key, String value) {
        load();
        if (value == null) {
            // Properties does not accept a null value, so null is taken to mean remove the key.
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
        // Without a file the change is kept in memory only.
        File file = getFile();
        if (file == null) {
            return;
        }
        try (OutputStream output = new FileOutputStream(file)) {
            properties.store(output, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same as setProperty, including its lock.
     */
    public void putProperty(String key, String value) {
        setProperty(key, value);
    }
}
