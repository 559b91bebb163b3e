/*
 * Native ad view for a video draw layout. Each getter maps a slot of AbstractNativeAdView to a
 * view in the layout, and the close button and logo slots are null. The action button is restyled
 * on each getActionText call with a gradient background and an optional text color. Both come from
 * the two setters, so new values take effect only on the next call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;
import com.talratra.guang.pack.view.banner_render.ImageStyle;

public class VideoDrawBannerRender extends AbstractNativeAdView {
    
    private int[] gradientColors = new int[]{-703155, -3656204};
    
    private int buttonTextColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
    
    public VideoDrawBannerRender(Context context, ViewGroup container) {
        super(context, container);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_video_draw_style_layout;
    }
    
    @Override
    public ImageView getTagImageView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.ad_view_container);
    }

    @Override
    public View getCloseButton() {
        return null;
    }

    @Override
    public TextView getPriceText() {
        return rootView.findViewById(R.id.ad_des);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.ad_title);
    }

    @Override
    public ImageView getIconImage() {
        return rootView.findViewById(R.id.ad_icon);
    }

    @Override
    public TextView getActionText() {
        TextView textButton = rootView.findViewById(R.id.ad_btn);
        // GradientDrawable needs at least two colors, hence the length check. setGradientColors
        // keeps this array at two or more entries.
        if (gradientColors != null && gradientColors.length > 1) {
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, gradientColors);
            gradientDrawable.setCornerRadius(DensityUtils.dpToPx(22f));
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            textButton.setBackground(gradientDrawable);
        }
        // Zero means no override, so the layout's own text color stays.
        if (buttonTextColor != 0) {
            textButton.setTextColor(buttonTextColor);
        }
        return textButton;
    }
    
    @NonNull
    @Override
    public View getActionArea() {
        return rootView.findViewById(R.id.click_view);
    }

    @Override
    public ImageView getLogoImage() {
        return null;
    }

    @ImageStyle
    public int getImageStyle() {
        return 2;
    }

    @Override
    public void addBannerView() {
        // The holder is bound to the banner container and gets the fixed image style before it is
        // handed to the base class.
        BannerImageHolder viewHolder = new BannerImageHolder(getBannerContainer());
        viewHolder.setImageStyle(getImageStyle());
        setImageHolder(viewHolder);
    }
    
    public void setGradientColors(int[] gradientColors) {
        // Two or more colors are used as given. A single color is doubled into a flat gradient, so
        // {c} becomes {c, c}. Null or empty input keeps the current colors.
        if (gradientColors != null && gradientColors.length > 1) {
            this.gradientColors = gradientColors;
        } else if (gradientColors != null && gradientColors.length == 1) {
            this.gradientColors = new int[]{gradientColors[0], gradientColors[0]};
        }
    }
    
    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }
    
}
