/*
 * Declares a chain link that loads an ad for a position and can hand off to a next link.
 */
package unnamed;

import android.content.Context;

/**
 * 广告加载责任链
 */
public interface AdLoaderChain3 {

    /**
     * 加载广告
     */
    boolean load(Context context, String positionId);

    /**
     * 设置下一个处理者
     */
    void setNext(AdLoaderChain3 next);

    AdLoaderChain3 withFallback();
}
