/*
 * Callbacks that mirror a service's start, bind and destroy events for implementers.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;

// Service lifecycle callbacks.
public interface ServiceCallbacks {
    void onStartCommand(Intent intent, int flags, int startId);

    IBinder onBind(Intent intent);

    void onDestroy();
}
