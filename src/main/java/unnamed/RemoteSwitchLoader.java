/*
 * Answers a switch query from a cached flag. When the flag is unset or false, the query's default
 * value is returned; when it is true, true is returned. ensureInitialized fills the flag from
 * shared preferences when SettingsStore reports tracking enabled. Otherwise it blocks the calling
 * thread while waiting for the flag to be set elsewhere.
 */
package unnamed;

public class RemoteSwitchLoader implements SwitchLoader {
    /**
     * Tri-state flag where null means not yet read; it is public and static, so any code that sets
     * it also ends the wait loop in ensureInitialized.
     */
    public static Boolean cachedEnabled = null;

    @Override
    public void loadConfig(SwitchQuery param, SwitchLoader.Callback callback) {
        ensureInitialized();

        if (cachedEnabled == null || !cachedEnabled) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + param.defaultValue;
            callback.onResult(param.defaultValue);
            return;
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        callback.onResult(true);
    }

    public void ensureInitialized() {
        SettingsStore store = SettingsStore.getInstance();
        if (!store.isTrackingEnabled()) {
            // 未就绪时轮询等待取值，最多 20 次，每次 50ms
            int attempts = 0;
            // At most 20 waits of 50 ms, about one second in all; the loop ends early once
            // cachedEnabled becomes non-null, and a null still left at the end makes loadConfig
            // return the default.
            while (cachedEnabled == null && attempts < 20) {

                try {
                    try {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + attempts;
                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } catch (Throwable e) {
                    throw e;
                }
                attempts++;
            }
        } else {
            // The preference is read once; later calls reuse the cached value even if the stored
            // preference changes.
            if (cachedEnabled == null) {
                cachedEnabled = SharedPrefs.openPrimary(AppContextHolder2.getContext())
                        .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedEnabled;
        }
    }
}
