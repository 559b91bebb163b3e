package unnamed;

public interface ResultCallback {
    void onResult(String result);
}
