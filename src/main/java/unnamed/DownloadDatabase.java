/*
 * Storage contract for download tasks keyed by an int id. Besides plain find, insert, update and
 * remove of FileDownloadModel records, each task can own segments addressed by segmentIndex. The
 * on... methods record state changes as a task moves through pending, headers, progress, error,
 * pause and completion. createEmptyCollection gives a ModelCollection through which records loaded
 * at startup are iterated and edited.
 */
package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.List;

/**
 * 下载任务与分段的存储
 */
public interface DownloadDatabase {

    FileDownloadModel find(int id);

    void insert(FileDownloadModel model);

    void update(FileDownloadModel model);

    boolean remove(int id);

    void clear();

    List<DownloadSegment> findSegments(int id);

    void addSegment(DownloadSegment segment);

    void updateSegmentProgress(int id, int segmentIndex, long offset);

    void removeSegments(int id);

    void onPending(int id);

    void onHeadersReceived(int id, String etag, long currentStartOffset, long currentEndOffset, int segmentIndex);

    void onBlockCount(int id, int blockCount);

    void onFileNameResolved(int id, long soFarBytes, String contentType, String filenameHint);

    void onProgress(int id, long soFarBytes);

    void onError(int id, Throwable e, long soFarBytes);

    void onFailed(int id, Throwable ex);

    void onPaused(int id);

    void onCompleted(int id, long totalBytes);

    void onTaskCompleted(int id, long totalBytes);

    ModelCollection createEmptyCollection();

    /**
     * 启动时读出的任务，遍历中可更新或删除
     */
    interface ModelCollection extends Iterable<FileDownloadModel> {
        void reset();

        void insertModel(FileDownloadModel model);

        void updateModel(int id, FileDownloadModel model);

        void removeModel(FileDownloadModel model);
    }
}
