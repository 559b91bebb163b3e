/*
 * Callback receiving either a loaded position configuration or an error code and message.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public interface AdLoadCallback {


    void onLoaded(PositionConfigBean configBean);


    void onError(int code, String message);
}
