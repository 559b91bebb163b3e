/*
 * Turns download-service connection events into onConnected and onDisconnected calls, and keeps
 * the latest status for getConnectStatus. Subclasses supply the two hooks.
 */
package unnamed;

import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent;
import com.liulishuo.filedownloader.event.IDownloadEvent;
import com.liulishuo.filedownloader.event.IDownloadListener;

public abstract class DownloadServiceListener extends IDownloadListener {

    /**
     * Null until the first connection event arrives.
     */
    private DownloadServiceConnectChangedEvent.ConnectStatus connectStatus;

    public DownloadServiceConnectChangedEvent.ConnectStatus getConnectStatus() {
        return connectStatus;
    }

    @Override
    public boolean callback(IDownloadEvent namedTask) {
        if (namedTask instanceof DownloadServiceConnectChangedEvent) {
            DownloadServiceConnectChangedEvent downloadServiceConnectChangedEvent = (DownloadServiceConnectChangedEvent) namedTask;
            this.connectStatus = downloadServiceConnectChangedEvent.getStatus();
            if (this.connectStatus == DownloadServiceConnectChangedEvent.ConnectStatus.connected) {
                onConnected();
            } else {
                onDisconnected();
            }
        }
        return false;
    }

    public abstract void onDisconnected();

    public abstract void onConnected();
}
