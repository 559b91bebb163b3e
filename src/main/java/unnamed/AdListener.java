package unnamed;

public interface AdListener extends AdListener2 {

    void onOpen(AdError2 error);

    void onDismiss(AdError2 error);

    void onEventReceived(AdResult result);

}
