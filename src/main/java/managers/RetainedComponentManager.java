package managers;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dialogs.ObjectHolder;
import app.util.callback.ValueProvider;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.lifecycle.RetainedLifecycle;
import jp.co.weltalin.android.apps.transit.ActivityRetainedComponent;
import jp.co.weltalin.android.apps.transit.AppComponent;

/**
 * Keeps the activity-retained component in a ViewModel, so that it lives until the activity is
 * finished for good, and tells its lifecycle when it is cleared.
 */
public final class RetainedComponentManager {

    /** Implemented by the app component: holds what a retained component is built from. */
    public interface RetainedBuilderEntryPoint {
        ObjectHolder objectHolder();
    }

    public interface LifecycleEntryPoint {
        RetainedLifecycle getRetainedLifecycle();
    }

    public static final class RetainedComponentViewModel extends ViewModel {
        public final ActivityRetainedComponent component;
        public final CreationExtras2 extrasHolder = new CreationExtras2();

        public RetainedComponentViewModel(ActivityRetainedComponent component) {
            this.component = component;
        }

        @Override
        protected void onCleared() {
            ((RetainedLifecycleImpl) component.getRetainedLifecycle()).dispatchOnCleared();
        }
    }

    public final ComponentActivity activity;

    public RetainedComponentManager(ComponentActivity activity) {
        this.activity = activity;
    }

    public RetainedComponentViewModel getViewModel() {
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                Object app = ((ValueProvider<?>) activity.getApplication()).get();
                ObjectHolder holder = ((RetainedBuilderEntryPoint) app).objectHolder();
                return (T) new RetainedComponentViewModel(new ActivityRetainedComponent((AppComponent) holder.value));
            }
        };
        return new ViewModelProvider(activity, factory).get(RetainedComponentViewModel.class);
    }

    public Object get() {
        return getViewModel().component;
    }

    public CreationExtras2 getExtrasHolder() {
        return getViewModel().extrasHolder;
    }
}
