package unnamed;

/**
 * 视频播放进度接口类
 *
 */
public interface ProgressListener {

    /**
     * 视频播放进度
     *
     * @param currentPosition 当前播放进度
     * @param duration        总时长
     * @param percent         播放百分比
     */
    void onProgress(int currentPosition, double duration, long percent);
}
