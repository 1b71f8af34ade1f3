/*
 * Base activity that lazily owns a ComponentManager and exposes it through ValueProvider.get; the
 * inject listener added in the constructor calls get once a context exists. Creation uses
 * double-checked locking on componentLock over a volatile field. onCreate gives the manager's
 * extras holder the default view-model creation extras when it reports a need, and the final
 * onDestroy clears them again.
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

public abstract class SearchResultSyrorexBaseActivity
        extends BaseToolbarActivity
        implements ValueProvider {

    public volatile ComponentManager componentManager;
        public final Object componentLock = new Object();
        /**
         * Flipped by the inject listener so injection happens only once per instance.
         */
        public boolean injected = false;
        public CreationExtras2 savedStateHolder;

    /**
     * The listener runs when the context becomes available, so the manager can already exist when
     * onCreate reaches it.
     */
    public SearchResultSyrorexBaseActivity() {
        addOnContextAvailableListener(new SearchResultSyrorexInjectListener(this));
    }

        @Override
        public final Object get() {
            return getComponentManager().get();
        }

        @Override
        public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
            // The helper receives the inherited default factory along with this activity.
            return ViewModelFactoryHelper.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        }

        public final ComponentManager getComponentManager() {
            // The first check skips the lock once the manager exists; the second stops two racing
            // threads from each creating one.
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
            // The holder exists only when the application is a ValueProvider (the app's component
            // owner); otherwise savedStateHolder remains null.
            if (getApplication() instanceof ValueProvider) {
                savedStateHolder = getComponentManager().getExtrasHolder();
                if (savedStateHolder.needsExtras()) {
                    savedStateHolder.extras = getDefaultViewModelCreationExtras();
                }
            }
        }

        @Override
        public final void onDestroy() {
            super.onDestroy();
            // Null when the application was not a ValueProvider at onCreate, so clearing is
            // skipped.
            if (savedStateHolder != null) {
                savedStateHolder.extras = null;
            }
        }

}
