/*
 * Reuses every view lookup of InteractionStyle2View and changes only the layout, so the style-25
 * layout must define the same view ids.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.talratra.guang.R;

/**
 * 插屏广告[样式25]：倒计时、图标、标题、描述、按钮，大图在下方（视图同样式2，布局不同）。
 */
public class InteractionStyle25View extends InteractionStyle2View {

    public InteractionStyle25View(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_25;
    }
}
