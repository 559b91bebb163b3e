package unnamed;

/**
 * 日志管理：按标签记录一条日志，不受调试开关控制
 */
public class LogManager {

    private static final LogManager INSTANCE = new LogManager();

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void record(String tag, String message) {
        AppLogger.forTag(tag).log(message);
    }
}
