/*
 * Callback contract for reporting a status change as one of three int codes defined here.
 */
package unnamed;

public interface StateListener {
    int STATUS_READY = 0x01;
    int STATUS_LOADING = 0x02;
    int STATUS_FAILED = 0x03;

    /**
     * 状态变化回调
     * @param state 新状态（STATUS_READY/STATUS_LOADING/STATUS_FAILED）
     */
    void onStatusChanged(int state);
}
