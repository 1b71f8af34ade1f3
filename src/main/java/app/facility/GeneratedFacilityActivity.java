package app.facility;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import app.mimelia.PageViewParam;

import jp.co.weltalin.android.apps.transit.ui.activity.SessionTrackingActivity;
import jp.co.weltalin.android.apps.transit.ui.activity.spot.FacilityActivity;

public abstract class GeneratedFacilityActivity extends SessionTrackingActivity implements v8.b_2 {
    public s8.f creationExtras;
    public volatile s8.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public GeneratedFacilityActivity(PageViewParam pageViewParam) {
        super(pageViewParam);
        // The listener holds this activity, which must be a FacilityActivity or the cast throws.
        addOnContextAvailableListener(new FacilityContextListener((FacilityActivity)this));
    }

    @Override
    public final Object A() {
        return componentManager().A();
    }

    /**
     * This is double-checked locking. The field is volatile so a reader outside the lock sees a
     * fully built instance, and the lock lets only one instance be created.
     */
    public final s8.a_2 componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new s8.a_2(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return r8.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This only runs when the application implements v8.b_2. Otherwise creationExtras stays
        // null, and onDestroy skips clearing it.
        if ((getApplication() instanceof v8.b_2)) {
            s8.f savedStateHandleHolder = componentManager().b();
            this.creationExtras = savedStateHandleHolder;
            if (savedStateHandleHolder.a()) {
                this.creationExtras.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The stored creation extras are dropped so the holder no longer keeps them after the
        // activity is destroyed.
        s8.f savedStateHandleHolder = this.creationExtras;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a = null;
        }
    }
}
