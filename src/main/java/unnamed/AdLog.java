package unnamed;

import android.util.Log;

/**
 * 广告日志工具类
 */
public class AdLog {
    /**
     * 日志 TAG
     */
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * 是否调试模式
     */
    public static final boolean DEBUG_ENABLED = DebugConfig.isDebugMode();

    /**
     * 输出错误日志
     *
     * @param message 日志错误信息
     */
    public static void logError(String message) {
        if (DEBUG_ENABLED) {
            Log.e(TAG, message);
        }
    }

    /**
     * 输出调试日志
     *
     * @param message 调试信息
     */
    public static void logDebug(String message) {
        if (DEBUG_ENABLED) {
            LogPrinter.debug(message);
        }
    }

    /**
     * 输出普通日志
     *
     * @param message 日志信息
     */
    public static void logInfo(String message) {
        if (DEBUG_ENABLED) {
            LogPrinter.info(message);
        }
    }

    /**
     * 输出详细日志
     *
     * @param message 日志信息
     */
    public static void logVerbose(String message) {
        if (DEBUG_ENABLED) {
            LogPrinter.verbose(message);
        }
    }
}
