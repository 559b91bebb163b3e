/*
 * A loader chain whose replacement hook puts the given loader back into the chain. Its show hook
 * does nothing and it always reports itself as unavailable.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 非竞价加载器的根分组：与 {@link AdBidLoader} 相对，被替换下的加载器直接放回缓存并插入链首。
 */
public class AdGroupLoader extends AdLoaderChain {

    public AdGroupLoader(DownloadRecord downloadRecord) {
        super(downloadRecord);
    }

    @Override
    public void onLoaderReplaced(AdLoader adLoader, AdLoader replacedLoader) {
        // Only the first argument is used. It goes through retryLoader, is cached under sourceId
        // and is then inserted, in that order. A null loader leaves the chain untouched.
        if (adLoader != null) {
            retryLoader(adLoader);
            putLoader(sourceId, adLoader);
            insertLoader(adLoader);
        }
    }

    @Override
    public void onShow(Activity activity, int index) {
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
