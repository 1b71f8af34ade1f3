package viewmodels;

import jp.co.weltalin.android.apps.transit.ComponentPair;
import providers.StringKeyMap;

/**
 * Implemented by the activity component: the injected view-model keys and what the view-model
 * component is built from.
 */
public interface ViewModelKeysEntryPoint {
    StringKeyMap getViewModelKeys();

    ComponentPair getComponentPair();
}
