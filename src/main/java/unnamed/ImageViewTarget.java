/*
 * Shows an ad image in a given ImageView once a native ad renderer delivers its result.
 */
package unnamed;

import android.widget.ImageView;

import java.util.List;

public class ImageViewTarget extends AspectRatioBase {

    private ImageView imageView;

    public ImageViewTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onResult(NativeAdRenderer<?> renderer) {
        // With no view, or no keyword entries, the call does nothing.
        if (imageView == null) {
            return;
        }
        List<String> url = renderer.getKeywords();
        if (url == null || url.isEmpty()) {
            return;
        }
        // Only the first keyword entry is used as the image address, loaded with the default
        // options.
        ImageLoader2.getInstance().displayImage(url.get(0), imageView, ImageLoaderConfigurator.getDefaultOptions());
    }
}
