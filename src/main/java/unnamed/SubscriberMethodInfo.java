package unnamed;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 订阅者方法信息。
 * <p>
 * 描述一个订阅者方法的元数据：方法名、事件类型、线程模式、优先级和是否粘性。
 */
public class SubscriberMethodInfo {

    /** 订阅者方法名称。 */
    public final String methodName;

    /**
     * 事件线程模式。
     *
     * @see org.greenrobot.eventbus.ThreadMode
     */
    public final ThreadMode threadMode;

    /**
     * 事件类型。
     */
    public final Class<?> eventType;

    /**
     * 优先级。
     */
    public final int priority;

    /**
     * 是否粘性事件。
     */
    public final boolean sticky;

    /**
     * 完整构造器。
     *
     * @param methodName 方法名
     * @param eventType  事件类型
     * @param threadMode 线程模式
     * @param priority   优先级
     * @param sticky     是否粘性事件
     */
    public SubscriberMethodInfo(String methodName, Class<?> eventType,
                                ThreadMode threadMode, int priority, boolean sticky) {
        this.methodName = methodName;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * 构造器（POSTING 线程模式，非粘性、优先级 0）。
     *
     * @param methodName 方法名
     * @param eventType  事件类型
     */
    public SubscriberMethodInfo(String methodName, Class<?> eventType) {
        this(methodName, eventType, ThreadMode.POSTING, 0, false);
    }

    /**
     * 构造器（指定线程模式，默认非粘性、优先级 0）。
     *
     * @param methodName 方法名
     * @param eventType  事件类型
     * @param threadMode 线程模式
     */
    public SubscriberMethodInfo(String methodName, Class<?> eventType, ThreadMode threadMode) {
        this(methodName, eventType, threadMode, 0, false);
    }
}
