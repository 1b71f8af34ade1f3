/*
 * Injects the application's dependencies on first creation and exposes its component through
 * get(). The component comes from componentManager, whose supplier builds an AppComponent around
 * an ApplicationContextModule wrapping this instance.
 */
package jp.co.weltalin.android.apps.transit;

import android.app.Application;

import androidx.annotation.CallSuper;

import app.util.callback.ValueProvider;
import contexts.ApplicationContextModule;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;

public abstract class BaseApplication extends Application implements ValueProvider {

    public boolean initialized = false;
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(() -> new AppComponent(new ApplicationContextModule(this)));

    /**
     * The initialized flag makes injection run once, before super.onCreate. The cast requires the
     * running subclass to be TransitApplication, else it throws ClassCastException.
     */
    @Override
    @CallSuper
    public void onCreate() {
        if (!initialized) {
            initialized = true;
            ((ApplicationInjector) componentManager.generatedComponent()).inject((TransitApplication) this);
        }
        super.onCreate();
    }

    @Override
    public final Object get() {
        return componentManager.generatedComponent();
    }

}
