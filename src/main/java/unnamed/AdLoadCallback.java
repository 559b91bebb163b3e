package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface AdLoadCallback {
    void onLoaded(AdPositionInfo aInfo, AdLoader aLoader);
}
