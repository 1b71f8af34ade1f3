/*
 * Base for IcCardReaderActivity that lazily creates one ComponentManager per instance, exposes its
 * get() result through ValueProvider, and supplies a view-model factory built from it. The context
 * listener registered in the constructor uses get() to set the activity up once. onCreate stores
 * the component's creation-extras holder, and onDestroy clears the extras it holds.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import app.mimelia.PageViewParam;
import app.util.callback.ValueProvider;
import managers.ComponentManager;
import managers.CreationExtras2;
import viewmodels.ViewModelFactoryHelper;

public abstract class IcCardReaderHiltActivity extends SessionTrackingActivity implements ValueProvider {
    public CreationExtras2 componentManager;
    /**
     * volatile so the double-checked lock in getActivityComponent publishes a fully built manager
     * to other threads.
     */
    public volatile ComponentManager component;
    public final Object lock = new Object();
    public boolean injected;

    public IcCardReaderHiltActivity(PageViewParam pageViewParam) {
        super(pageViewParam);
        this.injected = false;
        // The cast means only an IcCardReaderActivity may extend this class; any other subclass
        // throws ClassCastException while being constructed.
        addOnContextAvailableListener(new IcCardReaderContextListener((IcCardReaderActivity) this));
    }

    @Override
    public final Object get() {
        return getActivityComponent().get();
    }

    public final ComponentManager getActivityComponent() {
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = new ComponentManager(this);
                }
            }
        }
        return this.component;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View-model creation extras are captured only when the application implements ValueProvider.
        if (getApplication() instanceof ValueProvider) {
            CreationExtras2 createExtras = getActivityComponent().getExtrasHolder();
            this.componentManager = createExtras;
            // Extras are filled only when the holder reports that it needs them, and onDestroy
            // sets them back to null.
            if (createExtras.needsExtras()) {
                this.componentManager.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        CreationExtras2 holder = this.componentManager;
        if (holder != null) {
            holder.extras = null;
        }
    }
}
