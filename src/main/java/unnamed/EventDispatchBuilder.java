/*
 * Collects settings for an EventBus and then creates one. build returns a standalone instance, and
 * installDefaultInstance creates the shared default. Setters return the builder so calls can be
 * chained, and build hands the builder itself to the EventBus constructor. The lists of subscriber
 * indexes and skipped classes start as null and are created on the first add. The logger and
 * main-thread poster fall back to defaults when left unset.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBusException;

public class EventDispatchBuilder {
    /**
     * One cached thread pool, created when the class loads, shared by every builder that never
     * calls setExecutorService.
     */
    private static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();
    public boolean eventInheritance;
    public ExecutorService executorService = DEFAULT_EXECUTOR;
    public List<Class<?>> skippedClasses;
    public List<SubscriberIndex> subscriberIndexes;
    public boolean sendSubscriberExceptionEvent = true;
    public boolean sendNoSubscriberEvent;
    public boolean throwSubscriberException;
    public boolean logSubscriberExceptions = true;
    public boolean logNoSubscriberMessages = true;
    public boolean useMainThreadForInvoke = true;
    public boolean subscriberLogging = true;
    public TaskDispatcher mainThreadPoster;
    public Logger4 logger;

    /**
     * Indexes are kept in call order, and adding the same index twice stores it twice.
     */
    public EventDispatchBuilder addIndex(SubscriberIndex index) {
        if (subscriberIndexes == null) {
            subscriberIndexes = new ArrayList<>();
        }
        subscriberIndexes.add(index);
        return this;
    }

    /**
     * Uses the logger given to setLogger, otherwise Logger4.Default.get(). Passing null to
     * setLogger also leads to the default.
     */
    public Logger4 getLogger() {
        Logger4 logger = this.logger;
        if (logger != null) {
            return logger;
        }
        return Logger4.Default.get();
    }

    public EventDispatchBuilder setThrowSubscriberException(boolean throwSubscriberException) {
        this.throwSubscriberException = throwSubscriberException;
        return this;
    }

    /**
     * Returns the explicitly set poster if there is one. Otherwise it builds a new
     * LooperDispatcher on the main Looper, but only when AndroidLogger.isLogAvailable() is true
     * and that Looper can be obtained. Each such call makes a new dispatcher, and null means there
     * is no main-thread poster.
     */
    public TaskDispatcher getMainThreadPoster() {
        TaskDispatcher taskDispatcher = mainThreadPoster;
        if (taskDispatcher != null) {
            return taskDispatcher;
        }
        if (AndroidLogger.isLogAvailable()) {
            Object looper = getMainLooperOrNull();
            return looper != null ? new TaskDispatcher.LooperDispatcher((Looper)looper) : null;
        }
        return null;
    }

    public EventDispatchBuilder setUseMainThreadForInvoke(boolean useMainThreadForInvoke) {
        this.useMainThreadForInvoke = useMainThreadForInvoke;
        return this;
    }

    public EventDispatchBuilder setSubscriberLogging(boolean subscriberLogging) {
        this.subscriberLogging = subscriberLogging;
        return this;
    }

    /**
     * Locks on EventBus.class so two threads cannot both install. Any call after a default exists
     * throws EventBusException instead of replacing it.
     */
    public EventBus installDefaultInstance() {
        synchronized (EventBus.class) {
            if (EventBus.defaultInstance != null) {
                throw new EventBusException("Default instance already exists. It may be only set once before it's used the first time to ensure consistent behavior.");
            }
            EventBus.defaultInstance = build();
            return EventBus.defaultInstance;
        }
    }

    public EventDispatchBuilder setEventInheritance(boolean eventInheritance) {
        this.eventInheritance = eventInheritance;
        return this;
    }

    public EventDispatchBuilder setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
        return this;
    }

    public EventBus build() {
        return new EventBus(this);
    }

    /**
     * Duplicates are kept, as in addIndex.
     */
    public EventDispatchBuilder addSkippedClass(Class<?> skippedClass) {
        if (skippedClasses == null) {
            skippedClasses = new ArrayList<>();
        }
        skippedClasses.add(skippedClass);
        return this;
    }

    /**
     * Looper.getMainLooper throws a RuntimeException where the Android framework is not really
     * present, such as plain JVM unit tests. That case becomes null.
     */
    public static Object getMainLooperOrNull() {
        try {
            return Looper.getMainLooper();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public EventDispatchBuilder setSendNoSubscriberEvent(boolean sendNoSubscriberEvent) {
        this.sendNoSubscriberEvent = sendNoSubscriberEvent;
        return this;
    }

    public EventDispatchBuilder setSendSubscriberExceptionEvent(boolean sendSubscriberExceptionEvent) {
        this.sendSubscriberExceptionEvent = sendSubscriberExceptionEvent;
        return this;
    }

    public EventDispatchBuilder setLogger(Logger4 logger) {
        this.logger = logger;
        return this;
    }

    public EventDispatchBuilder setLogNoSubscriberMessages(boolean logNoSubscriberMessages) {
        this.logNoSubscriberMessages = logNoSubscriberMessages;
        return this;
    }

    public EventDispatchBuilder setLogSubscriberExceptions(boolean logSubscriberExceptions) {
        this.logSubscriberExceptions = logSubscriberExceptions;
        return this;
    }
}
