/*
 * Immutable bus message carrying one int event code, fixed at construction.
 */
package unnamed;

/**
 * 只带一个事件码的总线消息
 */
public class EventMessage2 {
    private final int eventType;

    public EventMessage2(int eventType) {
        this.eventType = eventType;
    }
}
