/*
 * Keeps one process-wide Callback2 in a static field. setListener replaces any earlier one,
 * clearListener drops it, and hasListener checks for null through getListener, so callers can test
 * for a listener before sending task lifecycle or result events.
 */
package unnamed;

public class ListenerHolder {

    private static Callback2 listener;

    public static Callback2 getListener() {
        return listener;
    }

    public static void clearListener() {
        listener = null;
    }

    public static void setListener(Callback2 listener) {
        ListenerHolder.listener = listener;
    }

    public static boolean hasListener() {
        return getListener() != null;
    }

    public interface Callback2 {
        void onAttach(DownloadTask task);
        void onDetach(DownloadTask task);
        void onResume(DownloadTask task);
        void onPause(DownloadTask task);
        void onResult(int resultCode, boolean enabled, Payload payload);
    }
}
