/*
 * Implements every AdEventListener callback as a no-op, so it can be supplied wherever a listener
 * is required and all ad events are ignored.
 */
package unnamed;

/**
 * Extending it lets a subclass override only the callbacks it cares about.
 */
public class EmptyAdListener implements AdEventListener {
    @Override
    public void onOpen(NamedId namedId) {
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onDismiss(NamedId namedId) {
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdCompleted() {
    }

    @Override
    public void onEventReceived(AdResult result) {}

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onAdRewarded() {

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
