/*
 * A contract for parts that can be paused, resumed and asked whether they are active.
 */
package unnamed;

public interface PausableComponent {
    void onPause();

    void onResume();

    boolean isActive();
}
