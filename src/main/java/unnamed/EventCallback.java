/*
 * Adds to AdEventListener3 a single onEvent method taking any Object.
 */
package unnamed;

public interface EventCallback extends AdEventListener3 {
    void onEvent(Object event);
}
