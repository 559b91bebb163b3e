/*
 * The host looks at a config and answers later through Callback.onDecision.
 */
package unnamed;

/**
 * 宿主对服务端用户配置的拦截：看过配置后给出决定。
 */
public interface ResultInterceptor {

    void intercept(BaseConfig config, Callback callback);

    interface Callback {
        void onDecision(boolean decision);
    }
}
