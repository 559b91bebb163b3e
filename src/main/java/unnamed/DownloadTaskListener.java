/*
 * Callbacks for an update package download: start, byte progress against the total, success,
 * readiness to install, and failure.
 */
package unnamed;

import java.io.File;

/**
 * 更新包下载任务 {@link DownloadTask6} 的回调
 */
public interface DownloadTaskListener {

    void onStart();

    void onProgress(long current, long total);

    void onDownloadSuccess(File file);

    /**
     * 下载完成或已有校验通过的文件，可以安装
     */
    void onFileReady(File file);

    void onFailure(Throwable t);
}
