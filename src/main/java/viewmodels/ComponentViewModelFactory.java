package viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Map;

import javax.inject.Provider;

import jp.co.weltalin.android.apps.transit.ComponentPair;
import jp.co.weltalin.android.apps.transit.ViewModelFactory;
import providers.StringKeyMap;

/**
 * Builds a view model whose class name is among the injected keys through a new view-model
 * component; any other class goes to the delegate factory.
 */
public final class ComponentViewModelFactory implements ViewModelProvider.Factory {

    public interface ViewModelMapsEntryPoint {
        StringKeyMap getViewModelMap();

        Map getAssistedViewModelMap();
    }

    public final StringKeyMap keys;
    public final ViewModelProvider.Factory delegate;
    public final ComponentPair pair;

    public ComponentViewModelFactory(StringKeyMap keys, ViewModelProvider.Factory delegate, ComponentPair pair) {
        this.keys = keys;
        this.delegate = delegate;
        this.pair = pair;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
        String key = modelClass.getName();
        if (!keys.containsKey(key)) {
            return delegate.create(modelClass, extras);
        }
        ViewModelMapsEntryPoint component =
                new ViewModelFactory(pair.component, pair.retained, SavedStateHandleSupport.createSavedStateHandle(extras));
        return (T) ((Provider<?>) component.getViewModelMap().get(key)).get();
    }
}
