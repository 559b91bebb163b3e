/*
 * Routes posted events to annotated subscriber methods. register finds a subscriber's @Subscribe
 * methods, from an index or by reflection, stores them by event type in priority order, and
 * replays matching sticky events. post expands the event class into all its types when inheritance
 * is on. It then hands each subscription to postToSubscription, which either invokes at once or
 * queues on the main, background or async poster. Queued work returns through dispatch on the
 * target thread. The maps are guarded by this instance's lock, while the per-type lists are
 * copy-on-write so posting iterates them unlocked.
 */
package unnamed;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;

/**
 * 应用内事件总线：订阅者注册后，按事件类型把 post 的事件分发到订阅方法所要求的线程
 */
public class EventBus {

    public static final String TAG = "EventBus";

    /**
     * Read without a lock in getDefault, so it is volatile to make a fully built instance visible
     * to other threads.
     */
    static volatile EventBus defaultInstance;

    private static final EventDispatchBuilder DEFAULT_BUILDER = new EventDispatchBuilder();
    /**
     * Shared by all bus instances and keyed by subscriber class. It is a concurrent map because
     * register fills it outside the bus lock.
     */
    private static final Map<Class<?>, List<EventSubscriberMethod>> METHOD_CACHE = new ConcurrentHashMap<>();
    /**
     * A plain HashMap, so every access goes through a synchronized block on the map itself in
     * eventTypesOf.
     */
    private static final Map<Class<?>, List<Class<?>>> EVENT_TYPES_CACHE = new HashMap<>();

    /**
     * Per event type, subscriptions in descending priority. The lists are copy-on-write so post
     * can iterate a snapshot while register or unregister change them.
     */
    private final Map<Class<?>, CopyOnWriteArrayList<DispatchTarget>> subscriptionsByEventType = new HashMap<>();
    /**
     * Reverse index that unregister uses to find which type lists to clean without scanning every
     * type.
     */
    private final Map<Object, List<Class<?>>> typesBySubscriber = new HashMap<>();
    /**
     * Last event of each exact class posted through postSticky. A newer event of the same class
     * replaces the older one.
     */
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    private final TaskDispatcher mainThreadSupport;
    private final EventListener2 mainThreadPoster;
    private final AsyncEventQueue backgroundPoster;
    private final EventPoster2 asyncPoster;
    private final ExecutorService executorService;
    private final List<SubscriberIndex> subscriberIndexes;
    private final List<Class<?>> skippedClasses;
    private final boolean eventInheritance;
    private final boolean throwSubscriberException;
    private final boolean logSubscriberExceptions;
    private final boolean logNoSubscriberMessages;
    private final Logger4 logger;

    public static EventBus getDefault() {
        // Double-checked locking: the local copy avoids a second volatile read on the fast path.
        // The second check inside the lock stops two threads from both creating an instance.
        EventBus instance = defaultInstance;
        if (instance == null) {
            synchronized (EventBus.class) {
                instance = defaultInstance;
                if (instance == null) {
                    instance = defaultInstance = new EventBus();
                }
            }
        }
        return instance;
    }

    public EventBus() {
        this(DEFAULT_BUILDER);
    }

    public EventBus(EventDispatchBuilder builder) {
        logger = builder.getLogger();
        mainThreadSupport = builder.getMainThreadPoster();
        // Without main-thread support there is no main poster, so MAIN and MAIN_ORDERED
        // subscribers are invoked directly on the posting thread.
        mainThreadPoster = mainThreadSupport != null ? mainThreadSupport.schedule(this) : null;
        backgroundPoster = new AsyncEventQueue(this);
        asyncPoster = new EventPoster2(this);
        executorService = builder.executorService;
        subscriberIndexes = builder.subscriberIndexes;
        skippedClasses = builder.skippedClasses;
        eventInheritance = builder.eventInheritance;
        throwSubscriberException = builder.throwSubscriberException;
        logSubscriberExceptions = builder.logSubscriberExceptions;
        logNoSubscriberMessages = builder.logNoSubscriberMessages;
    }

    public void register(Object subscriber) {
        // Method lookup runs outside the bus lock because it only touches the class-level cache.
        List<EventSubscriberMethod> subscriberMethods = findSubscriberMethods(subscriber.getClass());
        synchronized (this) {
            for (EventSubscriberMethod subscriberMethod : subscriberMethods) {
                subscribe(subscriber, subscriberMethod);
            }
        }
    }

    /**
     * Called only from register, with the bus lock held. Throws if the same subscriber and method
     * are already registered for this type, so registering an object twice fails on its first
     * method.
     */
    private void subscribe(Object subscriber, EventSubscriberMethod subscriberMethod) {
        Class<?> eventType = subscriberMethod.eventType;
        DispatchTarget newSubscription = new DispatchTarget(subscriber, subscriberMethod);
        CopyOnWriteArrayList<DispatchTarget> subscriptions = subscriptionsByEventType.get(eventType);
        if (subscriptions == null) {
            subscriptions = new CopyOnWriteArrayList<>();
            subscriptionsByEventType.put(eventType, subscriptions);
        } else if (subscriptions.contains(newSubscription)) {
            throw new EventBusException("Subscriber " + subscriber.getClass() + " already registered to event "
                    + eventType);
        }
        // Inserts before the first entry with strictly lower priority, so equal priorities keep
        // registration order. Example: with existing priorities [5, 0, 0], a new 0 goes to index 3
        // and a new 3 goes to index 1.
        int size = subscriptions.size();
        for (int i = 0; i <= size; i++) {
            if (i == size || subscriberMethod.priority > subscriptions.get(i).subscriberMethod.priority) {
                subscriptions.add(i, newSubscription);
                break;
            }
        }
        List<Class<?>> subscribedEvents = typesBySubscriber.get(subscriber);
        if (subscribedEvents == null) {
            subscribedEvents = new ArrayList<>();
            typesBySubscriber.put(subscriber, subscribedEvents);
        }
        subscribedEvents.add(eventType);

        // A sticky method receives the stored events at once. With inheritance on, a method for
        // type A also receives a stored event of any subclass of A. Delivery uses the registering
        // thread's main-thread status, so a MAIN subscriber may be queued.
        if (subscriberMethod.sticky) {
            for (Map.Entry<Class<?>, Object> entry : stickyEvents.entrySet()) {
                if (eventInheritance ? eventType.isAssignableFrom(entry.getKey()) : eventType == entry.getKey()) {
                    postToSubscription(newSubscription, entry.getValue(), isMainThread());
                }
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        // The entry is removed first, so a second unregister of the same object only logs a
        // warning.
        List<Class<?>> subscribedTypes = typesBySubscriber.remove(subscriber);
        if (subscribedTypes == null) {
            logger.log(Level.WARNING, "Subscriber to unregister was not registered before: " + subscriber.getClass());
            return;
        }
        for (Class<?> eventType : subscribedTypes) {
            List<DispatchTarget> subscriptions = subscriptionsByEventType.get(eventType);
            if (subscriptions != null) {
                for (DispatchTarget subscription : subscriptions) {
                    // Compares by identity, not equals. Clearing active stops delivery of events
                    // already queued on a poster, because dispatch checks the flag. Removing while
                    // iterating works because the copy-on-write iterator walks a snapshot.
                    if (subscription.subscriber == subscriber) {
                        subscription.active = false;
                        subscriptions.remove(subscription);
                    }
                }
            }
        }
    }

    /**
     * Every subscription of every matching type gets the event. A subscriber with one method for
     * the class and another for its interface therefore gets both calls.
     */
    public void post(Object event) {
        boolean mainThread = isMainThread();
        boolean delivered = false;
        for (Class<?> eventType : eventTypesOf(event.getClass())) {
            CopyOnWriteArrayList<DispatchTarget> subscriptions;
            // The lock covers only the map read. Iterating the copy-on-write list afterwards needs
            // no lock, and subscriptions added during this delivery are not seen by this post.
            synchronized (this) {
                subscriptions = subscriptionsByEventType.get(eventType);
            }
            if (subscriptions != null) {
                for (DispatchTarget subscription : subscriptions) {
                    postToSubscription(subscription, event, mainThread);
                    delivered = true;
                }
            }
        }
        if (!delivered && logNoSubscriberMessages) {
            logger.log(Level.FINE, "No subscribers registered for event " + event.getClass());
        }
    }

    public void postSticky(Object event) {
        // Stored before posting, so a subscriber that registers during or after this post still
        // receives the event.
        stickyEvents.put(event.getClass(), event);
        post(event);
    }

    public void postMessage(EventMessage2 message) {
        post(message);
    }

    /**
     * isMainThread is the posting thread's status. POSTING always runs inline. MAIN runs inline on
     * the main thread or when there is no main poster, and otherwise queues. MAIN_ORDERED queues
     * whenever a main poster exists. BACKGROUND queues only when posted from the main thread.
     * ASYNC always goes to the async poster. Example: a BACKGROUND subscriber posted to from a
     * worker thread runs on that worker.
     */
    private void postToSubscription(DispatchTarget subscription, Object event, boolean isMainThread) {
        switch (subscription.subscriberMethod.threadMode) {
            case POSTING:
                invokeSubscriber(subscription, event);
                break;
            case MAIN:
                if (isMainThread || mainThreadPoster == null) {
                    invokeSubscriber(subscription, event);
                } else {
                    mainThreadPoster.onResult(subscription, event);
                }
                break;
            case MAIN_ORDERED:
                if (mainThreadPoster != null) {
                    mainThreadPoster.onResult(subscription, event);
                } else {
                    invokeSubscriber(subscription, event);
                }
                break;
            case BACKGROUND:
                if (isMainThread) {
                    backgroundPoster.onResult(subscription, event);
                } else {
                    invokeSubscriber(subscription, event);
                }
                break;
            case ASYNC:
                asyncPoster.onResult(subscription, event);
                break;
            default:
                throw new IllegalStateException("Unknown thread mode: " + subscription.subscriberMethod.threadMode);
        }
    }

    /**
     * 由各个投递器在目标线程上调用：取出排队的事件并交给订阅方法
     */
    public void dispatch(PooledEntry pendingPost) {
        // Payload and target are read before recycling, because the recycled entry can be handed
        // out again.
        Object event = pendingPost.payload;
        DispatchTarget subscription = pendingPost.target;
        PooledEntry.recycle(pendingPost);
        // If an unregister happened while the event was queued, active is false and the event is
        // dropped.
        if (subscription.active) {
            invokeSubscriber(subscription, event);
        }
    }

    private void invokeSubscriber(DispatchTarget subscription, Object event) {
        try {
            subscription.subscriberMethod.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Rethrowing takes precedence over logging, and with neither flag set the failure is
            // swallowed. Only the subscriber's own exception, the cause, is passed on, not the
            // reflection wrapper.
            if (throwSubscriberException) {
                throw new EventBusException("Invoking subscriber failed", cause);
            }
            if (logSubscriberExceptions) {
                logger.logThrowable(Level.SEVERE, "Could not dispatch event: " + event.getClass()
                        + " to subscribing class " + subscription.subscriber.getClass(), cause);
            }
        } catch (IllegalAccessException e) {
            // Only public methods are collected, so an access error breaks that assumption and is
            // not treated as a subscriber failure.
            throw new IllegalStateException("Unexpected exception", e);
        }
    }

    private boolean isMainThread() {
        // With no main-thread support every thread counts as the main one, so BACKGROUND
        // subscribers are always queued to the background poster.
        return mainThreadSupport == null || mainThreadSupport.isOnLooperThread();
    }

    private List<Class<?>> eventTypesOf(Class<?> eventClass) {
        if (!eventInheritance) {
            return Collections.<Class<?>>singletonList(eventClass);
        }
        synchronized (EVENT_TYPES_CACHE) {
            List<Class<?>> eventTypes = EVENT_TYPES_CACHE.get(eventClass);
            if (eventTypes == null) {
                eventTypes = new ArrayList<>();
                for (Class<?> clazz = eventClass; clazz != null; clazz = clazz.getSuperclass()) {
                    eventTypes.add(clazz);
                    addInterfaces(eventTypes, clazz.getInterfaces());
                }
                EVENT_TYPES_CACHE.put(eventClass, eventTypes);
            }
            return eventTypes;
        }
    }

    private static void addInterfaces(List<Class<?>> eventTypes, Class<?>[] interfaces) {
        for (Class<?> interfaceClass : interfaces) {
            // Skips interfaces already listed, so an interface reached through two paths appears
            // once and the recursion stops there.
            if (!eventTypes.contains(interfaceClass)) {
                eventTypes.add(interfaceClass);
                addInterfaces(eventTypes, interfaceClass.getInterfaces());
            }
        }
    }

    /**
     * 先查索引，索引里没有的类按 {@link Subscribe} 注解反射查找；结果按类缓存
     */
    private List<EventSubscriberMethod> findSubscriberMethods(Class<?> subscriberClass) {
        List<EventSubscriberMethod> cached = METHOD_CACHE.get(subscriberClass);
        if (cached != null) {
            return cached;
        }
        List<EventSubscriberMethod> methods = new ArrayList<>();
        Set<String> signatures = new HashSet<>();
        // Walks from the subscriber class upward and stops before the first java, javax, android
        // or androidx class.
        for (Class<?> clazz = subscriberClass; clazz != null && !isSystemClass(clazz); clazz = clazz.getSuperclass()) {
            // A skipped class contributes no methods, but the walk still continues to its
            // superclass.
            if (skippedClasses != null && skippedClasses.contains(clazz)) {
                continue;
            }
            SubscriberInfo info = findIndexedInfo(clazz);
            List<EventSubscriberMethod> declared = new ArrayList<>();
            if (info != null) {
                Collections.addAll(declared, info.getDeclaredMembers());
            } else {
                findUsingReflection(clazz, declared);
            }
            for (EventSubscriberMethod declaredMethod : declared) {
                // The key is method name plus event type. Subclasses are visited first, so an
                // overriding method shadows the superclass method with the same name and type.
                if (signatures.add(declaredMethod.method.getName() + '>' + declaredMethod.eventType.getName())) {
                    methods.add(declaredMethod);
                }
            }
            // An index entry marked final ends the walk, so superclasses beyond it are not
            // inspected.
            if (info != null && info.isFinal()) {
                break;
            }
        }
        // Registering an object with no subscriber methods anywhere in its hierarchy is an error,
        // and nothing is cached for it.
        if (methods.isEmpty()) {
            throw new EventBusException("Subscriber " + subscriberClass
                    + " and its super classes have no public methods with the @Subscribe annotation");
        }
        METHOD_CACHE.put(subscriberClass, methods);
        return methods;
    }

    /**
     * Indexes are tried in list order and the first non-null info wins. Returns null when no index
     * knows the class, which sends the caller to reflection.
     */
    private SubscriberInfo findIndexedInfo(Class<?> clazz) {
        if (subscriberIndexes != null) {
            for (SubscriberIndex index : subscriberIndexes) {
                SubscriberInfo info = index.getSubscriberInfo(clazz);
                if (info != null) {
                    return info;
                }
            }
        }
        return null;
    }

    private static void findUsingReflection(Class<?> clazz, List<EventSubscriberMethod> methods) {
        for (Method method : clazz.getDeclaredMethods()) {
            int modifiers = method.getModifiers();
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            // Skips methods that are unannotated, non-public or static. Annotated methods with
            // other than exactly one parameter are silently ignored.
            if (subscribe == null || (modifiers & Modifier.PUBLIC) == 0 || (modifiers & Modifier.STATIC) != 0) {
                continue;
            }
            Class<?>[] parameterTypes = method.getParameterTypes();
            if (parameterTypes.length == 1) {
                methods.add(new EventSubscriberMethod(method, parameterTypes[0], subscribe.threadMode(),
                        subscribe.priority(), subscribe.sticky()));
            }
        }
    }

    private static boolean isSystemClass(Class<?> clazz) {
        String name = clazz.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public Logger4 getLogger() {
        return logger;
    }
}
