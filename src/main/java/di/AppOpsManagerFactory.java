package di;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for SystemServicesModule.provideAppOpsManager: the value the component
 * injects, checked non-null.
 */
public final class AppOpsManagerFactory {
    private AppOpsManagerFactory() {
    }

    public static android.app.AppOpsManager provide(SystemServicesModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideAppOpsManager(context));
    }
}
