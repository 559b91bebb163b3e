/*
 * Singly linked queue of PooledEntry nodes chained through next. Every method locks the queue
 * itself, and enqueue wakes any thread blocked in poll. Invariant: head and tail are both null
 * (empty) or both set.
 */
package unnamed;

/**
 * 待分发事件的先进先出队列（链表，线程安全）
 */
public final class SyncQueue {
    private PooledEntry head;
    private PooledEntry tail;

    public synchronized void enqueue(PooledEntry entry) {
        if (entry == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        // An empty queue has both ends null, so a head with no tail breaks the invariant and is
        // reported as an error instead of being silently repaired.
        if (tail != null) {
            tail.next = entry;
            tail = entry;
        } else if (head == null) {
            head = tail = entry;
        } else {
            throw new IllegalStateException("Head present, but no tail");
        }
        // Wakes threads waiting in poll so they can take the new entry.
        notifyAll();
    }

    public synchronized PooledEntry dequeue() {
        PooledEntry entry = head;
        if (head != null) {
            head = head.next;
            // Clearing tail when the last entry leaves keeps the invariant; otherwise the next
            // enqueue would link onto the removed node.
            if (head == null) {
                tail = null;
            }
        }
        return entry;
    }

    /**
     * 队列为空时最多等待 maxMillisToWait 毫秒
     */
    public synchronized PooledEntry poll(int maxMillisToWait) throws InterruptedException {
        if (head == null) {
            // Waits once and does not loop, so a timeout or early wakeup can return null. A value
            // of 0 waits until notified.
            wait(maxMillisToWait);
        }
        return dequeue();
    }
}
