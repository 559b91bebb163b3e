package unnamed;

/**
 * 广告展示器
 */
public interface AdDisplayer {

    /**
     * 是否能展示
     */
    boolean canShow(BidStatus status);

    /**
     * 展示
     */
    void show(BidStatus status);

    /**
     * 判断是否有效
     */
    boolean isValid(BidStatus status);
}
