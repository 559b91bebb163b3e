/*
 * Contract for a registry tracking state, pending integer ids, per-id readiness and callbacks.
 */
package unnamed;

import java.util.List;

public interface TaskRegistry {
    int getState();
    void setPendingIds(List<Integer> ids);
    boolean isReady(int id);
    void clear();
    boolean offer(DownloadCallback2 callback2);
    boolean remove(DownloadCallback2 callback2);
}
