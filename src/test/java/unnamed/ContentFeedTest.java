/*
 * Loads the Baidu content feed through InfoLoaderRegistry and waits for each answer on a
 * semaphore, because the answers come from a worker thread. Each answer's list is kept in order in
 * pages. The tests check that the first page holds 20 items, that loadMore on the kept loader adds
 * a second page, and that a refused source answers null and leaves no loader behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.talratra.guang.content.baidu.BaiduInfoData;
import com.talratra.guang.content.base.info.InfoLoader;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The content feed: InfoLoaderRegistry.loadInfo loads the first page of Baidu content (20 items, through ContentSdk
 * and the Baidu stand-in) and keeps the source's loader; loading more at the end of the list brings the next page to
 * the same callback. A source Baidu refuses answers the callback with no list. (The registry hands its answers on
 * through MainThreadPoster.post, i.e. HandlerUtils' worker thread, so the test waits for them.)
 */
@RunWith(RobolectricTestRunner.class)
public class ContentFeedTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * pages keeps the answers in arrival order, and the semaphore gains one permit per answer.
     */
    private final List<List<String>> pages = new ArrayList<>();
    private final Semaphore answered = new Semaphore(0);

    private void load(String source) throws InterruptedException {
        // The callback is a Kotlin function type, so it has to return Unit.INSTANCE.
        InfoLoaderRegistry.getInstance().loadInfo(app, new LoadRequest(source, "sub7"), list -> {
            pages.add(list);
            answered.release();
            return Unit.INSTANCE;
        });
        awaitAnswer();
    }

    private void awaitAnswer() throws InterruptedException {
        // The main looper is idled first, then the test waits up to 5 seconds for the worker
        // thread's answer; if none arrives, the test fails.
        ShadowLooper.idleMainLooper();
        assertTrue(answered.tryAcquire(5, TimeUnit.SECONDS));
    }

    @Test
    public void feedLoadsFirstPageThenNextPageOnLoadMore() throws InterruptedException {
        load("appsid1");
        assertEquals(20, pages.get(0).size());
        assertEquals("content 1022/sub7 page 1 #1", pages.get(0).get(0));

        // The loader is kept under the source id, and loadMore sends the next page to the callback
        // given in load.
        InfoLoader loader = InfoLoaderRegistry.getInstance().getLoader("appsid1");
        loader.loadMore();
        awaitAnswer();
        assertEquals("content 1022/sub7 page 2 #20", pages.get(1).get(19));
        // Index 39 is the 40th item: 20 from page 1 plus 20 from page 2. The loader's list
        // therefore holds both pages, and its last item is page 2's #20.
        MultiItemData last = new MultiItemData((BaiduInfoData) loader.getInfoList().get(39));
        assertEquals("content 1022/sub7 page 2 #20", last.getTitle());
    }

    @Test
    public void refusedSourceAnswersNoList() throws InterruptedException {
        // The empty source is refused. The callback still answers once, with a null list, and no
        // loader is kept for it.
        load("");
        assertEquals(1, pages.size());
        assertNull(pages.get(0));
        assertNull(InfoLoaderRegistry.getInstance().getLoader(""));
    }
}
