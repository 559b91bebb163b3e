/*
 * Non-instantiable holder for the nested marker interfaces State and Reason.
 */
package unnamed;

/**
 * 下载状态变化：新状态与变化原因
 */
public final class Event {

    private Event() {
    }

    public interface State {
    }

    public interface Reason {
    }
}
