/*
 * Decides whether a log tag string should be logged by checking it for any of a fixed set of
 * LogConfigE values. A static default set is copied into one shared instance. setExcludedTags
 * rebuilds the active set from the defaults minus the given exclusions, and matchesTag tests
 * against the active set.
 */
package unnamed;

import com.talratra.guang.base.log.LogConfigE;

import java.util.HashSet;
import java.util.Set;

/**
 * 日志标签过滤器。
 *
 * <p><b>功能逻辑</b>：</p>
 * <ul>
 *   <li>维护一组"默认启用"的日志标签</li>
 *   <li>提供黑名单机制：排除不需要的标签</li>
 *   <li>单例模式全局共享</li>
 * </ul>
 *
 * @see LogConfigE
 */
public class LogTagFilter {

    /** 默认启用的日志标签集合。 */
    private static final Set<LogConfigE> ENABLED_TAGS = new HashSet<>();

    static {
        // These defaults are the upper bound: setExcludedTags can only remove from them, never
        // add.
        ENABLED_TAGS.add(LogConfigE.USER_TAG);
        ENABLED_TAGS.add(LogConfigE.AD_LOAD);
        ENABLED_TAGS.add(LogConfigE.AUTO_AD_LOAD);
        ENABLED_TAGS.add(LogConfigE.HIGH_ECPM);
        ENABLED_TAGS.add(LogConfigE.AD_SOURCE);
        ENABLED_TAGS.add(LogConfigE.AD_STATIST_LOG);
        ENABLED_TAGS.add(LogConfigE.AD_STAT_UPLOAD_TAG);
        ENABLED_TAGS.add(LogConfigE.RECORD_AD_SHOW_COUNT);
        ENABLED_TAGS.add(LogConfigE.NET_REQUEST);
        ENABLED_TAGS.add(LogConfigE.INNER_SENSORS_DATA);
        ENABLED_TAGS.add(LogConfigE.WIND_CONTROL);
        ENABLED_TAGS.add(LogConfigE.BEHAVIOR);
        ENABLED_TAGS.add(LogConfigE.PUSH);
        ENABLED_TAGS.add(LogConfigE.AD_LOADER_INTERCEPT);
        ENABLED_TAGS.add(LogConfigE.AD_CACHE_NOTIFY);
        ENABLED_TAGS.add(LogConfigE.AD_CACHE_POOL);
    }

    /** 当前实际启用的标签集合。 */
    private final Set<LogConfigE> activeTags = new HashSet<>();

    private LogTagFilter() {
        activeTags.addAll(ENABLED_TAGS);
    }

    /**
     * 判断给定日志标签是否包含任一启用的标签。
     *
     * @param logTag 日志标签字符串
     * @return true 表示标签被允许记录
     */
    public boolean matchesTag(String logTag) {
        // A null tag never matches, rather than throwing.
        if (logTag == null) {
            return false;
        }
        for (LogConfigE config : activeTags) {
            // Matching is by substring, so a tag like "x" + value + "y" matches that value. One
            // matching entry is enough.
            if (logTag.contains(config.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置需要排除（不记录）的日志标签。
     *
     * @param excludedTags 需要排除的标签数组，为 null 时不排除任何标签
     */
    public void setExcludedTags(LogConfigE[] excludedTags) {
        // The set is rebuilt from the defaults on every call, so exclusions replace earlier ones
        // instead of accumulating. Passing null restores all defaults.
        activeTags.clear();
        activeTags.addAll(ENABLED_TAGS);
        if (excludedTags != null) {
            for (LogConfigE excluded : excludedTags) {
                activeTags.remove(excluded);
            }
        }
    }

    /** 获取单例实例。 */
    public static LogTagFilter getInstance() {
        // The instance is created when SingletonHolder is first loaded, so the JVM builds it
        // lazily and only once.
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        private static final LogTagFilter INSTANCE = new LogTagFilter();

        private SingletonHolder() {
        }

        public static LogTagFilter getInstance() {
            return INSTANCE;
        }
    }
}
