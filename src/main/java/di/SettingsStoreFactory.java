package di;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for DataStoreModule.provideSettingsStore: the value the component
 * injects, checked non-null.
 */
public final class SettingsStoreFactory {
    private SettingsStoreFactory() {
    }

    public static app.netusage.NetworkUsageReader provide(DataStoreModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideSettingsStore(context));
    }
}
