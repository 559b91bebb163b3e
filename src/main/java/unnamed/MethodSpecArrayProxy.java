/*
 * An index entry that describes one subscriber class as method name and event type pairs. Each
 * call to getDeclaredMembers looks the methods up by reflection and wraps each with its thread
 * mode, priority and sticky flag. No superclass info is given; isFinal tells the bus whether to
 * search superclasses itself.
 */
package unnamed;

import org.greenrobot.eventbus.EventBusException;

import java.lang.reflect.Method;

/**
 * 索引中一个订阅者类的信息：按方法名找出订阅方法
 */
public class MethodSpecArrayProxy implements SubscriberInfo {
    private final Class<?> subscriberClass;
    private final boolean shouldCheckSuperclass;
    private final SubscriberMethodInfo[] methodInfos;

    public MethodSpecArrayProxy(Class<?> subscriberClass, boolean shouldCheckSuperclass, SubscriberMethodInfo[] methodInfos) {
        this.subscriberClass = subscriberClass;
        this.shouldCheckSuperclass = shouldCheckSuperclass;
        this.methodInfos = methodInfos;
    }

    @Override
    public Class<?> getRawClass() {
        return subscriberClass;
    }

    @Override
    public SubscriberInfo getSuperType() {
        return null;
    }

    @Override
    public synchronized EventSubscriberMethod[] getDeclaredMembers() {
        // A new array is built on every call, in the same order as methodInfos.
        EventSubscriberMethod[] methods = new EventSubscriberMethod[methodInfos.length];
        for (int i = 0; i < methodInfos.length; i++) {
            SubscriberMethodInfo info = methodInfos[i];
            Method method;
            try {
                // getDeclaredMethod finds only a method declared on this exact class with one
                // parameter of exactly the event type; an inherited method is not found.
                method = subscriberClass.getDeclaredMethod(info.methodName, info.eventType);
            } catch (NoSuchMethodException e) {
                // A single missing method fails the whole lookup instead of being skipped.
                throw new EventBusException("Could not find subscriber method in " + subscriberClass
                        + ". Maybe a missing ProGuard rule?", e);
            }
            methods[i] = new EventSubscriberMethod(method, info.eventType, info.threadMode, info.priority, info.sticky);
        }
        return methods;
    }

    /**
     * 为 true 时不再查父类的订阅方法
     */
    @Override
    public boolean isFinal() {
        return !shouldCheckSuperclass;
    }
}
