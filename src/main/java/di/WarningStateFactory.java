package di;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for DataStoreModule.provideWarningState: the value the component
 * injects, checked non-null.
 */
public final class WarningStateFactory {
    private WarningStateFactory() {
    }

    public static app.datausage.DataWarningRepository provide(DataStoreModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideWarningState(context));
    }
}
