/*
 * Stores one boolean flag in a secondary preferences store opened from the application context.
 * The single shared instance comes from a holder class. saveFlag writes the flag and returns the
 * result of commit2, and getFlag reads it back with false as the default when nothing has been
 * stored.
 */
package unnamed;

/**
 * 默认实现：在偏好存储中保存标志
 */
public class DefaultSettingsStore implements FlagStore {

    public static DefaultSettingsStore getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public boolean saveFlag(boolean flag) {
        SharedPrefs prefs = SharedPrefs
                .openSecondary(AppContextHolder2.getContext());
        // The key must match the one decoded in getFlag, or a saved flag would never be read back.
        prefs.putBoolean(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), flag);
        return prefs.commit2();
    }

    @Override
    public boolean getFlag() {
        SharedPrefs prefs = SharedPrefs
                .openSecondary(AppContextHolder2.getContext());
        return prefs.getBoolean(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), false);
    }

    public static class InstanceHolder {

        /**
         * The instance is built when InstanceHolder is first loaded, so JVM class initialization
         * yields one instance without explicit locking.
         */
        private static final DefaultSettingsStore INSTANCE = new DefaultSettingsStore();

        private InstanceHolder() {}

        public static DefaultSettingsStore getInstance() {
            return INSTANCE;
        }

    }

}
