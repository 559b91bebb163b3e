/*
 * Callback that delivers a loaded loader together with its position info.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface AdLoadedListener {
    void onLoaded(AdPositionInfo aInfo, AdLoader aLoader);
}
