/*
 * Fills AbstractNativeAdView's hooks for one native ad layout by naming its layout resource and
 * the views inside it. Icon, action text and price are absent from this style, so those getters
 * return null. The whole root view serves as the action area, and the banner container is wrapped
 * in a rounded image holder.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeAdStyle16View extends AbstractNativeAdView {
  public NativeAdStyle16View(Context context, ViewGroup parentView) {
    super(context, parentView);
  }

  @Override public View getCloseButton() {
    return rootView.findViewById(R.id.iv_btn);
  }

  @Override public ImageView getTagImageView() {
    return rootView.findViewById(R.id.ad_tag);
  }

  @Override public TextView getTitleView() {
    return rootView.findViewById(R.id.news_title);
  }

  @Override public ImageView getIconImage() {
    return null;
  }

  @Override public TextView getActionText() {
    return null;
  }

  @Override public ViewGroup getBannerContainer() {
    return rootView.findViewById(R.id.news_single_img);
  }

  @Override public TextView getPriceText() {
    return null;
  }

  @Override public int getLayoutId() {
    return R.layout.yg_sdk_native_ad_style_16;
  }

  @NonNull @Override public View getActionArea() {
    return rootView;
  }

  /**
   * The corner radius reuses the style 15 dimension. The holder is handed to the base class
   * through setImageHolder.
   */
  @Override public void addBannerView() {
    final BannerImageHolder bannerImageHolder = new BannerImageHolder(
        getBannerContainer(),
        rootView.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner));
    setImageHolder(bannerImageHolder);
  }
}
