package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

/**
 * 信息流样式35：左侧图片，右侧标题、描述与按钮。
 */
public class NativeAdStyle35View extends AbstractNativeAdView {

    public NativeAdStyle35View(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_35;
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
        return rootView.findViewById(R.id.ad_des);
    }

    @Override
    public TextView getActionText() {
        return rootView.findViewById(R.id.ad_btn);
    }

    @NonNull
    @Override
    public View getActionArea() {
        return rootView.findViewById(R.id.ad_btn);
    }
}
