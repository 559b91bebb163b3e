/*
 * Holds one CoreManager using the holder idiom: the JVM initialises InstanceHolder, and INSTANCE
 * with it, on the first getInstance call, so creation happens once without explicit locking.
 */
package unnamed;

public class CoreManager extends BaseManager {
    private CoreManager() {
    }

    public static class InstanceHolder {
        private InstanceHolder() {
        }

        public static CoreManager getInstance() {
            return INSTANCE;
        }

        private static final CoreManager INSTANCE = new CoreManager();
    }

    public static CoreManager getInstance() {
        return InstanceHolder.getInstance();
    }
}
