/*
 * Abstract base for app components that hold the Application and do their setup in initialize().
 */
package unnamed;

import android.app.Application;

/**
 * App组件基类
 *
 */

public abstract class AppComponentBase {

    public Application application;

    public AppComponentBase(Application application) {
        this.application = application;
    }

    /**
     * 初始化方法
     */
    public abstract void initialize();

}
