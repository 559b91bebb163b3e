/*
 * Before the base result handling runs, passes a positive aspectRatio to the container when it is
 * a RatioLayout; a zero or negative ratio leaves it unchanged.
 */
package unnamed;

import com.talratra.guang.pack.view.RatioLayout;

/**
 * ratio自适应类型绑定
 */
public class RatioLayoutBinder extends BannerImageHolder {

    public RatioLayoutBinder(RatioLayout container) {
        super(container);
    }

    @Override
    public void onResult(NativeAdRenderer<?> adRenderer) {
        if (this.aspectRatio > 0f && this.container instanceof RatioLayout) {
            ((RatioLayout) this.container).setRatio(this.aspectRatio);
        }
        super.onResult(adRenderer);
    }
}
