/*
 * Immutable pairing of a cache key with its stored payload; both fields are final.
 */
package unnamed;

public final class KeyedValue {
    
    public final EntryKey cacheKey;
    public final Object payload;
    
    public KeyedValue(EntryKey cacheKey, Object payload) {
        this.cacheKey = cacheKey;
        this.payload = payload;
    }
    
}
