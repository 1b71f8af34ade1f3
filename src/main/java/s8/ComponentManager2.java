package s8;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import app.provider.Checks;
import app.util.callback.ValueProvider;
import jp.co.weltalin.android.apps.transit.TransitActivityComponent;
import jp.co.weltalin.android.apps.transit.TransitFragmentComponent;

/**
 * Builds a fragment's component once, from the component of the activity it is attached to.
 */
public final class ComponentManager2 {
    public final Fragment fragment;
    public volatile Object component;

    public ComponentManager2(Fragment fragment) {
        this.fragment = fragment;
    }

    public Object generatedComponent() {
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    Checks.checkState(fragment.getHost() != null,
                            "Hilt Fragments must be attached before creating the component.");
                    Object activityComponent = ((ValueProvider<?>) fragment.requireActivity()).get();
                    component = new TransitFragmentComponent((TransitActivityComponent) activityComponent);
                }
            }
        }
        return component;
    }

    /** The activity under the given context, unwrapping context wrappers. */
    public static Context unwrapContext(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }
}
