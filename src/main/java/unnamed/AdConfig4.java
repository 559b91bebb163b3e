/*
 * Holds one process-wide bidding test mode and two optional prices in static fields. Each is*Mode
 * check compares the same field with a different constant, so at most one of them is true at a
 * time. The mode starts at MODE_NONE, which makes isEnabled false.
 */
package unnamed;

/**
 * 竞价测试模式配置：直接模式、限价（不高于期望价）模式、服务端模式、低价（低于期望价）模式及其期望价格。
 * 未设置模式时竞价按常规流程进行。
 */
public class AdConfig4 {
    public static final int MODE_NONE = 0;
    public static final int MODE_DIRECT = 1;
    public static final int MODE_PRICE_CAP = 2;
    public static final int MODE_SERVER = 3;
    public static final int MODE_PRICE_LIMIT = 4;

    private static int mode = MODE_NONE;
    /**
     * Boxed and starting as null, so the getters can return null; unboxing that result into a
     * double throws.
     */
    private static Double priceCap;
    private static Double priceLimit;

    public static boolean isEnabled() {
        return mode != MODE_NONE;
    }

    public static boolean isDirectMode() {
        return mode == MODE_DIRECT;
    }

    public static boolean isPriceCapMode() {
        return mode == MODE_PRICE_CAP;
    }

    public static boolean isServerMode() {
        return mode == MODE_SERVER;
    }

    public static boolean isPriceLimitMode() {
        return mode == MODE_PRICE_LIMIT;
    }

    public static Double getPriceCap() {
        return priceCap;
    }

    public static Double getPriceLimit() {
        return priceLimit;
    }
}
