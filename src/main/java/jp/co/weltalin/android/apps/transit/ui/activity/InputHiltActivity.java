package jp.co.weltalin.android.apps.transit.ui.activity;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

/**
 * Same component setup as the IC card base, but injection is reduced to casts.
 */
public abstract class InputHiltActivity extends LifecycleLoggingActivity implements v8.b_2 {
    public s8.f componentManager;
    public volatile s8.a_2 component;
    public final Object lock = new Object();
    public boolean injected;

    public InputHiltActivity() {
        this.injected = false;
        // This listener runs the once-only injection step when the context becomes available.
        addOnContextAvailableListener(new InputContextAvailableListener(this));
    }

    @Override
    public final Object A() {
        return getActivityComponent().A();
    }

    /**
     * Double-checked locking with a volatile field ensures a single component even under
     * concurrent first calls.
     */
    public final s8.a_2 getActivityComponent() {
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = new s8.a_2(this);
                }
            }
        }
        return this.component;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return r8.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View-model creation extras are captured only when the application implements v8.b_2.
        if (getApplication() instanceof v8.b_2) {
            s8.f createExtras = getActivityComponent().b();
            this.componentManager = createExtras;
            if (createExtras.a()) {
                this.componentManager.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        s8.f holder = this.componentManager;
        if (holder != null) {
            holder.a = null;
        }
    }
}
