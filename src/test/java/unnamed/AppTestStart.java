/*
 * Brings up the app's components for tests in a fixed order: storage, the application holder,
 * module registration, and then the SDK provider's init. The registration step must come before
 * the init, because the init goes through ComponentManager's providers. dropImageLoader clears the
 * static ImageLoader2 instance that the SDK init leaves behind, so later tests in the same sandbox
 * do not inherit it.
 */
package unnamed;

import android.app.Application;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Starts the app's parts in a test the way the app joins them (the app's own start stops earlier, README "Start"). */
final class AppTestStart {

    /**
     * The class only holds static helpers and is never instantiated.
     */
    private AppTestStart() {
    }

    /** Shared storage, the application holder, the app's services and modules, then the SDK provider's init. */
    static void startSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        AppContextHolder.init(app);
        registerModules();
        // The SDK provider is read from ComponentManager only now, after registerModules has
        // filled it in, and is initialised with a default LaunchConfig.
        ComponentManager.Companion.getInstance().getSdkProvider().init(app, new LaunchConfig());
    }

    /** AppComponents.register (package-private in com.syvetor.main), the module registries, then the modules as the app starts them. */
    static void registerModules() throws Exception {
        // register is reached by reflection because it is package-private in another package; it
        // is static, so it is invoked on null.
        Method register = Class.forName("com.syvetor.main.AppComponents").getDeclaredMethod("register");
        register.setAccessible(true);
        register.invoke(null);
        // The class and route registries are filled before initModules runs, so the modules start
        // with them in place.
        ClassPairRegistry.registerAll();
        ClassRouteRegistrar.registerAll();
        ComponentManager.Companion.getInstance().getModuleProvider().initModules();
    }

    /** The SDK's start configured the ImageLoader2 singleton: other tests of this sandbox start from none. */
    static void dropImageLoader() throws Exception {
        // Setting the private static instance field to null means the next ImageLoader2 user
        // creates a fresh instance.
        Field instance = ImageLoader2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
