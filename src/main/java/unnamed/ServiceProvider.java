/*
 * Lazily creates one process-wide ServiceHolder. It uses the reporter class configured in
 * AppConfig3 when reporting is enabled and a class is set. Otherwise, or if instantiation throws,
 * it falls back to an EmptyAdReporter.
 */
package unnamed;

public class ServiceProvider {

    private static volatile ServiceHolder instance;

    private static void createInstance() {
        AppConfig3 inst = ComponentRegistry.getInstance(AppConfig3.class);
        if (!inst.isReporterDisabled() && inst.getReporterClass() != null) {
            Class<? extends ServiceHolder> mClazz = inst.getReporterClass();
            try {
                // Any exception from newInstance is swallowed and falls through to the empty
                // reporter, so a returned instance is never null.
                instance = mClazz.newInstance();
                return;
            } catch (Exception ignored) {
            }
        }
        // fall back to a no-op reporter
        instance = new EmptyAdReporter();
    }

    public static ServiceHolder getInstance() {
        if (instance == null) {
            // The lock is on ServiceHolder.class, not on this class.
            synchronized (ServiceHolder.class) {
                if (instance == null) {
                    createInstance();
                }
            }
        }
        return instance;
    }
}
