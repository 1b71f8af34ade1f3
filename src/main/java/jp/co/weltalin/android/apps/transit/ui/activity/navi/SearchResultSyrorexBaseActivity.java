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
 * Hilt base activity. It builds the activity component lazily and supplies the view-model factory
 * and saved-state holder. onDestroy is final here.
 */
public abstract class SearchResultSyrorexBaseActivity
        extends BaseToolbarActivity
        implements GeneratedComponentManager {

    public volatile ActivityComponentManager componentManager;
        public final Object componentLock = new Object();
        public boolean injected = false;
        public SavedStateHandleHolder savedStateHolder;

    public SearchResultSyrorexBaseActivity() {
        // Added in the constructor so injection runs once a context exists.
        addOnContextAvailableListener(new SearchResultSyrorexInjectListener(this));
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
            // Double-checked locking on componentLock. The volatile field ensures a single manager
            // that other threads see fully built.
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
            // The holder exists only when the application is a GeneratedComponentManager;
            // otherwise savedStateHolder remains null.
            if (getApplication() instanceof GeneratedComponentManager) {
                savedStateHolder = getComponentManager().getSavedStateHandleHolder();
                // An invalid holder receives the default view-model creation extras.
                if (savedStateHolder.isInvalid()) {
                    savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
                }
            }
        }

        @Override
        public final void onDestroy() {
            super.onDestroy();
            // Null if onCreate did not set up the holder.
            if (savedStateHolder != null) {
                savedStateHolder.clear();
            }
        }

}
