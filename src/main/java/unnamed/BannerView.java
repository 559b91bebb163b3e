/*
 * Base banner that attaches a CountdownTextView to the subclass's text view and forwards text
 * resource ids to it; the banner's image holder takes the style from getImageStyle.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talratra.guang.pack.view.banner_render.ImageStyle;

public abstract class BannerView extends BannerViews implements TextHolder {

    /**
     * Null when the subclass has no text view, in which case setTextResource drops the id.
     */
    private IntCallback listener;

    public BannerView(Context context, ViewGroup parent) {
        super(context, parent);
        // Called from the constructor, so a subclass getTextView override runs before that
        // subclass's fields are initialized.
        initClickListener();
    }

    public void initClickListener() {
        TextView textView = getTextView();
        if (textView != null) {
            CountdownTextView countdown = new CountdownTextView(textView);
            setListener(countdown);
        }
    }


    @Override
    public void setTextResource(int resId) {
        if (listener != null) {
            listener.onResult(resId);
        }
    }

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }


    @Override
    public void addBannerView() {
        BannerImageHolder viewHolder = new BannerImageHolder(getBannerContainer());
        int imageStyle = getImageStyle();
        // 0 leaves the holder's style unset.
        if (imageStyle != 0) {
            viewHolder.setImageStyle(imageStyle);
        }
        setImageHolder(viewHolder);
    }


    @Override
    public void setBannerVisible(boolean visible) {
    }

    @Override
    public void setNativeDate(NativeAdRenderer<?> data) {
        super.setNativeDate(data);
    }

    @ImageStyle
    public int getImageStyle() {
        return 0;
    }

}
