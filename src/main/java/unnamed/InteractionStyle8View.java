/*
 * Banner variant 8: it supplies its layout id, maps the base class's view getters to ids in that
 * layout, and runs a pulsing scale animation on the bottom button, which serves as both the action
 * text and the action area.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionStyle8View extends BannerView {
    private final TextView mTvBottomBtn;

    public InteractionStyle8View(@NonNull Context context, @NonNull ViewGroup container) {
        super(context, container);
        // rootView is used here, so the base constructor has to provide it before this point.
        mTvBottomBtn = rootView.findViewById(R.id.bottom_btn);
        // Scales between 0.9 and 1.05 around the view's centre; with REVERSE and INFINITE repeat,
        // each 200 ms leg grows or shrinks, so one full pulse takes 400 ms and never stops.
        ScaleAnimation animation = new ScaleAnimation(0.9f, 1.05f, 0.9f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置循环模式
        animation.setRepeatMode(Animation.REVERSE);
        //设置循环次数
        animation.setRepeatCount(Animation.INFINITE);
        //设置插值器
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        //设置动画时长
        animation.setDuration(200);
        mTvBottomBtn.setAnimation(animation);
        animation.start();
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getTagImageView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getTextView() {
        return rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_8;
    }

    @NonNull
    @Override
    public View getActionArea() {
        // The clickable action area is the animated bottom button itself.
        return getActionText();
    }

    @Override
    public TextView getPriceText() {
        // Price text is bound to the view with id title, while the title view is bound to
        // sub_title.
        return rootView.findViewById(R.id.title);
    }

    @Override
    public ImageView getIconImage() {
        return rootView.findViewById(R.id.icon);
    }

    @Override
    public TextView getActionText() {
        return mTvBottomBtn;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.sub_title);
    }

    @Override
    public ImageView getLogoImage() {
        // This layout has no logo view, so callers get null.
        return null;
    }

    @Override
    public int getImageStyle() {
        return 1;
    }
}
