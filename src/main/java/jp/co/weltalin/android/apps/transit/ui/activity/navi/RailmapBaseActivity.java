package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity;

/**
 * Hilt base activity. It creates the activity component on demand and supplies the view-model
 * factory and saved-state holder.
 */
public abstract class RailmapBaseActivity
        extends BaseToolbarActivity
        implements GeneratedComponentManager {

    public volatile ActivityComponentManager componentManager;
        public final Object componentLock = new Object();
        public boolean injected = false;
        public SavedStateHandleHolder savedStateHolder;

    public RailmapBaseActivity() {
        // Registered in the constructor so that injection happens as soon as a context is
        // available.
        addOnContextAvailableListener(new RailmapInjectListener(this));
    }

        @Override
        public final Object generatedComponent() {
            return getComponentManager().generatedComponent();
        }

        @Override
        public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
            return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        }

        public final ActivityComponentManager getComponentManager() {
            // Double-checked locking. componentManager is volatile, so only one manager is built
            // and other threads see it fully constructed.
            if (componentManager == null) {
                synchronized (componentLock) {
                    if (componentManager == null) {
                        componentManager = new ActivityComponentManager(this);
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
            // GeneratedComponentManager; otherwise savedStateHolder stays null.
            if (getApplication() instanceof GeneratedComponentManager) {
                savedStateHolder = getComponentManager().getSavedStateHandleHolder();
                // An invalid holder is given the default view-model creation extras.
                if (savedStateHolder.isInvalid()) {
                    savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
                }
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Null when onCreate skipped the holder setup.
            if (savedStateHolder != null) {
                savedStateHolder.clear();
            }
        }

}
