/*
 * Wraps a SharedPreferences file together with one Editor held for the wrapper's lifetime: the put
 * methods only stage values on that editor, and nothing is written until commit, commit2 or apply
 * is called on the same wrapper. Reads go straight to the preferences and fall back to the given
 * default when no preferences are held. Static factories open differently named private files,
 * getInstance keeps one shared wrapper, and clearAllStorage wipes several files plus MMKV and web
 * storage.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebStorage;

import java.util.Map;
import java.util.Set;

public final class SharedPrefs {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private static volatile SharedPrefs instance;

    /**
     * Wraps the commit in a Runnable passed to MainThreadPoster.post, so apply returns without the
     * commit's success result.
     */
    private static void commitInBackground(final SharedPreferences.Editor editor) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                editor.commit();
            }
        });
    }

    private SharedPrefs() {
    }

    /**
     * Returns null when context is null or opening throws, so every caller must handle a null
     * wrapper.
     */
    public static SharedPrefs open(Context context, String name, int mode) {
        if (context != null) {
            try {
                SharedPrefs lzPrefs = new SharedPrefs();
                lzPrefs.prefs = context.getSharedPreferences(name, mode);
                lzPrefs.editor = lzPrefs.prefs.edit();
                return lzPrefs;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static SharedPrefs getInstance(Context context) {
        // Double-checked locking on a volatile field; if the first attempt yields null, for
        // example from a null context, instance stays null and the next call tries again.
        if (instance == null) {
            synchronized (SharedPrefs.class) {
                if (instance == null) {
                    instance = open(context, StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds a fresh wrapper with its own editor, so values put through one returned
     * wrapper are not written by committing another.
     */
    public static SharedPrefs openPrimary(Context context) {
        return open(context, StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    public static SharedPrefs openSecondary(Context context) {
        return open(context, StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    public static SharedPrefs openTertiary(Context context) {
        return open(context, StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    public static SharedPrefs openQuaternary(Context context) {
        return open(context, StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public boolean commit2() {
        // Returns false when there is no editor instead of throwing; otherwise passes on
        // Editor.commit's result.
        return editor != null ? editor.commit() : false;
    }

    public boolean commit() {
        return commit2();
    }

    /**
     * Clears the whole file and commits at once; by SharedPreferences rules the clear runs before
     * other edits in the same commit, so values already staged on this editor are still written.
     */
    public void clear2() {
        if (editor != null) {
            editor.clear().commit();
        } else if (prefs != null) {
            editor = prefs.edit();
            editor.clear().commit();
        }
    }

    @SuppressLint("CommitPrefEdits")
    public void ensureEditor() {
        // Only creates an editor when none exists, so values staged on an existing editor are
        // kept.
        if (editor == null && prefs != null) {
            editor = prefs.edit();
        }
    }

    public void putString(String key, String value) {
        if (editor != null) {
            editor.putString(key, value);
        }
    }

    public String getString(String key, String defaultValue) {
        if (prefs != null) {
            return prefs.getString(key, defaultValue);
        }

        return defaultValue;
    }

    public boolean contains(String key) {
        // A null key or missing preferences report false rather than throwing.
        if(prefs == null || key == null) return false;
        else return prefs.contains(key);
    }

    public void remove2(String key) {
        // Uses a separate editor and commits immediately, so it neither waits for nor writes
        // values staged on the held editor.
        prefs.edit().remove(key).commit();
    }

    @TargetApi(11)
    public void putStringSet(String key, Set<String> values) {
        if (editor != null) {
            editor.putStringSet(key, values);
        }
    }

    @TargetApi(11)
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        if (prefs != null) {
            return prefs.getStringSet(key, defaultValue);
        }
        return defaultValue;
    }

    public void putLong(String key, long value) {
        if (editor != null) {
            editor.putLong(key, value);
        }

    }

    public long getLong(String key, long defaultValue) {
        if (prefs != null) {
            return prefs.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public void putInt(String key, int value) {
        if (editor != null) {
            editor.putInt(key, value);
        }
    }

    public int getInt(String key, int defaultValue) {
        if (prefs != null) {
            return prefs.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public void putFloat(String key, float value) {
        if (editor != null) {
            editor.putFloat(key, value);
        }
    }

    public float getFloat(String key, float defaultValue) {
        if (prefs != null) {
            return prefs.getFloat(key, defaultValue);
        }
        return defaultValue;
    }

    public void putBoolean(String key, boolean value) {
        if (editor != null) {
            editor.putBoolean(key, value);
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (prefs != null) {
            return prefs.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    /**
     * Does nothing when no editor is held; otherwise the staged values are committed through
     * commitInBackground.
     */
    public void apply() {
        if (editor != null) {
            commitInBackground(editor);
        }
    }

    public static void clearAll() {
        openQuaternary(AppContext.getContext());
        openPrimary(AppContext.getContext());
        openSecondary(AppContext.getContext());
    }

    /**
     * The context must be non-null, since open would return null and clear2 is called on the
     * result directly; clears the primary, secondary and quaternary files, then MMKV data and all
     * WebStorage data.
     */
    public static void clearAllStorage(Context context) {
        openPrimary(context).clear2();
        openSecondary(context).clear2();
        openQuaternary(context).clear2();
        MmkvManager.getInstance().clearAll();
        clearWebStorage();
    }

    private static void clearWebStorage() {
        WebStorage.getInstance().deleteAllData();
    }
}
