/*
 * Base for activities whose component comes from a lazily created ComponentManager. The
 * constructor registers InjectOnContextListener, which calls get() once when the context becomes
 * available; get() and the ViewModel factory both go through this activity. During onCreate the
 * manager's extras holder receives the default creation extras when it needs them, and onDestroy
 * sets them back to null.
 */
package app.syrorex;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity;
import app.util.callback.ValueProvider;
import managers.ComponentManager;
import managers.CreationExtras2;
import viewmodels.ViewModelFactoryHelper;

public abstract class InjectableActivity extends BaseToolbarActivity implements ValueProvider {
    public CreationExtras2 extrasHolder;
    /**
     * Volatile so that a manager assigned inside the lock is seen fully constructed by threads
     * that read it outside the lock.
     */
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set by InjectOnContextListener so that injection runs only once.
     */
    public boolean injected = false;

    public InjectableActivity() {
        super();
        this.addOnContextAvailableListener(new InjectOnContextListener(this));
    }

    @Override
    public final Object get() {return getComponentManager().get();}
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the platform's default factory so ViewModels for this activity are created through
        // the helper.
        return ViewModelFactoryHelper.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily created with double-checked locking
    public final ComponentManager getComponentManager() {
        if(componentManager == null) {
            synchronized(componentLock) {
                if(componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are captured only when the application implements ValueProvider; otherwise extrasHolder
        // stays null, which onDestroy allows for.
        if (getApplication() instanceof ValueProvider) {
            extrasHolder = getComponentManager().getExtrasHolder();
            if (extrasHolder.needsExtras()) {
                extrasHolder.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (extrasHolder != null) {
            extrasHolder.extras = null;
        }
    }

}
