/*
 * Supplies only its own layout id through getLayoutId; all view binding and behaviour come from
 * CoverNativeAdView.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.talratra.guang.R;

/**
 * 信息流样式34：上方大图，下方图标、标题、描述与按钮（视图同封面样式，布局不同）。
 */
public class NativeAdStyle34View extends CoverNativeAdView {

    public NativeAdStyle34View(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_34;
    }
}
