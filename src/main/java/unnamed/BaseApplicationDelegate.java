/*
 * Base for modules that receive the Application in attach and then hand it out as both Context and
 * Application. A subclass that overrides attach must call super, or both getters return null.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.annotation.CallSuper;

public abstract class BaseApplicationDelegate implements BaseModule {
    public Application application;

    @CallSuper
    @Override
    public void attach(Application application) {
        this.application = application;
    }

    @Override
    public final Context getContext() {
        return application;
    }

    @Override
    public final Application getApplication() {
        return application;
    }
}
