package unnamed;

public interface ResultCallback {
    void onResult(String result);

    /** An outcome with its message: the message is the result. */
    default void onResult(boolean success, String message) {
        onResult(message);
    }
}
