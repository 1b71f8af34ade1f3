package r8;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.util.callback.ComponentOwner;
import viewmodels.ViewModelFactoryHelper.FragmentEntryPoint;

/**
 * Gives an injected fragment the view-model factory of its fragment component.
 */
public final class ViewModelFactoryHelper {

    public static ViewModelProvider.Factory wrapFactory(Fragment fragment, ViewModelProvider.Factory delegate) {
        return ((FragmentEntryPoint) ((ComponentOwner) fragment).generatedComponent()).getFactorySource().wrap(delegate);
    }
}
