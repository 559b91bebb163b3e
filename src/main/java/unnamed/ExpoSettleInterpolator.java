/*
 * Maps animation progress 0..1 onto a curve that rises fast and then settles. The curve is linear
 * minus an exponential up to scaled input 1, then an exponential approach that reaches 1. Scaling
 * by 8 puts the switch at progress 0.125, where both branches equal e^-1 ≈ 0.3679, so the curve is
 * continuous.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * 指数减速插值器
 * 先快速变化，然后以指数方式趋于稳定
 */
public class ExpoSettleInterpolator implements Interpolator {

    /**
     * 缩放因子
     */
    private static final float SCALE = 8.0f;
    
    /**
     * 归一化因子，使输入为1时结果为1
     */
    private static final float NORMALIZER = 1.0f / expCurve(1.0f);
    
    /**
     * 归一化后的偏移量
     */
    private static final float OFFSET = (1.0f - NORMALIZER * expCurve(1.0f));

    /**
     * 指数曲线
     * 
     * @param input 输入值
     * @return 曲线值
     */
    private static float expCurve(float input) {
        input *= SCALE;
        if (input < 1) {
            return input - (1.0f - (float) Math.exp(-input));
        } else {
            return (1.0f - (float) Math.exp(1 - input)) * 0.63212055f + 0.36787945f;
        }
    }

    /**
     * 获取插值结果
     * 
     * @param partialProgress 插值进度
     * @return 插值计算结果
     */
    @Override
    public float getInterpolation(float partialProgress) {
        // For example, 0.1 scales to 0.8, and 0.8 − (1 − e^-0.8) ≈ 0.2493, which normalizes to
        // about 0.2495. At 0.5 the result is about 0.969, and 0 maps to 0 with no offset. OFFSET
        // works out to about 0, since NORMALIZER·expCurve(1) is 1.
        float n = NORMALIZER * expCurve(partialProgress);
        if (n > 0) {
            n += OFFSET;
        }
        return n;
    }
}
