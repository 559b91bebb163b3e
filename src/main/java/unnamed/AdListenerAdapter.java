/*
 * Supplies empty bodies for every EventCallback method, so a subclass can override only the ad
 * events it needs and inherit no-op handling for the rest, including onEvent and onAdFailed.
 */
package unnamed;

public class AdListenerAdapter implements EventCallback {
    @Override
    public void onAdShown() {
    }

    @Override
    public void onEvent(Object event) {
    }

    @Override
    public void onAdRewarded() {
    }

    @Override
    public void onAdCompleted() {
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailed(String message) {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onSkippedVideo() {
    }
}
