package viewmodel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Wraps a fragment's default view model factory with Hilt's, so @HiltViewModel classes are built
 * from the component.
 */
public final class ViewModelStoreWrapper {
    private ViewModelStoreWrapper() {
    }

    public static ViewModelProvider.Factory wrapViewModelStore(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
        return DefaultViewModelFactories.getFragmentFactory(fragment, delegateFactory);
    }
}
