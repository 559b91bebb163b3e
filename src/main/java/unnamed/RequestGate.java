/*
 * Declares a result-recording call that returns an int, and two calls that report an event and an
 * error tied to a request id.
 */
package unnamed;

public interface RequestGate {
    String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    int recordResult(String adFilterHash, String flushId, String errorDomain,
                     boolean wasCleanedCache, boolean adBreakDetectedEnabled);

    void reportEvent(String eventType, String requestId, String key);

    void reportError(String errorCode, String requestId, String category, int tries, String message);
}
