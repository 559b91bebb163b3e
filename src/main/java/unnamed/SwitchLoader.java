/*
 * Fetches a boolean switch for a query and answers through a callback.
 */
package unnamed;

/**
 * 远程开关的取值。
 */
public interface SwitchLoader {

    void loadConfig(SwitchQuery query, Callback callback);

    interface Callback {
        void onResult(boolean enabled);
    }
}
