/*
 * Native ad view for a multi-image layout. It maps the layout's close button, title and info text
 * views to the base-class getters and returns null for the logo, tag, banner and action views.
 * After the base binding, it fills a row of image views from the ad data's keyword list, treating
 * each entry as an image URL.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

import java.util.List;

public class MultiImageNativeAdView extends AbstractNativeAdView {


    public MultiImageNativeAdView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }


    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_4;
    }

    @NonNull
    @Override
    public View getAdRootView() {
        return rootView;
    }


    @Override
    public ImageView getLogoImage() {
        return null;
    }

    @Override
    public ImageView getTagImageView() {
        return null;
    }


    @Override
    public ViewGroup getBannerContainer() {
        return null;
    }

    @Override
    public TextView getPriceText() {
        // The price slot is served by this layout's news info text view.
        return rootView.findViewById(R.id.news_info);
    }


    @Override
    public TextView getActionText() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public void setNativeDate(NativeAdRenderer<?> nativeAdData) {
        super.setNativeDate(nativeAdData);
        LinearLayout multimContainer = rootView.findViewById(R.id.multiple_img_container);
        if (multimContainer != null) {
            bindMultipleImages(multimContainer, nativeAdData.getKeywords());
        }
    }

    private void bindMultipleImages(LinearLayout container, List<String> urls) {
        // With no URLs the whole row is hidden instead of showing empty slots.
        if (urls == null || urls.isEmpty()) {
            ViewUtils.hide(container);
            return;
        }
        // Shows as many images as there are both URLs and child slots: 5 URLs into 3 slots shows
        // 3, while 2 URLs into 3 slots leaves the third INVISIBLE so the row keeps its spacing.
        int maxImages = Math.min(urls.size(), container.getChildCount());
        for (int i = 0; i < container.getChildCount(); i++) {
            // Every child of the container is cast to ImageView, so this container must hold only
            // image views.
            ImageView imageView = (ImageView) container.getChildAt(i);
            if (i < maxImages) {
                ViewUtils.show(imageView);
                ImageLoader2.getInstance().displayImage(urls.get(i), imageView, ImageLoaderConfigurator.getDefaultOptions());
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
        ViewUtils.show(container);
    }
}
