/*
 * Maps exception classes to integer message IDs. put registers entries and can be chained.
 * findMessageId tries an exact class match first; otherwise it picks the most specific registered
 * supertype. findMessageIdInCauses applies that lookup along the cause chain for at most 20
 * throwables, and when nothing matches it logs at FINE and returns null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * 错误消息映射器类，用于将异常类映射到对应的消息ID
 */
public class ErrorMessageMapper {

    // 存储异常类到消息ID的映射关系
    public final Map<Class<? extends Throwable>, Integer> classToMessageId = new HashMap<>();

    /**
     * 构造函数
     */
    public ErrorMessageMapper() {
    }

    /**
     * 存储异常类和消息ID的映射关系
     *
     * @param throwableClass 异常类
     * @param messageId      消息ID
     * @return ErrorMessageMapper实例，支持链式调用
     */
    public ErrorMessageMapper put(Class<? extends Throwable> throwableClass, int messageId) {
        // A second put for the same class replaces the earlier ID.
        classToMessageId.put(throwableClass, messageId);
        return this;
    }

    /**
     * 根据异常查找对应的消息ID
     *
     * @param throwable 异常对象
     * @return 消息ID，如果未找到则返回null
     */
    public Integer findMessageId(Throwable throwable) {
        // throwable must be non-null, since getClass is called on it before any check.
        Class<? extends Throwable> throwableClass = throwable.getClass();
        Integer messageId = classToMessageId.get(throwableClass);

        if (messageId == null) {
            Class<? extends Throwable> bestMatch = null;
            // 在可匹配的父类中选取最具体的映射
            for (Map.Entry<Class<? extends Throwable>, Integer> entry : classToMessageId.entrySet()) {
                Class<? extends Throwable> matchClass = entry.getKey();

                // An entry wins only if it is a supertype of the thrown class and a subtype of the
                // current best, so the narrowest match is kept whatever the HashMap order.
                // Example: with Exception→1 and IOException→2, a FileNotFoundException misses the
                // exact lookup, then ends with IOException and returns 2.
                if ((matchClass.isAssignableFrom(throwableClass))
                        && (bestMatch == null
                        || bestMatch.isAssignableFrom(matchClass))) {
                    messageId = entry.getValue();
                    bestMatch = matchClass;
                }
            }
        }

        return messageId;
    }

    /**
     * 在异常链中查找消息ID
     *
     * @param throwable 异常对象
     * @return 消息ID，如果未找到则返回null
     */
    public Integer findMessageIdInCauses(Throwable throwable) {
        // The counter caps the walk at 20 throwables. The cause != throwable test stops a chain
        // that points straight back to the start, and a null cause ends the walk early. Longer
        // cycles are cut off only by the counter.
        int remainingDepth = 20;
        Throwable cause = throwable;
        do {
            Integer messageId = findMessageId(cause);
            if (messageId != null) {
                return messageId;
            }
            cause = cause.getCause();
            remainingDepth--;
        } while ((remainingDepth > 0) && (cause != throwable) && (cause != null));

        Logger4.Default.get().log(
                Level.FINE, "No specific message resource ID found for " + throwable);
        return null;
    }
}
