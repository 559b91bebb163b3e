package unnamed;

public interface UpdateCallback {
    void onTaskStart();
    void onTaskError(Throwable error);
    void onTaskComplete();
    void onTaskCancel();
    void onTaskAttached(UpdateInfo info);
    void onTaskDetached(UpdateInfo info);
}
