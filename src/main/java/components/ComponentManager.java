package components;

import android.app.Activity;
import android.app.Service;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The component manager of a Hilt activity or service: Hilt's ActivityComponentManager or
 * ServiceComponentManager, by what it is built for.
 */
public class ComponentManager implements GeneratedComponentManager<Object> {
    private final GeneratedComponentManager<Object> delegate;

    private final ActivityComponentManager activityManager;

    public ComponentManager(Activity activity) {
        this.activityManager = new ActivityComponentManager(activity);
        this.delegate = activityManager;
    }

    public ComponentManager(Service service) {
        this.activityManager = null;
        this.delegate = new ServiceComponentManager(service);
    }

    @Override
    public Object generatedComponent() {
        return delegate.generatedComponent();
    }

    /** The activity's SavedStateHandle holder; only for activities. */
    public ComponentHandle createComponentHandle() {
        if (activityManager == null) {
            throw new IllegalStateException("Only an activity's component manager has a SavedStateHandle holder");
        }
        return new ComponentHandle(activityManager.getSavedStateHandleHolder());
    }
}
