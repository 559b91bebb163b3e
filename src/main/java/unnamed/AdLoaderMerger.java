/*
 * Sets the competitor of a loader that is shown in place of another.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 缓存池中选出的加载器顶替链上原加载器展示时，为其记下竞争者：原加载器与池中次优加载器里出价较高的一个。
 */
public class AdLoaderMerger {

    public static void merge(AdLoader winner, AdLoader replaced, AdLoader second) {
        if (winner == replaced) {
            winner.setCompetitor(second);
            return;
        }
        // Equal prices keep replaced, and so does a null second.
        winner.setCompetitor(second == null || !(second.getPrice() > replaced.getPrice()) ? replaced : second);
    }
}
