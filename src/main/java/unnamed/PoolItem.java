/*
 * Entries are keyed by getId; the other methods let the pool change an entry's status and free it.
 */
package unnamed;

/**
 * 按 id 放入 {@link KeyedItemPool} 的条目。
 */
public interface PoolItem {

    int getId();

    void setState(int state);

    void setErrorInfo(int code, int extra);

    void setBusy(boolean busy);

    void release();
}
