/*
 * Renders an interstitial ad layout by giving the parent BannerView the views it asks for and an
 * image binder. Each view is looked up by id in rootView. When ad data arrives, the binder chooses
 * between one large image and a row of up to three small images, based on how many entries
 * getKeywords returns. The icon and logo getters return null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

import java.util.List;

/**
 * 插屏广告[样式1]
 */
public class InteractionAdView4 extends BannerView {

    /**
     * Cap on the small images shown in the row; entries beyond it are ignored.
     */
    private static final int MAX_IMAGES = 3;

    public InteractionAdView4(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_1;
    }

    @Override
    public TextView getTitleView() {
        return (TextView) rootView.findViewById(R.id.naive_interction_title_tv);
    }

    @Override
    public TextView getPriceText() {
        return (TextView) rootView.findViewById(R.id.naive_interction_subTitle_tv);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.naive_interction_bigimg_iv);
    }

    @Override
    @NonNull
    public View getActionArea() {
        return rootView.findViewById(R.id.interction_title_img);
    }

    @Override
    public TextView getActionText() {
        return (TextView) rootView.findViewById(R.id.naive_interction_ad_click_btn);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.naive_interction_ad_close_btn);
    }

    /**
     * Returns null rather than a view, as getLogoImage does, so any code using the result must
     * tolerate null.
     */
    @Override
    public ImageView getIconImage() {
        return null;
    }

    @Override
    public ImageView getLogoImage() {
        return null;
    }

    @Override
    public ImageView getTagImageView() {
        return (ImageView) rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getTextView() {
        return (TextView) rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public void addBannerView() {
        // Pairs the large-image container with the small-image LinearLayout, so the binder can
        // fill one or the other for each ad.
        setImageHolder(new InteractionImageBinder(getBannerContainer(), (LinearLayout) rootView.findViewById(R.id.naive_interction_little_img_container)));
    }

    /**
     * 通用图片绑定器（支持单图和三图切换）
     */
    public static class InteractionImageBinder extends AspectRatioBase {
        /**
         * Both containers are set once in the constructor. The options come from the default
         * loader configuration and are shared by every small image.
         */
        private ViewGroup bannerContainer;
        private LinearLayout parentImgView;
        private ImageOptions options = ImageLoaderConfigurator.getDefaultOptions();

        public InteractionImageBinder(ViewGroup container, LinearLayout imgContainer) {
            this.bannerContainer = container;
            this.parentImgView = imgContainer;
        }

        private void showBigImage(NativeAdRenderer<?> nativeAdRenderer) {
            // A new holder is made on each call and set to style 1; it renders the ad into
            // bannerContainer before the container is made visible.
            BannerImageHolder bannerImgHolder = new BannerImageHolder(bannerContainer);
            bannerImgHolder.setImageStyle(1);
            bannerImgHolder.onResult(nativeAdRenderer);
            ViewUtils.show(bannerContainer);
        }

        private void showImageList(NativeAdRenderer<?> nativeAdRenderer) {
            // Without the small-image row there is nothing to fill, so the method returns and
            // nothing is shown.
            if (parentImgView == null) {
                return;
            }
            // Clears images left from an earlier ad, so repeated calls do not stack views.
            parentImgView.removeAllViews();
            List<String> picUrlList = nativeAdRenderer.getKeywords();
            // Example: five URLs give three iterations; if the second URL is empty it is skipped,
            // leaving two image views.
            int imageCount = Math.min(picUrlList.size(), MAX_IMAGES);
            for (int i = 0; i < imageCount; i++) {
                String picUrl = picUrlList.get(i);
                if (TextUtils.isEmpty(picUrl)) {
                    continue;
                }
                ImageView imageView = new ImageView(parentImgView.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(parentImgView.getContext().getResources().getColor(R.color.yg_sdk_naive_interction_ad_img_bg));
                // The view is added first because LinearLayout gives default
                // LinearLayout.LayoutParams to a child added without any. The cast below relies on
                // that, since getLayoutParams returns null before the view is added.
                parentImgView.addView(imageView);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                // Fixed 104dp width at full row height, with 2.5dp of margin on the left and 2dp
                // on the right.
                layoutParams.width = DensityUtils.dpToPx(104.0f);
                layoutParams.setMargins(DensityUtils.dpToPx(2.5f), 0, DensityUtils.dpToPx(2.0f), 0);
                imageView.setLayoutParams(layoutParams);
                ImageLoader2.getInstance().displayImage(picUrl, imageView, options);
            }
            ViewUtils.show(parentImgView);
        }

        @Override
        public void onResult(NativeAdRenderer<?> nativeAdRenderer) {
            if (nativeAdRenderer == null) {
                return;
            }
            List<String> keywords = nativeAdRenderer.getKeywords();
            // More than one keyword selects the image row; null, empty or a single keyword falls
            // back to the large image.
            if (keywords != null && keywords.size() > 1) {
                showImageList(nativeAdRenderer);
            } else {
                showBigImage(nativeAdRenderer);
            }
        }
    }
}
