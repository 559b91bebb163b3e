/*
 * A singleton holding one LogPrinter2. The StatusListener it hands out forwards the priority, tag
 * and message to that printer unchanged, with no thread info or stack lines.
 */
package unnamed;

/**
 * 日志输出的默认格式：不加修饰，直接输出到 logcat（{@link LogPrinter2}）。
 */
public final class LoggerProvider {

    private static final LoggerProvider INSTANCE = new LoggerProvider();

    private final LogPrinter2 logcat = new LogPrinter2();

    private LoggerProvider() {
    }

    public static LoggerProvider getInstance() {
        return INSTANCE;
    }

    public StatusListener getStatusListener() {
        return logcat::onResult;
    }
}
