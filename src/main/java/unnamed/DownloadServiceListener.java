package unnamed;

import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent;

public abstract class DownloadServiceListener extends FilterBase {

    private DownloadServiceConnectChangedEvent.ConnectStatus connectStatus;

    public DownloadServiceConnectChangedEvent.ConnectStatus getConnectStatus() {
        return connectStatus;
    }

    @Override
    public boolean filter(NamedTask namedTask) {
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
