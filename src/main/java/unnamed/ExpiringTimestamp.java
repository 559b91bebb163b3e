/*
 * Keeps one timestamp both in a preference store and in memory. Saving writes to both, and reading
 * returns the memory copy unless it is more than 30000 ms behind the clock.
 */
package unnamed;

public class ExpiringTimestamp {
    private final PreferenceStore store;
    private long lastUpdated;
    private static final int CACHE_DURATION_MS = 30000;

    public ExpiringTimestamp() {
        this.store = new PreferenceStore(SdkMain.getAppContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.lastUpdated = 0L;
    }

    public void saveTimestamp(long timestamp) {
        this.store.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
        this.lastUpdated = timestamp;
    }

    public long getTimestamp() {
        // Age is measured from the stored value itself, so at start (0), or for an old timestamp,
        // every read goes to the store.
        if(System.currentTimeMillis() - this.lastUpdated > 30000L) {
            this.lastUpdated = this.store.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return this.lastUpdated;
    }

    public long getExpiryMillis() {
        return 30000L;
    }
}
