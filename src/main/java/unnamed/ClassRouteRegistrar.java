/*
 * Registers five interface-to-implementation pairs with ComponentRegistry, each keyed by the
 * interface's canonical name, so lookups by that name resolve to the implementation class.
 */
package unnamed;

public class ClassRouteRegistrar {

    public static void registerAll() {
        registerPair(AuthPayApi.class, AlipayPlugin.class);
        registerPair(InnerBuyService.class, InnerBuyServiceImpl.class);
        registerPair(ServiceConstants.class, ModuleInitializer.class);
        registerPair(WebRouteProvider.class, WebRouteImpl.class);
        registerPair(PayRouteProvider.class, PayRouteImpl.class);
    }


    private static void registerPair(Class<?> clazz, Class<?> implClass) {
        String s = clazz.getCanonicalName();
        implClass.getCanonicalName();
        ComponentRegistry.register(s, implClass);
    }
}
