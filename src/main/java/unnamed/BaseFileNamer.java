/*
 * Chooses where an update package is stored.
 */
package unnamed;

import java.io.File;

/**
 * 决定更新包的保存位置
 */
public abstract class BaseFileNamer {

    public abstract File getFile(UpdateInfo info);

    /**
     * 守护检查时下载的文件
     */
    public abstract File getTempFile(UpdateInfo info);

    public final File resolveFile(UpdateInfo info, TaskBuilder builder) {
        // A builder with a daemon set sends the download to the temp file; otherwise it goes to
        // the normal file.
        return builder.getDaemon() != null ? getTempFile(info) : getFile(info);
    }
}
