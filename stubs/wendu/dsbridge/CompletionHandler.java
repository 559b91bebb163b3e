// Stand-in for wendu.dsbridge.CompletionHandler (DSBridge-Android, not served by Maven Central): how an asynchronous
// Java method of a registered JavaScript object hands its answer back to the page.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    /**
     * Only complete(T) exists here; the real interface also has complete() and setProgressData(T),
     * the latter answering without ending the call.
     */
    void complete(T retValue);
}
