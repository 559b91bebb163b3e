package unnamed;

/**
 * 广告位的监听：AdPositionController 持有一个，尚无调用方使用其成员。
 */
public interface PositionListener {
}
