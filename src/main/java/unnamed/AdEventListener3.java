/*
 * Each lifecycle step arrives as a separate call that carries no data. Only a failed load carries
 * anything, its message.
 */
package unnamed;

/**
 * Events of one ad: load result, show, click, close and the video/reward events.
 */
public interface AdEventListener3 {

    void onAdLoaded();

    void onAdFailed(String message);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdDismissed();

    void onAdStarted();

    void onAdCompleted();

    void onAdRewarded();

    void onSkippedVideo();
}
