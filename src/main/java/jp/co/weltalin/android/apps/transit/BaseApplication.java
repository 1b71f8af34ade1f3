package jp.co.weltalin.android.apps.transit;

import android.app.Application;

import androidx.annotation.CallSuper;

import component.ComponentManager;
import app.util.callback.ValueProvider;

/**
 * Injection runs before super.onCreate() and only once; the flag stops a repeated onCreate call
 * from injecting a second time.
 */
public abstract class BaseApplication extends Application implements ValueProvider {

    public boolean initialized = false;
    public final ComponentManager componentManager = new ComponentManager(new Object() {});

    @Override
    @CallSuper
    public void onCreate() {
        if (!initialized) {
            initialized = true;
            ((ApplicationInjector) componentManager.get()).inject((TransitApplication) this);
        }
        super.onCreate();
    }

    @Override
    public final Object get() {
        return componentManager.get();
    }

}
