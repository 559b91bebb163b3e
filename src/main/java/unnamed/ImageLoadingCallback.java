/*
 * Receives the four stages of loading one image into a view, each keyed by image URI, and
 * completion also carries the decoded bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

public interface ImageLoadingCallback {
    void onLoadingCancelled(String imageUri, View view);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingStarted(String imageUri, View view);
}
