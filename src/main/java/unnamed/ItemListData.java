/*
 * Holds a list of download tasks plus an integer status; callers can ask whether the status equals
 * 1 and whether any task is running.
 */
package unnamed;

import java.util.List;

public class ItemListData {
    private List<DownloadTask4> items;
    private int status;

    public List<DownloadTask4> getItems() {
        return items;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stops at the first running task; an empty list gives false.
     */
    public boolean hasActiveItem() {
        for (DownloadTask4 item : items) {
            if (item.isRunning()) {
                return true;
            }
        }
        return false;
    }

    public boolean isReady() {
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    public void setItems(List<DownloadTask4> items) {
        this.items = items;
    }

}
