/*
 * Mutable record for one download: source URL, name, local path, progress, and a state that is one
 * of STATE_NONE, STATE_RUNNING and STATE_DONE.
 */
package unnamed;

public class DownloadTask4 {

    //任务未开始
    public static final int STATE_NONE = 0;
    //任务正在运行
    public static final int STATE_RUNNING = 1;
    //任务运行完毕
    public static final int STATE_DONE = 2;

    private String url;
    private String name;
    /**
     * New tasks start at STATE_NONE, and setState stores any int without checking it against the
     * constants.
     */
    private int state = STATE_NONE;
    private String path;
    private int progress;

    /**
     * Only the state goes back to STATE_NONE; url, name, path and progress keep their values.
     */
    public void reset() {
        this.state = STATE_NONE;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isRunning() {
        return this.state == STATE_RUNNING;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
