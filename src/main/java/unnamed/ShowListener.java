/*
 * Declares one no-argument callback, onShow, for implementers.
 */
package unnamed;

public interface ShowListener {
    void onShow();
}
