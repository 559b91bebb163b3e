package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 日志输出<br>
 * 通过{@link #addAdapter}添加输出策略
 *
 * @see #getLogger(String)
 */
public final class LogPrinter {

    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    @NonNull
    private static Logger2 logger;

    static {
        logger = new DefaultLogger();
    }

    private LogPrinter() {

    }

    /**
     * 添加日志输出
     *
     * @param actionListener 输出策略
     */
    public static void addAdapter(@NonNull ActionListener actionListener) {
        logger.addAdapter(LogHelper.adapt(actionListener));
    }

    /**
     * 输出异常日志
     *
     * @param ex  异常
     * @param msg 消息
     */
    public static void logThrowable(@Nullable Throwable ex, @NonNull String msg, @Nullable Object... args) {
        logger.error(ex, msg, args);
    }

    /**
     * 设置日志 TAG
     *
     * @param tag  TAG
     */
    public static void setTag(@Nullable String tag) {
        logger.file(tag);
    }

    /**
     * 高优先级日志输出
     *
     * @param msg  消息
     */
    public static void logWarn(@NonNull String msg, @Nullable Object... args) {
        logger.fatal(msg, args);
    }

    /**
     * 信息输出
     *
     * @param msg    消息
     */
    public static void logInfo(@NonNull String msg, @Nullable Object... args) {
        logger.wtf(msg, args);
    }

    /**
     * 输出对象日志
     */
    public static void logObject(@Nullable Object object) {
        logger.d(object);
    }

    /**
     * 指定等级输出日志
     *
     * @param priority  等级
     * @param tag       tag
     * @param content   消息
     * @param ex        错误类
     */
    public static void logWithLevel(
            int priority, @Nullable String tag, @Nullable String content, @Nullable Throwable ex
    ) {
        logger.log(priority, tag, content, ex);
    }

    /**
     * 普通日志输出
     *
     * @param msg    消息
     */
    public static void logVerbose(@NonNull String msg, @Nullable Object... args) {
        logger.info(msg, args);
    }

    /**
     * 清理配置
     */
    public static void clear() {
        logger.clear();
    }

    /**
     * 设置日志前缀
     *
     * @param prefix  前缀
     */
    public static void setPrefix(@Nullable String prefix) {
        logger.xml(prefix);
    }

    /**
     * 获取日志输出器
     *
     * @param thread tag
     * @return 日志输出器
     */
    public static Logger2 getLogger(@Nullable String thread) {
        return logger.tag(thread);
    }

    /**
     * 使用警告日志输出
     *
     * @param msg    消息
     */
    public static void logNotice(@NonNull String msg, @Nullable Object... args) {
        logger.warn(msg, args);
    }

    /**
     * 设置自定义日志输出器
     *
     * @param customLogger 日志输出助手
     */
    public static void setLogger(@NonNull Logger2 customLogger) {
        logger = LogHelper.adapt(customLogger);
    }

    /**
     * 错误日志输出
     *
     * @param msg    消息
     */
    public static void logError(@NonNull String msg, @Nullable Object... args) {
        logger.error(null, msg, args);
    }

    public static void logFatal(@NonNull String msg, @Nullable Object... args) {
        logger.debug(msg, args);
    }

    public static void debug(@NonNull String msg, @Nullable Object... args) {
        logger.debug(msg, args);
    }

    public static void info(@NonNull String msg, @Nullable Object... args) {
        logger.info(msg, args);
    }

    public static void verbose(@NonNull String msg, @Nullable Object... args) {
        logger.verbose(msg, args);
    }


}
