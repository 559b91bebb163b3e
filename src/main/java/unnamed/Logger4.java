/*
 * The logging interface used by the event bus. Default.get builds a new AndroidLogger tagged with
 * EventBus.TAG on every call instead of caching one.
 */
package unnamed;

import java.util.logging.Level;

/**
 * 事件总线的日志输出
 */
public interface Logger4 {

    void log(Level level, String msg);

    void logThrowable(Level level, String msg, Throwable th);

    class Default {
        public static Logger4 get() {
            return new AndroidLogger(EventBus.TAG);
        }
    }
}
