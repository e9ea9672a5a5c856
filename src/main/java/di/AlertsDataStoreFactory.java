package di;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for DataStoreModule.provideAlertsDataStore: the value the component
 * injects, checked non-null.
 */
public final class AlertsDataStoreFactory {
    private AlertsDataStoreFactory() {
    }

    public static androidx.datastore.core.DataStore<alerts2.AlertSettings> provide(DataStoreModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideAlertsDataStore(context));
    }
}
