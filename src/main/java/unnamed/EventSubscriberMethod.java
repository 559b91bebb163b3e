/*
 * Holds one subscriber method with its event type, thread mode, priority and sticky flag, and
 * defines equality by a lazily built text key of declaring class, method name and event type, so
 * thread mode, priority and sticky are ignored when comparing.
 */
package unnamed;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public class EventSubscriberMethod {
    /**
     * Used for efficient comparison
     */
    public String description;
    public final Method method;
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    public final int priority;
    public final boolean sticky;

    public EventSubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * Builds the key only while it is still null, under the instance lock; for method onEvent in
     * class a.Foo taking a.Bar the key is a.Foo#onEvent(a.Bar.
     */
    private synchronized void buildDescription() {
        if (description == null) {
            description = new StringBuilder(64).append(method.getDeclaringClass().getName()).append('#').append(method.getName()).append('(').append(eventType.getName()).toString();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof EventSubscriberMethod) {
            // Both sides need their key built first, since either may still be null.
            buildDescription();
            EventSubscriberMethod otherSubscriberMethod = (EventSubscriberMethod) other;
            otherSubscriberMethod.buildDescription();
            return description.equals(otherSubscriberMethod.description);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return method.hashCode();
    }
}
