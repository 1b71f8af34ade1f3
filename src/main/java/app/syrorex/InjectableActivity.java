package app.syrorex;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity;

/**
 * Base activity that injects itself once when its context appears, and keeps view-model creation
 * extras while it is alive.
 */
public abstract class InjectableActivity extends BaseToolbarActivity implements v8.b_2 {
    public s8.f extrasHolder;
    /**
     * Volatile, so a thread that reads it outside the lock sees a fully built manager.
     */
    public volatile s8.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        super();
        // Added in the constructor so the listener is already registered when onCreate makes the
        // context available.
        this.addOnContextAvailableListener(new InjectOnContextListener(this));
    }

    @Override
    public final Object A() {return getComponentManager().A();}
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return r8.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily created with double-checked locking
    public final s8.a_2 getComponentManager() {
        if(componentManager == null) {
            synchronized(componentLock) {
                if(componentManager == null) {
                    componentManager = new s8.a_2(this);
                }
            }
        }
        return componentManager;
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are captured only when the application implements v8.b_2; otherwise extrasHolder
        // stays null, which onDestroy allows for.
        if (getApplication() instanceof v8.b_2) {
            extrasHolder = getComponentManager().b();
            if (extrasHolder.a()) {
                extrasHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (extrasHolder != null) {
            // Drops the extras reference so it does not outlive the activity.
            extrasHolder.a = null;
        }
    }

}
