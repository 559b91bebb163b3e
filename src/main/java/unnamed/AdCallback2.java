package unnamed;

/**
 * 组件广告的加载回调，各方法默认不做处理。
 */
public abstract class AdCallback2 {

    public void onAdLoaded() {
    }

    public void onAdFailed(String msg) {
    }
}
