/*
 * Lookup that returns subscriber info for a given subscriber class.
 */
package unnamed;

/**
 * 预先生成的订阅者索引，按订阅者类查订阅方法
 */
public interface SubscriberIndex {
    SubscriberInfo getSubscriberInfo(Class<?> subscriberClass);
}
