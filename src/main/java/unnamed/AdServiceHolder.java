/*
 * Gives ServiceHolder implementers a lookup of the registered AppConfig3 on each call.
 */
package unnamed;

public abstract class AdServiceHolder implements ServiceHolder {

    public AppConfig3 getStatisticsService() {
        return ComponentRegistry.getInstance(AppConfig3.class);
    }
}
