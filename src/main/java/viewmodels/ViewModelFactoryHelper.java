package viewmodels;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.util.callback.ValueProvider;
import jp.co.weltalin.android.apps.transit.ComponentPair;
import providers.StringKeyMap;

/**
 * Gives activities and fragments a view-model factory that builds the injected view models through
 * the view-model component and hands every other class to the default factory.
 */
public final class ViewModelFactoryHelper {

    public interface ActivityEntryPoint {
        FactorySource getFactorySource();
    }

    public interface FragmentEntryPoint {
        FactorySource getFactorySource();
    }

    /** The injected view-model keys and what the view-model component is built from. */
    public static final class FactorySource {
        public final StringKeyMap keys;
        public final ComponentPair pair;

        public FactorySource(StringKeyMap keys, ComponentPair pair) {
            this.keys = keys;
            this.pair = pair;
        }

        public ViewModelProvider.Factory wrap(ViewModelProvider.Factory delegate) {
            return new ComponentViewModelFactory(keys, delegate, pair);
        }
    }

    public static ViewModelProvider.Factory getActivityFactory(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return ((ActivityEntryPoint) ((ValueProvider<?>) activity).get()).getFactorySource().wrap(delegate);
    }
}
