package di;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for AppsModule.provideAppsManager: the value the component
 * injects, checked non-null.
 */
public final class AppsManagerFactory {
    private AppsManagerFactory() {
    }

    public static repository.ApplicationRepository provide(AppsModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideAppsManager(context));
    }
}
