/*
 * Initializes the SDK in order: it stores the application in AppContextHolder, registers class
 * pairs and routes, then initializes AppBootstrap and starts it with a new LaunchConfig.
 */
package unnamed;

import android.app.Application;

/**
 * SDK 初始化器基类：登记各业务模块，再运行应用的启动流程（{@link AppBootstrap}）。
 */
public class BaseSdkInitializer extends AppComponentBase {

    public BaseSdkInitializer(Application app) {
        super(app);
    }

    @Override
    public void initialize() {
        AppContextHolder.init(application);
        initComponents();
    }

    public void initComponents() {
        ClassPairRegistry.registerAll();
        ClassRouteRegistrar.registerAll();
        AppBootstrap bootstrap = AppBootstrap.getInstance();
        bootstrap.init();
        bootstrap.start(new LaunchConfig());
    }
}
