package managers;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import jp.co.weltalin.android.apps.transit.ActivityComponentPair;
import jp.co.weltalin.android.apps.transit.TransitActivityComponent;

/**
 * Builds an activity's component once, from the retained component that outlives configuration
 * changes.
 */
public final class ComponentManager {

    /** Implemented by the retained component: the parts an activity component is built from. */
    public interface ActivityBuilderEntryPoint {
        ActivityComponentPair getActivityComponentPair();
    }

    public final Activity activity;
    public final RetainedComponentManager retainedComponentManager;
    public final Object lock = new Object();
    public volatile Object component;

    public ComponentManager(Activity activity) {
        this.activity = activity;
        this.retainedComponentManager = new RetainedComponentManager((ComponentActivity) activity);
    }

    public Object get() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    ActivityComponentPair pair =
                            ((ActivityBuilderEntryPoint) retainedComponentManager.get()).getActivityComponentPair();
                    component = new TransitActivityComponent(pair.component, pair.retainedComponent, activity);
                }
            }
        }
        return component;
    }

    public CreationExtras2 getExtrasHolder() {
        return retainedComponentManager.getExtrasHolder();
    }
}
