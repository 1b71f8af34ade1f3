/*
 * Base activity that lazily owns a ComponentManager and exposes it through ValueProvider.get,
 * which the inject listener registered in the constructor calls once a context is available. The
 * manager is created under double-checked locking on componentLock; the field is volatile so other
 * threads see a fully built instance. onCreate hands view-model creation extras to the manager's
 * holder when it needs them, and onDestroy clears them so the holder stops referring to this
 * activity's extras.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import app.util.callback.ValueProvider;
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity;
import managers.ComponentManager;
import managers.CreationExtras2;
import viewmodels.ViewModelFactoryHelper;

public abstract class RailmapBaseActivity
        extends BaseToolbarActivity
        implements ValueProvider {

    public volatile ComponentManager componentManager;
        public final Object componentLock = new Object();
        /**
         * Set by the inject listener so that injection runs at most once per instance.
         */
        public boolean injected = false;
        public CreationExtras2 savedStateHolder;

    /**
     * The listener fires when the activity's context becomes available, so get() may already have
     * created the manager by the time onCreate reads it.
     */
    public RailmapBaseActivity() {
        addOnContextAvailableListener(new RailmapInjectListener(this));
    }

        @Override
        public final Object get() {
            return getComponentManager().get();
        }

        @Override
        public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
            // Delegates to the helper, passing along the inherited default factory.
            return ViewModelFactoryHelper.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        }

        public final ComponentManager getComponentManager() {
            // The outer null check avoids locking after the first creation; the inner check stops
            // two threads that both saw null from building two managers.
            if (componentManager == null) {
                synchronized (componentLock) {
                    if (componentManager == null) {
                        componentManager = new ComponentManager(this);
                    }
                }
            }
            return componentManager;
        }

        @Override
        @CallSuper
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The saved-state holder is set up only when the application itself is a
            // ValueProvider (the app's component owner); otherwise savedStateHolder stays null.
            if (getApplication() instanceof ValueProvider) {
                savedStateHolder = getComponentManager().getExtrasHolder();
                if (savedStateHolder.needsExtras()) {
                    savedStateHolder.extras = getDefaultViewModelCreationExtras();
                }
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The holder stays null when the application was not a ValueProvider in onCreate, so
            // this check avoids a NullPointerException.
            if (savedStateHolder != null) {
                savedStateHolder.extras = null;
            }
        }

}
