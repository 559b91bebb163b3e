/*
 * Marker subclass of AdResult with no fields or behavior of its own.
 */
package unnamed;

/**
 * 激励视频的额外奖励已校验通过时回传给监听者的结果。
 */
public class RewardAdResult extends AdResult {

    public RewardAdResult() {
    }
}
