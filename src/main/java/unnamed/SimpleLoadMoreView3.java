/*
 * Load-more footer for the BaseQuickAdapter library that uses its own layout and view ids. Two
 * setters store custom texts. convert writes the default texts on every bind and then overwrites
 * them with any custom text that is set.
 */
package unnamed;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvetor.basis.R;

public class SimpleLoadMoreView3 extends SimpleLoadMoreView2 {

    /**
     * Null until setFailPrompt is called.
     */
    private String failText;
    private String noMoreDataText;

    @Override
    public void setFailPrompt(String text) {
        failText = text;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_simple_load_more2;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public void convert(BaseViewHolder helper) {
        super.convert(helper);
        helper.setText(R.id.tv_no_more_data, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // A null or empty custom text keeps the default, so passing null restores it.
        if (!TextUtils.isEmpty(noMoreDataText)) {
            helper.setText(R.id.tv_no_more_data, noMoreDataText);
        }

        helper.setText(R.id.tv_fail_prompt, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        if (!TextUtils.isEmpty(failText)) {
            // A fixed string is appended to the custom fail text, so the final text is the
            // caller's text followed by that suffix.
            helper.setText(R.id.tv_fail_prompt, failText +
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // The loading text is always the fixed default, and no setter overrides it.
        helper.setText(R.id.loading_text, StringDecoder.decode(new byte[]{},
                new byte[]{}));

    }

    @Override
    public void setNoMoreText(String text) {
        this.noMoreDataText = text;
    }
}
