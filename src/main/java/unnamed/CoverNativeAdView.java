/*
 * A cover-style native ad view for AbstractNativeAdView. It names its layout and looks up each
 * part by id on rootView every time it is asked, without caching. The banner image holder is
 * placed in the advanced view container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

/**
 * 信息流封面样式：图标、标题、描述、按钮，有图片素材时在其下方显示大图（素材为空的广告也用它）。
 */
public class CoverNativeAdView extends AbstractNativeAdView {

    public CoverNativeAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_cover;
    }

    @Override
    public void addBannerView() {
        setImageHolder(new BannerImageHolder(getBannerContainer()));
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getLogoImage() {
        // This layout has no logo view, so callers must accept null here.
        return null;
    }

    @Override
    public ImageView getIconImage() {
        return rootView.findViewById(R.id.ad_icon);
    }

    @Override
    public ImageView getTagImageView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.ad_title);
    }

    @Override
    public TextView getPriceText() {
        // The price slot is filled by the description view, ad_des.
        return rootView.findViewById(R.id.ad_des);
    }

    @Override
    public TextView getActionText() {
        return rootView.findViewById(R.id.ad_btn);
    }

    @NonNull
    @Override
    public View getActionArea() {
        // The same view as getActionText, so the button is both the label and the click area.
        return rootView.findViewById(R.id.ad_btn);
    }
}
