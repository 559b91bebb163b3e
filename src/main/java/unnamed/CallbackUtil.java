/*
 * Delivers a result or an error message to a ResultCallback3 by posting the call to the main
 * thread through HandlerUtils, so callers on any thread get main-thread callbacks.
 */
package unnamed;

public class CallbackUtil {

    public static <T> void notifySuccess(final ResultCallback3<T> callback, final T result) {
        // A null callback is skipped without posting anything.
        if (callback != null) {
            HandlerUtils.postToMainAsync(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    public static void notifyError(final ResultCallback3<?> callback, final String message) {
        if (callback != null) {
            HandlerUtils.postToMainAsync(new Runnable() {
                @Override
                public void run() {
                    callback.onError(message);
                }
            });
        }
    }
}
