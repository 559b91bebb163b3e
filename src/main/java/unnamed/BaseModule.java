/*
 * Contract for components built by ComponentRegistry, where init forwards the Application to
 * attach.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * 组件：由 {@link ComponentRegistry} 创建，并交给它应用实例。
 */
public interface BaseModule {

    void attach(Application application);

    /**
     * ComponentRegistry 创建组件后调用，交给组件应用实例
     */
    default void init(Application application) {
        attach(application);
    }

    Context getContext();

    Application getApplication();
}
