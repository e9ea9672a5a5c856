package di;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for DatabaseModule.provideVeltaRaDao: the value the component
 * injects, checked non-null.
 */
public final class VeltaRaDaoFactory {
    private VeltaRaDaoFactory() {
    }

    public static app.usage.cache.UnlockedUrlDao provide(DatabaseModule instance, com.dalvivik.android.datacounter.database.VeltaRaDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideVeltaRaDao(database));
    }
}
