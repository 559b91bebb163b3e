/*
 * enableCore sets a static volatile flag that every instance shares.
 */
package unnamed;

/**
 * 功能开关：启动时打开核心功能。
 */
public class FlagSet {

    private static volatile boolean coreEnabled;

    public void enableCore() {
        coreEnabled = true;
    }
}
