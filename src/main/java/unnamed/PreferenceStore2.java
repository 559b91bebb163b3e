/*
 * Lazily created singleton that stores and reads one string value under a fixed key through
 * MediaStorePropertyStore.
 */
package unnamed;

public class PreferenceStore2 {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile PreferenceStore2 instance = null;

    private static final String storageKey = StringDecoder.decode(new byte[] {}, new byte[] {});

    private PreferenceStore2() {}

    public static PreferenceStore2 getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore2.class) {
                if (instance == null) {
                    instance = new PreferenceStore2();
                }
            }
        }
        return instance;
    }

    public void putValue(String value) {
        MediaStorePropertyStore.getInstance().putProperty(storageKey, value);
    }

    public String getValue() {
        // Falls back to an empty string when no value has been stored.
        return MediaStorePropertyStore.getInstance().getProperty(storageKey, "");
    }
}
