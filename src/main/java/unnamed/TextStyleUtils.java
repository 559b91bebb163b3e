/*
 * Static helpers that change a TextView's Paint directly: the stroke width under FILL_AND_STROKE
 * style, fake bold on or off, and strike-through.
 */
package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

public class TextStyleUtils {
    // 重置描边 默认
    public static void resetStroke(TextView tv) {
        tv.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        // Resets the width to 0, the same floor that setStrokeWidth2 clamps to.
        tv.getPaint().setStrokeWidth(0);
    }

    // 较细的描边 2px
    public static void applyStrokeLevel2(TextView tv) {
        setStrokeWidth2(tv, 2);
    }

    // 较细的描边 3px
    public static void applyStrokeLevel3(TextView tv) {
        setStrokeWidth2(tv, 3);
    }

    // 细的描边 1px
    public static void applyStrokeLevel1(TextView tv) {
        setStrokeWidth2(tv, 1);
    }

    // 文本字体加粗
    public static void enableFakeBold(TextView tv) {
        tv.getPaint().setFakeBoldText(true); // 加粗
    }

    // 删除线
    public static void enableStrikeThrough(TextView tv) {
        // setFlags replaces all existing paint flags with only strike-through and anti-alias.
        // Flags set earlier, such as the fake bold flag, are therefore cleared.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Negative widths are clamped to 0, so -2 ends the same as resetStroke. The width is in
     * pixels, as the level comments state.
     */
    public static void setStrokeWidth2(TextView tv, int stroke) {
        if (stroke < 0) {
            stroke = 0;
        }
        tv.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        tv.getPaint().setStrokeWidth(stroke);
    }

    // 文本字体去除粗体
    public static void disableFakeBold(TextView tv) {
        tv.getPaint().setFakeBoldText(false); // 去除粗体
    }

    // 较粗的描边 4px
    public static void applyStrokeLevel4(TextView tv) {
        setStrokeWidth2(tv, 4);
    }

}
