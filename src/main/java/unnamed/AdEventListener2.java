/*
 * Contract of six operations for a loader: start, failure, loader check, timeout marking, a show
 * check and a Runnable factory.
 */
package unnamed;

public interface AdEventListener2 {
    void onLoadFailed();

    void startLoad();

    void checkLoader();

    void markTimedOut();

    boolean canShow();

    Runnable createTask();
}
