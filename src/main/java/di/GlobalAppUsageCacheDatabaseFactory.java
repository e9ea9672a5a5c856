package di;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for DatabaseModule.provideGlobalAppUsageCacheDatabase: the value the component
 * injects, checked non-null.
 */
public final class GlobalAppUsageCacheDatabaseFactory {
    private GlobalAppUsageCacheDatabaseFactory() {
    }

    public static com.dalvivik.android.datacounter.database.GlobalAppUsageCacheDatabase provide(DatabaseModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideGlobalAppUsageCacheDatabase(context));
    }
}
