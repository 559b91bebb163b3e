/*
 * Recycles node objects that hold a payload, a DispatchTarget and a next link, using a static list
 * guarded by its own lock: obtain reuses a pooled entry or allocates a new one, and recycle clears
 * an entry and returns it to the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PooledEntry {

    public Object payload;
    public PooledEntry next;
    public DispatchTarget target;

    private PooledEntry(Object payload, DispatchTarget target) {
        this.payload = payload;
        this.target = target;
    }

    private static final List<PooledEntry> pool = new ArrayList<>();

    public static PooledEntry obtain(DispatchTarget target, Object payload) {
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                // Takes from the end so removal shifts nothing; next is reset so a reused entry is
                // not linked into an old chain.
                PooledEntry entry = pool.remove(size - 1);
                entry.payload = payload;
                entry.target = target;
                entry.next = null;
                return entry;
            }
        }
        return new PooledEntry(payload, target);
    }

    public static void recycle(PooledEntry entry) {
        // Cleared before pooling so a pooled entry keeps neither payload nor target reachable;
        // callers must not use an entry after recycling it.
        entry.payload = null;
        entry.target = null;
        entry.next = null;
        synchronized (pool) {
            // Caps the pool at 10000; entries beyond that are left for garbage collection.
            if (pool.size() < 10000) {
                pool.add(entry);
            }
        }
    }
}
