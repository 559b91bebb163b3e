/*
 * Chooses and holds one banner renderer for an ad, driven by an AdConfig5. The constructor stores
 * the config, then builds ImageBannerRender when the banner type is 1 and DefaultBannerRender for
 * any other value. Both are inner classes that answer every view lookup by reading the shared
 * config. Both also set the ad layout to decodedValueTwo on construction and again in
 * addBannerView. getViews hands the chosen renderer out as BannerViews.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.syhsdk.router.render.AdvancedBannerRender;

import static unnamed.AppConstants4.decodedValueTwo;

public class BannerHolder {
    private final AdConfig5 config;

    private final BannerViews bannerViewRender;

    public BannerHolder(Context context, ViewGroup parent, AdConfig5 adConfig) {
        // config must be assigned before either renderer is built, because both renderer
        // constructors call config.setAdLayout through this holder's field.
        this.config = adConfig;
        if (adConfig.getBannerType() == 1) {
            bannerViewRender = new ImageBannerRender(context, parent);
        } else {
            bannerViewRender = new DefaultBannerRender(context, parent);
        }
    }

    /**
     * Non-static inner class so each getter can reach the enclosing holder's config; it can only
     * be created through a BannerHolder instance.
     */
    public class ImageBannerRender extends BannerView {

        public ImageBannerRender(Context context, ViewGroup banner) {
            super(context, banner);
            config.setAdLayout(decodedValueTwo);
        }

        /**
         * Getters map roles onto config views as written: close button from getAdView, price text
         * from getTitleText, title view from getCtaView; callers get whatever those config fields
         * hold at call time.
         */
        @Override
        public View getCloseButton() {
            return config.getAdView();
        }

        @Override
        public ImageView getLogoImage() {
            return config.getMainImage();
        }

        @Override
        public ImageView getTagImageView() {
            return config.getCoverImage();
        }

        @Override
        public ViewGroup getBannerContainer() {
            return config.getContainer();
        }

        @Override
        public int getLayoutId() {
            return config.getLayoutId();
        }


        @Override
        @NonNull
        public View getActionArea() {
            return config.getAdRootView();
        }

        @Override
        public TextView getPriceText() {
            return config.getTitleText();
        }

        @Override
        public ImageView getIconImage() {
            return config.getIconImage();
        }

        @Override
        public TextView getActionText() {
            return config.getActionText();
        }

        /**
         * Resets the layout, then wraps the container from getBannerContainer in an
         * AdvancedBannerRender and registers it with setImageHolder, so config must already hold
         * the container when this runs.
         */
        @Override
        public void addBannerView() {
            config.setAdLayout(decodedValueTwo);
            AdvancedBannerRender bannerRender = new AdvancedBannerRender(getBannerContainer());
            setImageHolder(bannerRender);
        }

        @Override
        public TextView getTitleView() {
            return config.getCtaView();
        }

        /**
         * Always returns null, so code using this renderer must tolerate a missing text view.
         */
        @Override
        public TextView getTextView() {
            return null;
        }
    }


    /**
     * Uses the same config mapping as ImageBannerRender but extends AbstractNativeAdView and has
     * no getTextView override, so that method comes from the base class.
     */
    public class DefaultBannerRender extends AbstractNativeAdView {
        public DefaultBannerRender(Context context, ViewGroup banner) {
            super(context, banner);
            config.setAdLayout(decodedValueTwo);
        }

        @Override
        public View getCloseButton() {
            return config.getAdView();
        }

        @Override
        public ImageView getLogoImage() {
            return config.getMainImage();
        }

        @Override
        public ImageView getTagImageView() {
            return config.getCoverImage();
        }

        @Override
        public ViewGroup getBannerContainer() {
            return config.getContainer();
        }

        @Override
        public int getLayoutId() {
            return config.getLayoutId();
        }


        @Override
        @NonNull
        public View getActionArea() {
            return config.getAdRootView();
        }

        @Override
        public TextView getPriceText() {
            return config.getTitleText();
        }

        @Override
        public ImageView getIconImage() {
            return config.getIconImage();
        }

        @Override
        public TextView getActionText() {
            return config.getActionText();
        }

        @Override
        public void addBannerView() {
            config.setAdLayout(decodedValueTwo);
            AdvancedBannerRender bannerRender = new AdvancedBannerRender(getBannerContainer());
            setImageHolder(bannerRender);

        }

        @Override
        public TextView getTitleView() {
            return config.getCtaView();
        }

    }

    public BannerViews getViews() {
        return bannerViewRender;

    }

}
