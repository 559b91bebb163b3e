/*
 * Adapter that passes reset and query straight through, unchanged, to its own LifecycleDelegate.
 */
package unnamed;

import android.content.Context;

import unnamed.ApiCallbacks.SuccessCallback;

/**
 * 用户开关组件（{@link ServiceConstants}）：由 {@link ComponentRegistry} 创建，查询与重置交给 {@link LifecycleDelegate}。
 */
public class ModuleInitializer extends BaseApplicationDelegate implements ServiceConstants {

    /**
     * Each instance builds a separate delegate, so one initializer's delegate never sees another's
     * state.
     */
    private final LifecycleDelegate delegate = new LifecycleDelegate();

    @Override
    public void reset(Context context) {
        delegate.reset(context);
    }

    @Override
    public void query(SuccessCallback<Boolean> callback) {
        delegate.query(callback);
    }
}
