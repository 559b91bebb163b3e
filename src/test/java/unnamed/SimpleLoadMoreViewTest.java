/*
 * Checks that SimpleLoadMoreView's convert shows the end view with the no-more text it was given,
 * and hides that view for a failed load while showing the given fail prompt. One inflated footer
 * and one holder are reused for both states, so the second convert must undo what the first one
 * showed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.syvetor.syhsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The feed's load-more footer: at the end of the list it shows the end view with the text it was given (the
 * defaults are set first, so they don't overwrite it); a failed load shows the fail prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleLoadMoreViewTest {

    @Test
    public void endAndFailShowTheGivenTexts() {
        SimpleLoadMoreView footer = new SimpleLoadMoreView();
        // Both texts are set before any convert; convert is what writes them into the views.
        footer.setNoMoreText("no more");
        footer.setFailPrompt("failed");
        // The layout is inflated without a parent; the holder then wraps this one view tree for
        // both converts.
        View item = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(footer.getLayoutId(), null);
        BaseViewHolder holder = new BaseViewHolder(item);

        footer.setLoadMoreStatus(LoadMoreView.STATUS_END);
        footer.convert(holder);
        assertEquals(View.VISIBLE, item.findViewById(R.id.load_more_load_end_view).getVisibility());
        assertEquals("no more", ((TextView) item.findViewById(R.id.tv_no_more_data)).getText().toString());

        footer.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        footer.convert(holder);
        // The end view shown for STATUS_END is hidden again for STATUS_FAIL.
        assertEquals(View.GONE, item.findViewById(R.id.load_more_load_end_view).getVisibility());
        assertEquals("failed", ((TextView) item.findViewById(R.id.tv_fail_prompt)).getText().toString());
    }
}
