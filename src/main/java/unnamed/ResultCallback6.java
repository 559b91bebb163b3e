/*
 * Callback that receives a boolean outcome together with a message.
 */
package unnamed;

public interface ResultCallback6 {

    void onResult(boolean result, String message);
}
