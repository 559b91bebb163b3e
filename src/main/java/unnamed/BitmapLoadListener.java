/*
 * Callback interface that receives a successfully loaded bitmap along with its image-loader target
 * and load source.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public interface BitmapLoadListener {
    /**
     * 图片加载成功时回调
     */
    public void onBitmapLoaded(Bitmap bitmap, ImageAware loadInfo, LoadedFrom loadedFrom);
}
