/*
 * Subclasses implement only the remaining ImageLoadingCallback methods; start and cancel events do
 * nothing here.
 */
package unnamed;

import android.view.View;

/**
 * 图片加载回调的空实现：只需要完成、失败时的回调，开始与取消不处理。
 */
public abstract class ImageLoadCallback implements ImageLoadingCallback {

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
