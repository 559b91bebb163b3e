/*
 * Contract for checking whether a download model is ready and for finding an index by URL.
 */
package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadModel;

public interface DownloadStore {
    boolean isDownloadReady(FileDownloadModel model);

    int findIndex(String url, int available);
}
