/*
 * Load-more footer for the BaseViewHolder adapter library. It gives SimpleLoadMoreView2 its layout
 * and the ids of the loading, failed and ended views, and it can replace two texts. setNoMoreText
 * and setFailPrompt only store strings. They take effect the next time convert runs, after the
 * superclass has bound the holder.
 */
package unnamed;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvetor.syhsdk.R;

public class SimpleLoadMoreView extends SimpleLoadMoreView2 {
    private String endText;
    private String failPrompt2;

    @Override // unnamed.SimpleLoadMoreView2
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override // unnamed.SimpleLoadMoreView2
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override // unnamed.SimpleLoadMoreView2
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    public SimpleLoadMoreView() {
    }

    @Override // unnamed.SimpleLoadMoreView2
    public void convert(BaseViewHolder holder) {
        super.convert(holder);
        String noMoreText = this.endText;
        // A null or empty text leaves whatever the layout already shows in that view.
        if (!TextUtils.isEmpty(noMoreText)) {
            holder.setText(R.id.tv_no_more_data, noMoreText);
        }

        if (!TextUtils.isEmpty(this.failPrompt2)) {
            // The fail prompt is shown with a decoded suffix appended to it.
            holder.setText(R.id.tv_fail_prompt, this.failPrompt2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override // unnamed.SimpleLoadMoreView2
    public int getLayoutId() {
        return R.layout.view_simple_load_more2;
    }

    @Override // unnamed.SimpleLoadMoreView2
    public void setNoMoreText(String noMoreText) {
        this.endText = noMoreText;
    }

    @Override // unnamed.SimpleLoadMoreView2
    public void setFailPrompt(String failPrompt) {
        this.failPrompt2 = failPrompt;
    }
}
