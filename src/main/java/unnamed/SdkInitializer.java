/*
 * Extends the base initializer's component setup. It runs PreInitializer before the parent's
 * setup, and afterwards pushes a ProviderConfig to ComponentManager's provider, with enabled false
 * and options that have been configured.
 */
package unnamed;

import android.app.Application;

import com.syvetor.basis.componentprovider.ComponentManager;

/**
 * SDK初始化器，继承自BaseSdkInitializer，负责初始化各种组件和配置
 */
public class SdkInitializer extends BaseSdkInitializer {
    /**
     * 构造函数
     * @param app 应用程序上下文
     */
    public SdkInitializer(Application app) {
        super(app);
    }

    /**
     * 初始化组件
     * 重写父类方法，添加额外的初始化逻辑
     */
    @Override
    public void initComponents() {
        // Runs ahead of the parent's initComponents; the provider config is applied only after
        // that call returns.
        new PreInitializer().init();
        super.initComponents();
        ProviderConfig config = new ProviderConfig();
        config.enabled = false;
        ProviderOptions options = new ProviderOptions();
        // options is configured before it is attached, so the provider receives it already set up.
        options.configure();
        config.options = options;
        ComponentManager.Companion.getInstance().getProvider().applyConfig(config);
    }
}
