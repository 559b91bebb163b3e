/*
 * Holds the fixed model id and segment index of one download piece, plus a progress value that
 * only setProgress changes.
 */
package unnamed;

/**
 * 任务的一个下载分段
 */
public class DownloadSegment {

    private final int modelId;
    private final int segmentIndex;
    private long progress;

    public DownloadSegment(int modelId, int segmentIndex) {
        this.modelId = modelId;
        this.segmentIndex = segmentIndex;
    }

    public int getModelId() {
        return modelId;
    }

    public int getSegmentIndex() {
        return segmentIndex;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}
