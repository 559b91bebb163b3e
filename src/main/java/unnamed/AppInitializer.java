/*
 * Implements InitContract on BaseApplicationDelegate. The current city comes from the UserInfo
 * that ComponentRegistry's LifecycleService holds. The availability check only ever reports an
 * error, and both version bounds return -1.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.talratra.guang.base.beans.UserInfo;

public class AppInitializer extends BaseApplicationDelegate implements InitContract {

    @Override
    public void attach(Application application) {
        super.attach(application);
    }

    @Override
    public String getCurrentCity() {
        UserInfo userInfo = ComponentRegistry.getInstance(LifecycleService.class).getUserInfo();
        // Null when no user info is available.
        if (userInfo != null) {
            return userInfo.getCurrentCity();
        }
        return null;
    }

    @Override
    public void checkAvailability(Context context, ResultCallback3<Boolean> callback) {
        if (callback != null) {
            callback.onError(StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    public int getMinVersion(Context context) {
        return -1;
    }

    @Override
    public int getMaxVersion(Context context) {
        return -1;
    }
}
