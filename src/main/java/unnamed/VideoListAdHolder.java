/*
 * Supplies the layout id and view lookups for a native ad item in a video list, all found through
 * the rootView inherited from AbstractNativeAdView. The logo, tag, icon, price and action-text
 * getters return null, and the whole root acts as the action area. addBannerView uses
 * getBannerContainer to build the image holder.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class VideoListAdHolder extends AbstractNativeAdView {

    public VideoListAdHolder(Context context, ViewGroup containerView) {
        super(context, containerView);
    }

    @Override
    public View getCloseButton() {
        // This runs findViewById again on every call, and gives null if the layout has no
        // close_btn.
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.image_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_video_home_list_ad_item;
    }

    @NonNull
    @Override
    public View getActionArea() {
        // The whole item is the click area, so this meets @NonNull only while rootView is set.
        return rootView;
    }

    @Override
    public ImageView getLogoImage() {
        // Returns null, as do getTagImageView, getIconImage, getPriceText and getActionText.
        return null;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.title);
    }

    @Override
    public ImageView getTagImageView() {
        return null;
    }

    @Override
    public ImageView getIconImage() {
        return null;
    }

    @Override
    public void addBannerView() {
        // Wraps the image_container from getBannerContainer in a BannerImageHolder and registers
        // it through setImageHolder.
        setImageHolder(new BannerImageHolder(getBannerContainer()));
    }

    @Override
    public TextView getPriceText() {
        return null;
    }

    @Override
    public TextView getActionText() {
        return null;
    }
}
