/*
 * Lifecycle callbacks that a download service forwards: start commands, binding and destruction.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;

/**
 * 下载服务把自己的生命周期交给它
 */
public interface DownloadServiceHandler {

    void onStartCommand(Intent intent, int flags, int startId);

    IBinder onBind(Intent intent);

    void onDestroy();
}
