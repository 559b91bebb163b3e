/*
 * Abstract install step; each subclass decides how the downloaded file gets installed.
 */
package unnamed;

import android.content.Context;

/**
 * 安装下载好的更新包
 */
public abstract class RequestHandler {

    public abstract void install(Context context, String filename, UpdateInfo info);
}
