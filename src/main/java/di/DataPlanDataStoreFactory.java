package di;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for DataStoreModule.provideDataPlanDataStore: the value the component
 * injects, checked non-null.
 */
public final class DataPlanDataStoreFactory {
    private DataPlanDataStoreFactory() {
    }

    public static androidx.datastore.core.DataStore<proto.PlanSettings> provide(DataStoreModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideDataPlanDataStore(context));
    }
}
