/*
 * Adds open, dismiss and raw-event callbacks to the per-ad events it inherits.
 */
package unnamed;

public interface AdEventListener extends AdEventListener3 {

    void onOpen(NamedId error);

    void onDismiss(NamedId error);

    void onEventReceived(AdResult result);

}
