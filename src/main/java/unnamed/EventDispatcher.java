/*
 * Static forwarder: both methods return the same lazily created default EventBus, so either name
 * reaches one shared instance.
 */
package unnamed;

/**
 * 事件总线入口，即 {@link EventBus#getDefault()}。
 */
public final class EventDispatcher {

    private EventDispatcher() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
