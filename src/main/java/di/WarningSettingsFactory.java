package di;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for DataStoreModule.provideWarningSettings: the value the component
 * injects, checked non-null.
 */
public final class WarningSettingsFactory {
    private WarningSettingsFactory() {
    }

    public static app.datausage.DataWarningToggleRepository provide(DataStoreModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideWarningSettings(context));
    }
}
