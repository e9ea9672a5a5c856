package di;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for DatabaseModule.provideGlobalAppUsageCacheDao: the value the component
 * injects, checked non-null.
 */
public final class GlobalAppUsageCacheDaoFactory {
    private GlobalAppUsageCacheDaoFactory() {
    }

    public static app.usage.cache.GlobalAppUsageDao provide(DatabaseModule instance, com.dalvivik.android.datacounter.database.GlobalAppUsageCacheDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideGlobalAppUsageCacheDao(database));
    }
}
