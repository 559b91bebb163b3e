package unnamed;

/**
 * 日志开关，与 {@link DebugConfig} 同一个调试开关。
 */
public class LogSwitch extends DebugConfig {
}
