/*
 * Holds PoolItem objects in a SparseArray keyed by each item's getId, with at most one item per
 * id. Items are added with put, looked up with get or contains, removed with take, and removed and
 * released with dismiss or releaseAll. markError and setState change an entry in place and do
 * nothing for an unknown id.
 */
package unnamed;

import android.util.SparseArray;

public class KeyedItemPool<T extends PoolItem> {
    private final SparseArray<T> items;

    public KeyedItemPool() {
        this.items = new SparseArray<>();
    }

    public void put(T item) {
        // A previous item with the same id is dropped from the map without its release being
        // called.
        this.items.remove(item.getId());
        this.items.put(item.getId(), item);
    }

    public T take(int id) {
        T item = this.get(id);
        if (item != null) {
            this.items.remove(id);
            return item;
        } else {
            return null;
        }
    }

    public void markError(int id, int code, int extra) {
        PoolItem item = this.get(id);
        if (item != null) {
            // Unlike setState, this path leaves the busy flag untouched.
            item.setState(3);
            item.setErrorInfo(code, extra);
        }
    }

    public void setState(int id, int state) {
        PoolItem item = this.get(id);
        if (item != null) {
            item.setState(state);
            item.setBusy(false);
        }
    }

    public void releaseAll() {
        // Work on a copy so release callbacks can't modify the map being iterated
        SparseArray<T> snapshot = this.items.clone();
        // Clearing before releasing means get and contains already find nothing while the release
        // calls run.
        this.items.clear();

        for (int i = 0; i < snapshot.size(); ++i) {
            int key = snapshot.keyAt(i);
            snapshot.get(key).release();
        }

    }

    public boolean contains(int id) {
        return this.get(id) != null;
    }

    public void dismiss(int id) {
        PoolItem item = this.take(id);
        if (item != null) {
            item.release();
        }

    }

    public T get(int id) {
        return this.items.get(id);
    }
}
