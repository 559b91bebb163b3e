/*
 * Native ad view that reuses the cover style but swaps its image binding for ImageRowBinder. When
 * the ad gives two or more image URLs, the binder fills a horizontal row under the title with up
 * to imageCount equal-width images. With fewer URLs, or when the layout has no row, it falls back
 * to the single large banner image.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talratra.guang.R;

import java.util.List;

/**
 * 信息流模板样式：标题下一行并排显示至多 imageCount 张图片素材，只有一张图时显示为大图（其余视图同封面样式）。
 */
public class TemplateNativeAdView extends CoverNativeAdView {

    public TemplateNativeAdView(Context context, ViewGroup container, int imageCount) {
        super(context, container);
        // Installed after super, so it replaces the image holder set up by the cover style; a null
        // row from findViewById is handled in onResult.
        setImageHolder(new ImageRowBinder(getBannerContainer(), rootView.findViewById(R.id.ll_image_row), imageCount));
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_template;
    }

    /**
     * 多张图片并排，一张图片时交给大图区
     */
    public static class ImageRowBinder extends AspectRatioBase {
        private final ViewGroup bannerContainer;
        private final LinearLayout imageRow;
        private final int imageCount;

        public ImageRowBinder(ViewGroup bannerContainer, LinearLayout imageRow, int imageCount) {
            this.bannerContainer = bannerContainer;
            this.imageRow = imageRow;
            this.imageCount = imageCount;
        }

        @Override
        public void onResult(NativeAdRenderer<?> nativeAdRenderer) {
            if (nativeAdRenderer == null) {
                return;
            }
            // getKeywords is used here as the list of image URLs.
            List<String> urls = nativeAdRenderer.getKeywords();
            // Zero or one URL, or a missing row, goes to BannerImageHolder, which binds the banner
            // container.
            if (urls == null || urls.size() <= 1 || imageRow == null) {
                new BannerImageHolder(bannerContainer).onResult(nativeAdRenderer);
                return;
            }
            // Clearing first keeps a second bind from stacking images onto the first ones.
            imageRow.removeAllViews();
            // Caps the number of images. For example, 5 URLs with imageCount 3 show 3 images; if
            // one of those is empty, it is skipped and 2 images split the row.
            int count = Math.min(urls.size(), imageCount);
            for (int i = 0; i < count; i++) {
                String url = urls.get(i);
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                ImageView imageView = new ImageView(imageRow.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Zero width with weight 1 makes the added images share the row width equally,
                // each 80 dp tall.
                imageRow.addView(imageView, new LinearLayout.LayoutParams(0, DensityUtils.dpToPx(80f), 1f));
                ImageLoader2.getInstance().displayImage(url, imageView, ImageLoaderConfigurator.getDefaultOptions());
            }
            // The row is shown even if every URL was empty or imageCount was 0, leaving it blank.
            ViewUtils.show(imageRow);
        }
    }
}
