/*
 * Installs a downloaded update by passing the file name and context to
 * AppContextHolder2.installApk.
 */
package unnamed;

import android.content.Context;

/**
 * 默认安装方式：交给系统安装界面
 */
public class DefaultRequestHandler extends RequestHandler {

    @Override
    public void install(Context context, String filename, UpdateInfo info) {
        AppContextHolder2.installApk(filename, context);
    }
}
