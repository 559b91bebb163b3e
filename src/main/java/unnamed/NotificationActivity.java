/*
 * Immutable event whose only state is the cached flag, fixed at construction.
 */
package unnamed;

/**
 * 激励结果相关的总线事件（结果是否已缓存），主界面按事件类型订阅（见 {@link AppEventSubscriberIndex}）
 */
public class NotificationActivity {

    private final boolean cached;

    public NotificationActivity(boolean cached) {
        this.cached = cached;
    }
}
