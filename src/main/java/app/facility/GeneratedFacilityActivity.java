/*
 * Base for FacilityActivity. It lazily owns one ComponentManager, exposed through get(), and
 * registers a FacilityContextListener in its constructor so the component is fetched once a
 * context is available. When the application is a ValueProvider, onCreate links the manager's
 * CreationExtras2 holder to the default view-model creation extras, and onDestroy drops those
 * extras.
 */
package app.facility;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import app.mimelia.PageViewParam;

import jp.co.weltalin.android.apps.transit.ui.activity.SessionTrackingActivity;
import jp.co.weltalin.android.apps.transit.ui.activity.spot.FacilityActivity;
import app.util.callback.ValueProvider;
import managers.ComponentManager;
import managers.CreationExtras2;
import viewmodels.ViewModelFactoryHelper;

public abstract class GeneratedFacilityActivity extends SessionTrackingActivity implements ValueProvider {
    public CreationExtras2 creationExtras;
    /**
     * volatile so that the unsynchronized null test in componentManager sees a fully built
     * instance published by another thread.
     */
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public GeneratedFacilityActivity(PageViewParam pageViewParam) {
        super(pageViewParam);
        // Every concrete subclass must be a FacilityActivity; any other subclass fails this cast
        // at construction.
        addOnContextAvailableListener(new FacilityContextListener((FacilityActivity)this));
    }

    @Override
    public final Object get() {
        return componentManager().get();
    }

    /**
     * Double-checked locking on componentLock, so at most one ComponentManager is created even
     * when several threads call this at once.
     */
    public final ComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The platform's default factory is passed to ViewModelFactoryHelper, and the factory it
        // returns is the one used.
        return ViewModelFactoryHelper.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This only runs when the application implements ValueProvider. Otherwise creationExtras stays
        // null, and onDestroy skips clearing it.
        if ((getApplication() instanceof ValueProvider)) {
            CreationExtras2 savedStateHandleHolder = componentManager().getExtrasHolder();
            this.creationExtras = savedStateHandleHolder;
            // The default creation extras are copied in only when the holder reports that it needs
            // them.
            if (savedStateHandleHolder.needsExtras()) {
                this.creationExtras.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        CreationExtras2 savedStateHandleHolder = this.creationExtras;
        if (savedStateHandleHolder != null) {
            // Clearing the extras stops the holder from keeping this activity's creation extras
            // after destruction.
            savedStateHandleHolder.extras = null;
        }
    }
}
