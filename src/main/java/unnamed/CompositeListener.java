/*
 * Fans each ad event out to an optional primary listener and then to every non-null entry of a
 * listener list, in that order. The callbacks onEventReceived, onOpen and onDismiss reach a
 * listener only when it is also an AdEventListener instance, while the other callbacks go to every
 * AdEventListener3. A dismissal, whether it arrives through onDismiss or onAdDismissed, reaches
 * each listener as onDismiss followed by onAdDismissed.
 */
package unnamed;

import java.util.List;

public class CompositeListener implements AdEventListener {
    /**
     * Notified before the list. It may be null, in which case only the list is notified, and
     * setPrimaryListener can replace it at any time.
     */
    private AdEventListener3 primaryListener;
    /**
     * Holds the caller's own list rather than a copy, so later additions or removals by the caller
     * change who is notified. A null list and null entries are skipped.
     */
    private final List<AdEventListener3> listeners;

    /**
     * Builds a composite with no primary listener; one can be attached later with
     * setPrimaryListener.
     */
    public CompositeListener(List<AdEventListener3> listeners) {
        this(null, listeners);
    }

    public CompositeListener(AdEventListener3 primary, List<AdEventListener3> list) {
        primaryListener = primary;
        listeners = list;
    }

    public void setPrimaryListener(AdEventListener3 listener) {
        primaryListener = listener;
    }

    @Override
    public void onAdShown() {
        // The field is read once into a local, and that local is what gets tested and called.
        // Every other dispatch method opens the same way.
        AdEventListener3 primary = primaryListener;
        if (primary != null) {
            primary.onAdShown();
        }
        if (listeners != null) {
            for (AdEventListener3 listener : listeners) {
                if (listener != null) {
                    listener.onAdShown();
                }
            }
        }
    }

    @Override
    public void onEventReceived(AdResult result) {
        AdEventListener3 primary = primaryListener;
        // Only a primary that also implements AdEventListener gets onEventReceived; a plain
        // AdEventListener3 primary is skipped without notice.
        if (primary != null && (primary instanceof AdEventListener)) {
            ((AdEventListener) primary).onEventReceived(result);
        }
        if (listeners != null) {
            for (AdEventListener3 listener : listeners) {
                if (listener != null && (listener instanceof AdEventListener)) {
                    ((AdEventListener) listener).onEventReceived(result);
                }
            }
        }
    }

    @Override
    public void onDismiss(NamedId namedId) {
        AdEventListener3 primary = primaryListener;
        if (primary != null) {
            // For each listener the AdEventListener-only onDismiss comes first and onAdDismissed
            // second, so an implementer of both sees the detailed dismissal before the plain one.
            if (primary instanceof AdEventListener) {
                ((AdEventListener) primary).onDismiss(namedId);
            }
            AdEventListener3 dismissListener = primaryListener;
            if (dismissListener != null) {
                dismissListener.onAdDismissed();
            }
        }
        if (listeners != null) {
            for (AdEventListener3 listener : listeners) {
                if (listener != null) {
                    if (listener instanceof AdEventListener) {
                        ((AdEventListener) listener).onDismiss(namedId);
                    }
                    // Called for every non-null listener, including one that is not an
                    // AdEventListener and so got no onDismiss.
                    listener.onAdDismissed();
                }
            }
        }
    }

    @Override
    public void onAdRewarded() {
        AdEventListener3 primary = primaryListener;
        if (primary != null) {
            primary.onAdRewarded();
        }
        if (listeners != null) {
            for (AdEventListener3 listener : listeners) {
                if (listener != null) {
                    listener.onAdRewarded();
                }
            }
        }
    }

    @Override
    public void onOpen(NamedId namedId) {
        AdEventListener3 primary = primaryListener;
        if (primary != null && (primary instanceof AdEventListener)) {
            ((AdEventListener) primary).onOpen(namedId);
        }
        if (listeners != null) {
            for (AdEventListener3 listener : listeners) {
                if (listener != null && (listener instanceof AdEventListener)) {
                    ((AdEventListener) listener).onOpen(namedId);
                }
            }
        }
    }

    @Override
    public void onAdCompleted() {
        AdEventListener3 primary = primaryListener;
        if (primary != null) {
            primary.onAdCompleted();
        }
        if (listeners != null) {
            for (AdEventListener3 listener : listeners) {
                if (listener != null) {
                    listener.onAdCompleted();
                }
            }
        }
    }

    @Override
    public void onAdDismissed() {
        // Rather than forwarding the call directly, builds a NamedId with id -500 and routes it
        // through onDismiss, so listeners get the same onDismiss and onAdDismissed pair as for any
        // other dismissal. onDismiss calls onAdDismissed on the listeners, never on this object,
        // so the call does not recurse.
        NamedId namedId = new NamedId();
        namedId.setId(-500);
        namedId.setName("");
        onDismiss(namedId);
    }

    @Override
    public void onAdStarted() {
        AdEventListener3 primary = primaryListener;
        if (primary != null) {
            primary.onAdStarted();
        }
        if (listeners != null) {
            for (AdEventListener3 listener : listeners) {
                if (listener != null) {
                    listener.onAdStarted();
                }
            }
        }
    }

    @Override
    public void onAdClicked() {
        AdEventListener3 primary = primaryListener;
        if (primary != null) {
            primary.onAdClicked();
        }
        if (listeners != null) {
            for (AdEventListener3 listener : listeners) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }
    }

    @Override
    public void onAdClosed() {
        AdEventListener3 primary = primaryListener;
        if (primary != null) {
            primary.onAdClosed();
        }
        if (listeners != null) {
            for (AdEventListener3 listener : listeners) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }
    }

    @Override
    public void onAdFailed(String reason) {
        // The reason is passed on unchanged, null included, to the primary and then to each
        // listener.
        AdEventListener3 primary = primaryListener;
        if (primary != null) {
            primary.onAdFailed(reason);
        }
        if (listeners != null) {
            for (AdEventListener3 listener : listeners) {
                if (listener != null) {
                    listener.onAdFailed(reason);
                }
            }
        }
    }

    @Override
    public void onAdLoaded() {
        AdEventListener3 primary = primaryListener;
        if (primary != null) {
            primary.onAdLoaded();
        }
        if (listeners != null) {
            for (AdEventListener3 listener : listeners) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }
    }

    @Override
    public void onSkippedVideo() {
        AdEventListener3 primary = primaryListener;
        if (primary != null) {
            primary.onSkippedVideo();
        }
        if (listeners != null) {
            for (AdEventListener3 listener : listeners) {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }
        }
    }
}
