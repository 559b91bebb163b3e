package unnamed;

public class EmptyAdListener implements AdListener {
    @Override
    public void onOpen(NamedId namedId) {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onDismiss(NamedId namedId) {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onEventReceived(AdResult result) {}

    @Override
    public void onStart() {

    }

    @Override
    public void onRewarded() {

    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailed(String errorMessage) {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {

    }
}
