/*
 * Keyed entry with a priority, a tag and an absolute expiry time in epoch milliseconds.
 */
package unnamed;

public class TimedEntry {
    public int priority;
    public String key;
    public long expiresAt;
    public String tag;

    public TimedEntry(String key) {
        this.key = key;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTag(String sourceId) {
        this.tag = sourceId;
    }

    /**
     * Valid only while expiresAt is strictly later than now; the default of 0 and invalidate()
     * both make the entry invalid.
     */
    public boolean isValid() {
        return expiresAt > System.currentTimeMillis();
    }

    public void setExpiresAt(long expiredAt) {
        this.expiresAt = expiredAt;
    }

    public void invalidate() {
        expiresAt = 0;
    }
}
