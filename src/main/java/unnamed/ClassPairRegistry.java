/*
 * registerAll hands ComponentRegistry four pairs of classes, each keyed by the first class's
 * canonical name and mapped to the second Class object.
 */
package unnamed;

public class ClassPairRegistry {

    public static void registerAll() {
        register(AppConfig3.class, AppInfoProvider.class);
        register(InitContract.class, AppInitializer.class);
        register(AdApi.class, AdSdkBridge.class);
        register(LifecycleService.class, UserAccountFacade.class);
    }

    private static void register(Class<?> clazz, Class<?> parent) {
        String klassName = clazz.getCanonicalName();
        String parentName = parent.getCanonicalName();
        ComponentRegistry.register(klassName, parent);
    }

}
