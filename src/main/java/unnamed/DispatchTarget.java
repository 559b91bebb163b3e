/*
 * One subscription, pairing a subscriber object with one of its handler methods. Two targets are
 * equal only when they hold the very same subscriber instance and equal methods.
 */
package unnamed;

/**
 * 事件订阅：订阅者对象与它的一个订阅方法。注销后 {@link #active} 为 false，不再派发。
 */
public final class DispatchTarget {

    public final Object subscriber;
    public final EventSubscriberMethod subscriberMethod;
    /**
     * volatile so a dispatching thread sees an unregistration made on another thread.
     */
    public volatile boolean active;

    public DispatchTarget(Object subscriber, EventSubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        this.active = true;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof DispatchTarget) {
            DispatchTarget otherTarget = (DispatchTarget) other;
            // The subscriber is compared by identity, not equals().
            return subscriber == otherTarget.subscriber
                    && subscriberMethod.equals(otherTarget.subscriberMethod);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, because equal targets share the same subscriber instance.
        return subscriber.hashCode() + subscriberMethod.method.hashCode();
    }
}
