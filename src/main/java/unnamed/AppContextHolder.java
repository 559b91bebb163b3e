/*
 * Keeps one static Application set by init, and hands out its application context. Any getter
 * except getApplication throws until init has run.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * 全局应用程序上下文持有类
 * 持有Application实例并提供全局访问Context的能力
 */
public class AppContextHolder {
    /**
     * 全局应用程序实例
     */
    private static Application application;

    /**
     * 获取应用程序上下文
     * 
     * @return 应用程序上下文
     * @throws IllegalStateException 尚未初始化时抛出
     */
    public static Context getAppContext() {
        Application app = application;
        if (app == null) {
            // Thrown when getAppContext or getContext is called before init, or after init was
            // given null.
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns the application-level context rather than the Application object itself.
        return app.getApplicationContext();
    }

    /**
     * 同 {@link #getAppContext()}
     */
    public static Context getContext() {
        return getAppContext();
    }

    /**
     * 获取应用程序实例，尚未初始化时为 null
     */
    public static Application getApplication() {
        return application;
    }

    /**
     * 初始化应用程序上下文
     * 
     * @param application 应用程序实例
     */
    public static void init(Application application) {
        // Stores the instance before the storage-directory step so later code can already read it.
        AppContextHolder.application = application;
        ((AppPaths.StorageDirs) null).resolveDocumentsRoot(application);
    }
}
