package di;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for WorkModule.provideWorkManager: the value the component
 * injects, checked non-null.
 */
public final class WorkManagerFactory {
    private WorkManagerFactory() {
    }

    public static androidx.work.WorkManager provide(WorkModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideWorkManager(context));
    }
}
