package unnamed;

public interface AdEventListener2 {
    void cancel();

    void pause();

    void resume();

    void release();

    boolean isCancelled();

    Runnable createCleanupTask();
}
