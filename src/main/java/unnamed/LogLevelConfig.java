/*
 * Holds a log threshold that starts at 100 and is lowered at construction when a decoded level
 * name matches one of six names, which map to levels 7 down to 2. isLevelEnabled then admits
 * levels at or above the threshold. isVerbose and isEnabled return fixed answers regardless of the
 * fields.
 */
package unnamed;

/**
 * 日志等级配置
 */
public class LogLevelConfig {
    /**
     * 日志使能开关
     */
    private final boolean enabled;
    /**
     * 仅Debug使能
     */
    private final boolean debugOnly;
    /**
     * 默认等级
     */
    private final int defaultLevel;
    /**
     * 当前日志等级
     */
    private int level;

    /**
     * 初始化
     */
    public LogLevelConfig() {
        this.enabled = true;
        this.debugOnly = false;
        this.defaultLevel = 100;
        this.level = 100;
        parseLevel();
    }

    /**
     * 根据日志等级名称设置当前日志等级
     */
    private synchronized void parseLevel() {
        String levelName = null;
        levelName = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        // With no name, or with a name that matches none of the branches below, the threshold
        // stays at 100.
        if (levelName == null) {
            return;
        }
        if (levelName.equals(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ))) {
            level = 7;
        } else if (levelName.equals(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ))) {
            level = 6;
        } else if (levelName.equals(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ))) {
            level = 5;
        } else if (levelName.equals(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ))) {
            level = 4;
        } else if (levelName.equals(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ))) {
            level = 3;
        } else if (levelName.equals(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ))) {
            level = 2;
        }
    }

    /**
     * 是否有指定日志等级
     */
    public final boolean isLevelEnabled(int level) {
        // The parameter shadows the field. For example, after a match sets the threshold to 5,
        // levels 5 and 7 pass and 4 fails; at the default of 100, only levels of 100 or more pass.
        return level >= this.level;
    }

    /**
     * 日志全部可用
     */
    public final boolean isVerbose() {
        return false;
    }

    /**
     * 日志是否可用
     */
    public final boolean isEnabled() {
        return true;
    }

}
