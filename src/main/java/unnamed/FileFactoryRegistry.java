/*
 * Holds no state: getInstance returns the application Context from AppContextHolder2, and the
 * nested interfaces are the plug points for file writers, connections, the task database and the
 * segment-count rule.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 下载组件的应用上下文与可替换的部件：写文件、建连接、任务数据库、分段数规则
 */
public final class FileFactoryRegistry {

    private FileFactoryRegistry() {
    }

    /**
     * Returns the application Context, not an instance of this class.
     */
    public static Context getInstance() {
        return AppContextHolder2.getAppContext();
    }

    /**
     * 创建写下载文件的输出
     */
    public interface Factory {
        FileAccessor createWriter(File file) throws IOException;

        boolean isAvailable();
    }

    /**
     * 创建下载连接
     */
    public interface ConnectionCreator {
        HttpConnection createFromString(String url) throws IOException;
    }

    /**
     * 创建任务数据库
     */
    public interface DatabaseFactory {
        DownloadDatabase create();
    }

    /**
     * 按文件大小决定分段数
     */
    public interface SizeLevelRule {
        int level(int id, String url, String path, long totalLength);
    }
}
