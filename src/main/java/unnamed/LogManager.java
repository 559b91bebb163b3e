/*
 * A stateless singleton that writes every message both as an info log and to the log file, always
 * passing true as the third argument to AppLogger.infoWithFile.
 */
package unnamed;

/**
 * 广告请求拦截与限流的日志：输出 info 日志并写入日志文件（{@link AppLogger#infoWithFile}）。
 */
public class LogManager {

    private static final LogManager INSTANCE = new LogManager();

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String msg) {
        AppLogger.infoWithFile(tag, msg, true);
    }
}
