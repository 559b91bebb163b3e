/*
 * Keeps one boolean switch in a preference store built from the app context, and reading it gives
 * true when nothing has been stored.
 */
package unnamed;

public class FeatureFlags {
    private final PreferenceStore store = new PreferenceStore(SdkMain.getAppContext(), StringDecoder.decode(new byte[]{}, new byte[] {}));

    public void setEnabled(boolean enabled) {
        store.putBoolean(StringDecoder.decode(new byte[]{}, new byte[] {}), enabled);
    }

    public boolean isEnabled() {
        return store.getBoolean(StringDecoder.decode(new byte[]{}, new byte[] {}),  true);
    }
}
