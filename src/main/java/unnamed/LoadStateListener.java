/*
 * Callback for load progress, with states idle 0, loading 1 and done 2.
 */
package unnamed;

public interface LoadStateListener {
    public static int STATE_IDLE = 0;
    public static int STATE_LOADING = 1;
    public static int STATE_DONE = 2;

    void onStateChanged(int state);
    void onFinished();
}
