package viewmodels;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Wraps an activity's default view model factory with Hilt's, so @HiltViewModel classes are built
 * from the component.
 */
public final class ViewModelStoreHelper {
    private ViewModelStoreHelper() {
    }

    public static ViewModelProvider.Factory getViewModelStore(ComponentActivity activity, ViewModelProvider.Factory delegateFactory) {
        return DefaultViewModelFactories.getActivityFactory(activity, delegateFactory);
    }
}
