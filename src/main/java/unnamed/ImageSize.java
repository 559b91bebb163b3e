/*
 * Immutable width and height pair. The rotation constructor swaps the sides for quarter turns, and
 * scale and divide each return a new instance rather than changing this one.
 */
package unnamed;

/**
 * 尺寸.
 */
public class ImageSize {
    /**
     * Only the initial StringBuilder capacity; longer output still grows the builder.
     */
    private static final int DEFAULT_BUILDER_SIZE = 9;
    private static final String SEPARATOR = "";

    private final int width;
    private final int height;

    /**
     * 尺寸.
     *
     * @param width  宽
     * @param height 高
     */
    public ImageSize(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * 尺寸, 旋转角度不是 180 的倍数时交换宽高.
     *
     * @param width    宽
     * @param height   高
     * @param rotation 旋转角度
     */
    public ImageSize(final int width, final int height, final int rotation) {
        // Example: rotation 90 with 1920 by 1080 stores width 1080 and height 1920. Rotations 0,
        // 180, -180 and 360 keep the order, and 45 also swaps because 45 % 180 is not 0.
        if (rotation % 180 == 0) {
            this.width = width;
            this.height = height;
        } else {
            this.width = height;
            this.height = width;
        }
    }

    public int getHeight() {
        return height;
    }

    public ImageSize scale(final float scale) {
        // The cast truncates toward zero, e.g. width 101 scaled by 0.5 gives 50.
        return new ImageSize((int) (width * scale), (int) (height * scale));
    }

    public ImageSize divide(final int divider) {
        // Integer division truncates, e.g. 1081 / 2 gives 540. A divider of 0 throws
        // ArithmeticException.
        return new ImageSize(width / divider, height / divider);
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(DEFAULT_BUILDER_SIZE);
        builder.append(width);
        builder.append(SEPARATOR);
        builder.append(height);
        return builder.toString();
    }


}
